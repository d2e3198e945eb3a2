package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date and time picker of the OS widget library: spinner date and time pickers side by side.
 * The format of init() picks the parts: "yyyy-MM-dd" the date, "HH:mm" the time, any other both.
 */
public class OSDateTimePicker extends LinearLayout {
    public interface OnDateChangeListener {
        void onDateChanged(OSDateTimePicker picker, Calendar calendar);
    }

    /** Asked for when the picker wants its dialog closed. */
    public interface OnDialogDismissListener {
        void onDismiss();
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar calendar = Calendar.getInstance();
    private OnDateChangeListener dateChangeListener;
    private OnDialogDismissListener dismissListener;

    public OSDateTimePicker(Context context) {
        this(context, null);
    }

    public OSDateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSDateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
        addView(datePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Shows the calendar's date and time, with the parts the format names. */
    public void init(Calendar start, String format) {
        calendar.setTimeInMillis(start.getTimeInMillis());
        boolean showDate = format == null || format.contains("yyyy") || format.contains("MM");
        boolean showTime = format == null || format.contains("HH") || format.contains("mm");
        datePicker.setVisibility(showDate ? VISIBLE : GONE);
        timePicker.setVisibility(showTime ? VISIBLE : GONE);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    notifyChanged();
                });
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            notifyChanged();
        });
    }

    public void setHourAndMinute(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    /** The keyboard of a typed-in value closed: the typed value is taken as the choice. */
    public void onKeyboardHidden() {
        clearFocus();
        notifyChanged();
    }

    private void notifyChanged() {
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, calendar);
        }
    }
}

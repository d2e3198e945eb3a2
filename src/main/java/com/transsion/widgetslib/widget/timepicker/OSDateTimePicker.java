package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Plain stand-in for the OS widget library's date-time picker: three wheels (day, hour, minute)
 * over the platform NumberPicker. The day wheel covers a year from the initial date, labelled with
 * the format given to init.
 */
public class OSDateTimePicker extends LinearLayout {
    private static final int DAYS = 366;

    public interface OnDateChangeListener {
        void onDateChanged(OSDateTimePicker picker, Calendar calendarData);
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private Calendar firstDay = Calendar.getInstance();
    private Calendar calendar = Calendar.getInstance();
    private OnDateChangeListener dateChangeListener;
    private OnDialogDismissListener dismissListener;

    public OSDateTimePicker(Context context) {
        this(context, null);
    }

    public OSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayPicker = addWheel(context, 0, DAYS - 1);
        hourPicker = addWheel(context, 0, 23);
        minutePicker = addWheel(context, 0, 59);
    }

    private NumberPicker addWheel(Context context, int min, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the given time; the format ("MM-dd HH:mm", ...) labels the day wheel by its date part. */
    public void init(Calendar calendarData, String format) {
        calendar = (Calendar) calendarData.clone();
        firstDay = (Calendar) calendarData.clone();
        String datePart = format == null ? "MM-dd" : format.split(" ")[0];
        SimpleDateFormat dayFormat = new SimpleDateFormat(datePart.contains("d") ? datePart : "MM-dd", Locale.getDefault());
        String[] labels = new String[DAYS];
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < DAYS; i++) {
            labels[i] = dayFormat.format(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        dayPicker.setDisplayedValues(labels);
        dayPicker.setValue(0);
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    public void setHourAndMinute(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
    }

    /** Typed values are taken once the keyboard has gone. */
    public void onKeyboardHidden() {
        clearFocus();
        onWheelChanged();
    }

    private void onWheelChanged() {
        Calendar picked = (Calendar) firstDay.clone();
        picked.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        picked.set(Calendar.MINUTE, minutePicker.getValue());
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        calendar = picked;
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, (Calendar) calendar.clone());
        }
    }
}

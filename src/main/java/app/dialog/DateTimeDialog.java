/*
 * Wraps a date-time picker in an AdaptiveDialog. The constructors seed a Calendar from the given
 * fields. show() inflates the picker, creates the dialog and sets its title from that Calendar.
 * Each picker change replaces the Calendar and, only while the dialog is showing, forwards its
 * fields to the registered listener and refreshes the title. A window-insets listener watches the
 * soft keyboard. When the keyboard goes away, a main-looper handler waits 300 ms before calling
 * the picker's onKeyboardHidden, and dismissal drops any such pending message.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class DateTimeDialog {


    private Context context;
    /**
     * Setter methods forward to this builder; show() sets the picker view on it and then calls
     * create().
     */
    private AdaptiveDialog.Builder builder;
    /**
     * Null until show(); isShowing, dismiss, updateTitle, setDimAmount and handleConfigChange do
     * nothing while it is null.
     */
    private AdaptiveDialog dialog;
    /**
     * Only the starting value comes from the constructor; each picker callback replaces this
     * reference with the Calendar the picker passes in.
     */
    private Calendar calendar;
    /**
     * Read by buildPicker for picker.init and by getTitle on every title update, so set it before
     * show() for the picker to use it.
     */
    private String format = "yyyy-MM-dd HH:mm";
    /**
     * Together with pickerMinute, passed to the picker only when at least one is non-zero, so 0:00
     * counts as unset.
     */
    private int pickerHour;
    private int pickerMinute;
    private OnPickerChangeListener changeListener;
    private OSDateTimePicker picker;
    /**
     * Set when the insets report the keyboard and cleared by the delayed message, so a hide
     * triggers the timeout only after a show has been seen.
     */
    private boolean keyboardVisible = false;
    /**
     * Created per show() and nulled by cancelTimeout; while null, insets changes schedule nothing.
     */
    private PickerHandler timeoutHandler;
    OSDateTimePicker.OnDateChangeListener pickerCallback = (new OSDateTimePicker.OnDateChangeListener() {
        @Override
        public void onDateChanged(OSDateTimePicker picker, Calendar calendarData) {
            calendar = calendarData;
            notifyChanged();
        }
    });

    /**
     * Uses the main looper and a weak reference, so a pending delayed message does not keep the
     * dialog reachable; if it has been collected, the message is dropped.
     */
    private static class PickerHandler extends Handler {
        private final WeakReference<DateTimeDialog> dialogRef;

        PickerHandler(DateTimeDialog dialog) {
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message message) {
            DateTimeDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // 1001 is the only code this class sends, posted by onInsetsChanged after the keyboard
            // hides.
            if (message.what == 1001) {
                if (dialog.picker != null) {
                    dialog.picker.onKeyboardHidden();
                }
                dialog.keyboardVisible = false;
            }
        }
    }
    public interface OnPickerChangeListener {
        void onChanged(OSDateTimePicker datePicker, Calendar calendarData, int year, int month, int day,
                int hour, int minute, int noon);
    }

    public DateTimeDialog(Context context, int year, int month, int day, int hour, int minute) {
        this(context, false , year, month, day, hour, minute);
    }
    public DateTimeDialog(Context context, boolean isTablet , int year, int month, int day, int hour, int minute) {
        this.context = context;
        builder = new AdaptiveDialog.Builder(context,isTablet);
        // Starts from the current time, so seconds and milliseconds keep their current values.
        // Month is zero-based as Calendar expects (0 = January), and lenient Calendar rolls
        // overflow forward, e.g. day 32 of January becomes February 1.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }


    /**
     * Removing the message and dropping the handler together means later insets events cannot
     * schedule a new timeout.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1001);
            timeoutHandler = null;
        }
    }
    /**
     * For example, format "HH:mm" uses only FORMAT_SHOW_TIME, so the title is just the time; any
     * format other than the two listed shows time, date, weekday and year.
     */
    private String getTitle() {
        int timeFormat;
        if ("yyyy-MM-dd".equals(format)) {
            timeFormat = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR;
        } else if ("HH:mm".equals(format)) {
            timeFormat = DateUtils.FORMAT_SHOW_TIME;
        } else {
            timeFormat = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_SHOW_YEAR;
        }
        String originalText = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), timeFormat);
        return DensityUtils2.normalizeText(originalText);
    }

    /**
     * The timeout is cancelled on every dismissal before the caller's listener runs, and still
     * cancelled when that listener is null.
     */
    private void onDismissWrapped(DialogInterface.OnDismissListener listener, DialogInterface dialog) {
       cancelTimeout();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * While the keyboard is visible, any pending hide message is removed, so hiding and reshowing
     * within 300 ms never reaches the picker. The insets are returned unchanged, so normal
     * dispatch continues.
     */
    private WindowInsets onInsetsChanged(View view, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.ime())) {
            keyboardVisible = true;
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(1001);
            }
        } else if (keyboardVisible && timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(1001, 300L);
        }
        return insets;
    }



    /**
     * Changes reported while the dialog is not showing only replace the calendar, and neither the
     * listener nor the title sees them. Month is zero-based, and the last argument is
     * Calendar.AM_PM (0 for AM, 1 for PM).
     */
    private void notifyChanged() {
        if (changeListener != null && isShowing()) {
            changeListener.onChanged(picker, this.calendar, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.AM_PM));
            updateTitle();
        }
    }

    /**
     * Runs on every show(), so each show inflates a fresh picker and gives the builder a new view.
     */
    private void buildPicker() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        View view = View.inflate(context, LayoutRes.os_picker_date_time_layout,null);
        picker = view.findViewById(ResourceIds.datePicker);
        if (pickerHour != 0 || pickerMinute != 0) {
            picker.setHourAndMinute(pickerHour, pickerMinute);
        }
          picker.init(calendar, format);
          picker.setOnDateChangeListener(pickerCallback);
          // A dismissal requested by the picker goes through dismiss(), which also cancels the
          // keyboard timeout.
          picker.setOnDialogDismissListener(this::dismiss);
          builder.setView(view);
    }
   private void updateTitle() {
       if (dialog != null) {
           dialog.setTitle(getTitle());
       }
      }
    public OSDateTimePicker getDateTimePicker() {
        return picker;
    }

    /**
     * Each call rebuilds the picker and replaces the stored dialog with a new one created from the
     * builder.
     */
    public AdaptiveDialog show() {
        buildPicker();
        dialog = builder.create();
        dialog.create();
        updateTitle();
        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            attachInsetsListener(window);
        }
        return dialog;
    }

    private void attachInsetsListener(Window window) {
        // A new handler per show replaces one that an earlier dismissal set to null.
        timeoutHandler = new PickerHandler(this);
        window.getDecorView().setOnApplyWindowInsetsListener(
                (view, insets) -> onInsetsChanged(view, insets));
    }
    /**
     * Does nothing unless the dialog is showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            cancelTimeout();
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
    public void handleConfigChange(Configuration config) {
        if (dialog != null) {
            dialog.applyConfiguration(config);
        }
    }

    public DateTimeDialog setPositiveButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId,listener);
        return this;
    }
    public DateTimeDialog setOnPickerChangeListener(OnPickerChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * The wrapper is given to the builder, so cleanup also runs for dismissals that do not go
     * through dismiss().
     */
    public DateTimeDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(dialog -> onDismissWrapped(listener, dialog));
       return this;
    }

    /**
     * Affects only a dialog that show() has already created; earlier calls are ignored.
     */
    public void setDimAmount(float amount) {
        if (dialog != null) {
            dialog.getWindow().setDimAmount(amount);
        }
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public DateTimeDialog setNegativeButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId,listener);
        return this;
    }


}

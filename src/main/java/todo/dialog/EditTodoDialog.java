package todo.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.dialog.AdaptiveDialog;
import app.dialog.DateTimeDialog;
import app.resources.ColorRes;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.creation.TodoItemBean;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.note.cloud.CloudSyncViewModel;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.MaxTextLengthFilter;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.PermissionUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.xpopup.util.KeyboardUtils;
import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.util.Calendar;

import reminder.ReminderManager;

public class EditTodoDialog implements View.OnClickListener, TextWatcher {

    /**
     * Enforced twice: by MaxTextLengthFilter on input and by afterTextChanged, which deletes
     * anything past this length.
     */
    public final int maxLength = 1000;
    private Context context;
    private AdaptiveDialog dialog;
    private AdaptiveDialog.Builder builder;
    private View contentView;
    private TextView headerTitle;
    private View editLayout;
    private EditText editText;
    private TextView remindLabelButton;
    private TextView saveButton;
    private ImageView closeButton;
    private ImageButton clearRemindButton;
    /**
     * Working reminder value: the picker's current choice while it is open, otherwise the last
     * stored or committed time; 0 means no reminder.
     */
    private long savedRemindTime = 0;
    /**
     * Committed reminder shown on the label; only the picker's Done button and the clear button
     * change it after loading.
     */
    private long remindTime = 0;
    private int todoId = -1;
    private TodoDao todoRepository;
    private TodoItemBean originalTodo;
    private int type = 0;
    private AdaptiveDialog pickerDialog;
    private DateTimeDialog dateTimePicker;
    /**
     * Text captured in beforeTextChanged so afterTextChanged can tell whether the edit only
     * appended a newline.
     */
    private String previousText;
    private String todoText;
    private boolean widgetMode = false;
    private BroadcastReceiver screenOffReceiver;
    private BroadcastReceiver closeDialogsReceiver;
    private static final int INPUT_TYPE_OUT_SIDE = 0;
    private static final int INPUT_TYPE_WIDGET = 1;
    /**
     * Set to INPUT_TYPE_WIDGET by loadData in widget mode. dismiss hides the keyboard through
     * KeyboardUtils only when this is not INPUT_TYPE_OUT_SIDE, and the value is sent to analytics
     * on save.
     */
    private int keyboardMode = INPUT_TYPE_OUT_SIDE;

    /**
     * Updated by the insets listener on the text field; the dismiss listener reads it to decide
     * whether to hide the keyboard.
     */
    private boolean keyboardVisible = false;
    // 20: focus the input and show the keyboard; 21: additionally force the keyboard open
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20:
                    editText.requestFocus();
                    getInputMethodManager().showSoftInput(editText, 0);
                    break;
                case 21:
                    editText.requestFocus();
                    InputMethodManager inputMethodManager = getInputMethodManager();
                    inputMethodManager.showSoftInput(editText, 0);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    break;
            }
        }
    };
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * This is the listener actually attached to the dialog. It does all cleanup first and calls
     * the caller's listener last, so the caller sees a dialog with its receivers and messages
     * already released.
     */
    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            android.util.Log.d("EditTodoDialog", "onDismiss");
            if (context != null && context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                // Resets the host activity's navigation bar to one of two altitude colours, chosen
                // by NoteUtils device flags.
                int color = (NoteUtils.IS_INFINIX || NoteUtils.IS_ITEL) ?
                        context.getColor(ColorRes.os_altitude_primary_color) :
                        context.getColor(ColorRes.os_altitude_quaternary_color);
                window.setNavigationBarColor(color);
            }

            if (keyboardVisible) {
                getInputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            // Both receivers were registered on the application context, so they are unregistered
            // there. Nulling the field keeps a second dismiss from unregistering again, which
            // would throw IllegalArgumentException.
            if (screenOffReceiver != null) {
                context.getApplicationContext().unregisterReceiver(screenOffReceiver);
                screenOffReceiver = null;
            }

            if (closeDialogsReceiver != null) {
                context.getApplicationContext().unregisterReceiver(closeDialogsReceiver);
                closeDialogsReceiver = null;
            }
            // Drops any pending focus message so the keyboard is not requested again after the
            // dialog has closed.
            handler.removeCallbacksAndMessages(null);

            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        }
    };

    /**
     * All setup happens here. The dialog must exist before setupDialog because bindViews reads
     * dialog.getWindow().
     */
    public EditTodoDialog(Context context, int todoId, boolean widgetMode) {
        this.context = context;
        this.todoId = todoId;
        this.widgetMode = widgetMode;
        contentView = LayoutInflater.from(context).inflate(LayoutIds.activity_update_todo, null);
        builder = new AdaptiveDialog.Builder(context);
        builder.setView(contentView);
        dialog = builder.create();
        dialog.setOnDismissListener(internalDismissListener);
        setupDialog();
    }

    private void loadData() {
        ReminderManager.getInstance().cancelNotificationWithOffset(todoId, true);
        NotificationUtils.updateCount(1, false);
        NotificationUtils.cancelGroup(context, "todo_group");
        if (todoId != -1) {
            android.util.Log.d("EditTodoDialog", "onCreate: edit note");
            originalTodo = todoRepository.getTodoById(todoId);
            headerTitle.setText(context.getString(StringRes.edit_todo));
            android.util.Log.d("EditTodoDialog", "onCreate: query finish");
            // A stored remind time of 0 means no reminder: both times reset, the label shows the
            // default text and the clear button hides.
            if (originalTodo.getRemindTime() == 0) {
                savedRemindTime = 0;
                remindTime = 0;
                remindLabelButton.setText(context.getString(StringRes.set_remind));
                clearRemindButton.setVisibility(View.GONE);
            } else {
                savedRemindTime = originalTodo.getRemindTime();
                remindTime = savedRemindTime;
                remindLabelButton.setText(DateUtils2.formatDueTime(context, originalTodo.getRemindTime()));
                clearRemindButton.setVisibility(View.VISIBLE);
            }
            type = originalTodo.getIsDone();
            String todoText = originalTodo.getTodoContent();
            saveButton.setClickable(true);
            if (!TextUtils.isEmpty(todoText)) {
                editText.setText(todoText);
                editText.setSelection(todoText.length());
            } else {
                editText.setHint(StringRes.add_todo_text);
            }
        }
        applyMargins();
        if (widgetMode) {
            keyboardMode = INPUT_TYPE_WIDGET;
            if (todoId > 0) {
                LazyInitializer.instance.getAnalytics().trackWidgetEnterEdit();
                LazyInitializer.instance.getAnalytics().trackTodosEdit();
            } else {
                LazyInitializer.instance.getAnalytics().trackWidgetNewButton();
            }
        }
    }

    private void bindViews() {
        headerTitle = contentView.findViewById(ViewIds.header_title);
        editLayout = contentView.findViewById(ViewIds.todo_edit_layout);
        editText = contentView.findViewById(ViewIds.todo_et);
        remindLabelButton = contentView.findViewById(ViewIds.set_time_btn);
        saveButton = contentView.findViewById(ViewIds.save_btn);
        closeButton = contentView.findViewById(ViewIds.iv_close);
        clearRemindButton = contentView.findViewById(ViewIds.clear_remindtime);
        // A tap on this outer layout closes the dialog without saving.
        contentView.findViewById(ViewIds.update_todo_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Saving stays disabled until afterTextChanged sees non-blank text.
        saveButton.setEnabled(false);
        // Full width, wrap-content height; adjustWindowSize may later narrow the width on large
        // screens.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        editText.addTextChangedListener(this);
        MaxTextLengthFilter noteLengthFilter = new MaxTextLengthFilter(context, maxLength);
        noteLengthFilter.setTipMessage(context.getString(StringRes.text_changed_max));
        // setFilters replaces any filters the layout set, leaving only the length filter.
        editText.setFilters(new InputFilter[]{noteLengthFilter});
        remindLabelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearRemindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setupInsetsListener();
    }

    /**
     * Posted 200 ms after the picker is created. It shows the picker again only while the main
     * dialog is still showing.
     */
    private void showPicker() {
        if (!isDialogShowing()) {
            return;
        }
        if (pickerDialog != null) {
            pickerDialog.show();
        }
    }

    /**
     * Records whether the IME is visible and returns the insets unchanged, so normal dispatch
     * continues.
     */
    private WindowInsetsCompat onWindowInsets(View view, WindowInsetsCompat windowInsets) {
        keyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
        return windowInsets;
    }

    /**
     * Widget mode only: turning the screen off closes the dialog.
     */
    private void registerScreenOffReceiver() {
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                    dismiss();
                }
            }
        };
        context.getApplicationContext().registerReceiver(screenOffReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerCloseDialogsReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeDialogsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");

                    // Only the home key and recent-apps reasons close the dialog; other
                    // close-system-dialogs reasons are ignored.
                    if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                        dismiss();
                    }
                }
            }
        };
        context.getApplicationContext().registerReceiver(closeDialogsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(editText, (view, windowInsets) -> onWindowInsets(view, windowInsets));
    }

    /**
     * Empty text saves nothing. The save button's enabled state already requires non-blank text
     * before the click path reaches here.
     */
    private void saveTodo() {
        if (TextUtils.isEmpty(todoText)) {
            return;
        }
        TodoDao todoRepository = new TodoDao(context);
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(todoText);
        todo.setCreateTime(System.currentTimeMillis());
        if (remindTime >= 0 && remindTime != savedRemindTime) {
            todo.setRemindTime(remindTime);
        } else {
            todo.setRemindTime(savedRemindTime);
        }
        todo.setContentSearch(todoText);
        todo.setIsDone(type);
        todo.setViewType(1);
        // Editing path. If content and reminder are unchanged, the original creation time is
        // restored, so the bean can match the loaded original and the write is skipped.
        if (todoId > 0) {
            if (originalTodo != null && TextUtils.equals(originalTodo.getTodoContent(), todoText)
                    && todo.getRemindTime() == originalTodo.getRemindTime()) {
                todo.setCreateTime(originalTodo.getCreateTime());
            }
            if (originalTodo != null && todo.getRemindTime() != originalTodo.getRemindTime()
                    && todo.getIsDone() == 1 && todo.getRemindTime() > System.currentTimeMillis()) {
                todo.setIsDone(0);
            }
            todo.setId(todoId);
            if (!todo.equals(originalTodo)) {
                todoRepository.updateTodo(todo);
            }
            if (remindTime == 0) {
                NoteAnalytics.getInstance().trackTodosSave(0, 1);
            } else {
                NoteAnalytics.getInstance().trackTodosSave(1, 1);
            }
        } else {
            todo.setId(todoRepository.insertTodo(todo));
            CloudSyncViewModel.Companion.increaseNewCount(false);
            if (remindTime == 0) {
                NoteAnalytics.getInstance().trackTodosSave(0, 0);
            } else {
                NoteAnalytics.getInstance().trackTodosSave(1, 0);
            }
        }
        // Runs for both insert and update. It sets or cancels the alarm, then refreshes the
        // widgets.
        setReminder(todo);
        TodoWidgetProvider.refreshWidgets(context);
    }

    /**
     * Only with waterfall display edges: the margin is the standard side margin plus the edge
     * size, applied to the text field and the save button.
     */
    private void applyMargins() {
        if (!NoteUtils.isWaterfallEnabled()) {
            return;
        }

        Resources resources = context.getResources();
        int margin = resources.getDimensionPixelSize(DimenIds.view_left_right_margin) + NoteUtils.getWaterfallEdgeSize();
        NoteUtils.setMargins(contentView.findViewById(ViewIds.todo_et), margin, null, margin, null);
        NoteUtils.setMargins(contentView.findViewById(ViewIds.save_btn), null, null, margin, null);
    }

    private void setReminder(TodoItemBean todo) {
        android.util.Log.d("EditTodoDialog", "setReminder: begin");
        if (todo == null || todo.getId() < 0) {
            android.util.Log.d("EditTodoDialog", "setReminder: id < 0");
            return;
        }
        PendingIntent pendingIntent = ReminderManager.createTodoReminderIntent(context, todo);
        if (todo.getIsDone() == 1 || todo.getRemindTime() - NoteUtils.now() <= 0) {
            ReminderManager.getInstance().cancelAlarm(pendingIntent);
            android.util.Log.d("EditTodoDialog", "setReminder: am cancel");
        } else {
            ReminderManager.getInstance().setAlarm(pendingIntent, todo.getRemindTime());
            android.util.Log.d("EditTodoDialog", "setReminder: am set " +
                    "mRemindSetMillisecond = " + (todo.getRemindTime() - NoteUtils.now()) / 1000 + "s");
        }
    }

    private void dismissPicker() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }

    /**
     * Ignored while a picker is showing. It hides the keyboard so the picker is not covered.
     */
    private void showDateTimePicker() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            return;
        }
        getInputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        LazyInitializer.instance.getAnalytics()
                .trackTdReminder(remindTime == 0 ? "0" : "1");
        Calendar calendar = Calendar.getInstance();
        final long now = NoteUtils.now();
        // The picker never starts in the past. Example: remindTime 0, or a reminder that has
        // already passed, starts it at now.
        long init = Math.max(remindTime, now);
        calendar.setTimeInMillis(init);
        // Pre-set so that pressing Done without moving the wheels commits the starting time.
        savedRemindTime = init;
        (dateTimePicker = new DateTimeDialog(context,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)).setNegativeButton(context.getResources().
                        getString(StringRes.dialog_done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The negative button carries the done label and is the only path that
                        // commits the picked time to remindTime and the label.
                        remindTime = savedRemindTime;
                        remindLabelButton.setText(DateUtils2.formatDueTime(context, remindTime));
                        clearRemindButton.setVisibility(View.VISIBLE);
                        LazyInitializer.instance.getAnalytics().trackTodoRemindTime(remindLabelButton.getText().toString());
                    }
                }).setPositiveButton(context.getResources().getString(StringRes.dialog_cancel),
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (remindTime != 0) {
                    savedRemindTime = remindTime;
                } else if (todoId != -1) {
                    savedRemindTime = originalTodo.getRemindTime();
                } else {
                    savedRemindTime = 0;
                }
            }
        }).setOnPickerChangeListener(new DateTimeDialog.OnPickerChangeListener() {
            @Override
            public void onChanged(OSDateTimePicker numberPicker, Calendar date, int selectYear, int selectMonth,
                                          int selectDay, int selectHour, int selectMinute, int versionCode) {
                // Each wheel change only updates the working value; nothing is committed until
                // Done.
                savedRemindTime = date.getTime().getTime();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After the picker closes, focus and the keyboard return to the text field 200 ms
                // later.
                handler.removeMessages(20);
                handler.sendEmptyMessageDelayed(20, 200L);
            }
        })).setFormat("MM-dd HH:mm");
        // Keeps the shown picker dialog so dismissPicker and the re-entry check can find it.
        pickerDialog = dateTimePicker.show();
        ThreadHelper.MAIN.postDelayed(() -> showPicker(), 200L);
    }

    /**
     * Looked up once and cached in the field below.
     */
    private InputMethodManager getInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    private InputMethodManager inputMethodManager;

    private void setupDialog() {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the keyboard visible and resizes the window around it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindViews();
        todoRepository = new TodoDao(context);
        NotificationUtils.cancelGroup(context, "todo_group");
        loadData();
        // The receivers exist only in widget mode; the internal dismiss listener unregisters them.
        if (widgetMode) {
            registerScreenOffReceiver();
            registerCloseDialogsReceiver();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Text over the limit is cut back and the method returns. The delete fires this callback again
     * with the trimmed text, which then updates state. Example: 1003 characters delete indices
     * 1000 to 1003, and the next call sees 1000.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int editLength = editable.length();
        if (editLength > maxLength) {
            editable.delete(maxLength, editLength);
            return;
        }
        todoText = editable.toString();
        // Whitespace-only text leaves saving disabled.
        saveButton.setEnabled(editLength != 0 && !TextUtils.isEmpty(todoText.trim()));
        // Counts an Enter press: with previous text "milk" and current text "milk\n", removing
        // "milk" leaves "\n". Previous text that is blank never counts.
        if (!previousText.trim().isEmpty() && editable.toString().replace(previousText, "").equals("\n")) {
            previousText = editable.toString();
            LazyInitializer.instance.getAnalytics().trackTodoEnterTime();
        }
    }

    public void setKeyboardMode(int value) {
        this.keyboardMode = value;
    }

    /**
     * Same 200 ms focus request that show and the picker's dismiss use; an earlier pending one is
     * replaced.
     */
    public void requestFocusDelayed() {
        if (handler != null) {
            handler.removeMessages(20);
            handler.sendEmptyMessageDelayed(20, 200L);
        }
    }

    /**
     * Does nothing unless the context is a running Activity. adjustWindowSize runs after show so
     * it changes the live window, and the keyboard is requested 200 ms later.
     */
    public void show() {
        android.util.Log.d("EditTodoDialog", "show");
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
            adjustWindowSize();
            handler.removeMessages(20);
            handler.sendEmptyMessageDelayed(20, 200L);
        }
    }

    /**
     * Runs the full set-time click path, including the notification permission check.
     */
    public void clickRemindLabel() {
        remindLabelButton.callOnClick();
    }

    public void updateTodo(int id, boolean widgetMode) {
        this.todoId = id;
        this.widgetMode = widgetMode;
        loadData();
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The picker gets the new configuration only while it is showing.
     */
    public void applyConfiguration(Configuration configuration) {
        if (dialog != null) {
            dialog.applyConfiguration(configuration);
        }
        if (dateTimePicker != null && dateTimePicker.isShowing()) {
            dateTimePicker.handleConfigChange(configuration);
        }
    }

    /**
     * The smaller screen side is converted to dp. Example: 1600x2560 px at 320 dpi gives 1600 / 2
     * = 800 dp. That is at least 600, so outside freeform mode the window width becomes 0.7 × 1600
     * = 1120 px. A tablet layout also takes this branch; otherwise the dialog sits at the bottom.
     */
    public void adjustWindowSize() {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        final float realWidthPx = Math.min(metrics.widthPixels, metrics.heightPixels);
        final float realDensityDp = metrics.densityDpi / 160.0f;
        if (realWidthPx / realDensityDp >= 600 && !WindowModeUtilsKt.isInFreeformMultiWindow(context) || DensityUtils2.isTabletLayout(context)) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            int width = (int) (realWidthPx * 0.7f);
            params.width = width;
            dialog.getWindow().setAttributes(params);
            editLayout.setBackground(context.getResources().getDrawable(
                    DrawableRes.shape_corner_up_embedding));
        } else {
            editLayout.setBackground(context.getResources().getDrawable(
                    DrawableRes.shape_corner_up));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Always runs before afterTextChanged, so previousText is set before it is read there.
        previousText = charSequence.toString();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored once the host activity is finishing, or when the context is not an
        // Activity.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (view.getId() == ViewIds.clear_remindtime) {
            savedRemindTime = 0;
            remindTime = 0;
            remindLabelButton.setText(context.getString(StringRes.set_remind));
            clearRemindButton.setVisibility(View.GONE);
            LazyInitializer.instance.getAnalytics().trackTdCancelReminder();
        } else if (view.getId() == ViewIds.set_time_btn) {
            editText.clearFocus();
            // The picker opens only when requestNotificationPermission returns true; 7 is the
            // request code passed with it.
            if (!PermissionUtils.requestNotificationPermission((Activity) context, 7)) {
                return;
            }
            showDateTimePicker();
        } else if (view.getId() == ViewIds.save_btn) {
            LazyInitializer.instance.getAnalytics().trackTodoSaveTime();
            // Saves before dismissing, so the dismiss listener's cleanup runs after the data is
            // written.
            saveTodo();
            dismiss();
            LazyInitializer.instance.getAnalytics().trackNoteToDoSource(keyboardMode);
        } else if (view.getId() == ViewIds.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * A no-op unless the dialog is showing in a running Activity. The picker is closed before the
     * main dialog, and any exception is logged rather than thrown.
     */
    public void dismiss() {
        if (dialog == null || context == null) {
            return;
        }
        try {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog.isShowing()) {
                // The keyboard is hidden explicitly only outside INPUT_TYPE_OUT_SIDE mode; in the
                // other case the dismiss listener handles it through keyboardVisible.
                if (keyboardMode != INPUT_TYPE_OUT_SIDE && editLayout != null) {
                    KeyboardUtils.hideKeyboard(editLayout);
                }
                dismissPicker();
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils2.logError("EditTodoDialog", "dismiss Exception:" + e);
        }
    }

    /**
     * Saves through the normal click path only when the save button is enabled, which requires
     * non-blank text; otherwise it just closes.
     */
    public void saveOrDismiss() {
        if (saveButton != null && saveButton.isEnabled()) {
            saveButton.callOnClick();
        } else {
            dismiss();
        }
    }

    public int getTodoId() {
        return todoId;
    }

    public boolean isWidgetMode() {
        return widgetMode;
    }
}

/*
 * Builds a single-field text input dialog on top of AdaptiveDialog. The constructor inflates the
 * input layout into the builder. It also attaches a text watcher and a focus listener that keep
 * the positive button enabled only for non-empty text. Setters then configure text, hint, buttons
 * and errors. build() creates the dialog, connects a fold helper to its window and its show, hide
 * and configuration callbacks, and can schedule the keyboard to open. On dismissal,
 * onDialogDismissed notifies the helper, removes the keyboard layout listener, calls the caller's
 * listener, resets the field and clears the focus flag.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources.ColorRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringIds;

import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.util.InputDialogFoldManager;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import java.lang.ref.WeakReference;

public class InputDialog implements View.OnFocusChangeListener {
    /**
     * When false, updateHint passes the hint through DensityUtils2.wrapText before setting it.
     */
    private boolean isDirectHint;
    public interface EditTextCallback {
        void onEditTextReady(EditText editText);
    }
    private AdaptiveDialog.Builder builder;
    private boolean emptyUnableEnabled = true;//为 true 时，文本为空则禁用确定按钮
    private Context context;
    /**
     * These three start as color resource ids and are replaced by resolved color ints in the
     * constructor; CountWatcher copies grayColor and fillColor when it is created.
     */
    private int redColor;
    private int grayColor;
    private int fillColor;
    private String maxTipText;
    private View inputView;
    /**
     * CountWatcher updates it only when it is non-null and visible.
     */
    private TextView counterText;
    private ExtendedEditText editText;
    private OSMaterialEditText osEditText;
    private TextView errorText;
    private View rootLayout;
    /**
     * Read only inside build(), so it must be set before build() to take effect.
     */
    private boolean showKeyboard;
    private EditTextHandler editHandler;
    /**
     * Receives window attach, show, hide, configuration and dismiss events; its isEnabled()
     * chooses the soft input mode in build().
     */
    private InputDialogFoldManager windowHelper;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept so onDialogDismissed can unregister the layout listener that build() added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * When true, build() installs no dismiss listener, so onDialogDismissed and the caller's
     * dismiss listener never run.
     */
    private boolean dismissHookDisabled;
    /**
     * Limits the focus request and keyboard display to one per showing; it is reset on dismissal.
     */
    private boolean focusRequested;

    /**
     * 构造函数，只传入一个 context 参数
     *
     * @param context 上下文
     */
    public InputDialog(Context context) {
        this(context, false);
    }

    public InputDialog(Context context, boolean isTablet) {
        this.builder = new AdaptiveDialog.Builder(context,isTablet);
        // The builder's context is used from here on for colors, inflation and string resources.
        this.context = builder.getContext();
        builder.setInputDialog(true);
        this.redColor = ColorRes.os_red_basic_color;
        this.grayColor = ColorRes.os_gray_secondary_color;
        this.fillColor = ColorRes.os_fill_primary_color;
        redColor = ContextCompat.getColor(this.context, redColor);
        grayColor = ContextCompat.getColor(this.context, grayColor);
        fillColor = ContextCompat.getColor(this.context, fillColor);
        // inputView is always null in a constructor, so the layout is inflated here and bindViews
        // can find its children.
        if(inputView == null){
            inflateView();
        }
        bindViews();
        editHandler = new EditTextHandler(editText);
        windowHelper = new InputDialogFoldManager();
    }

    // 创建自定义布局
    private void inflateView() {
        // Inflated with no parent and handed to the builder as the dialog's content view.
        inputView = LayoutInflater.from(context).inflate(LayoutRes.os_input_dialog_layout, null);
        builder.setView(inputView);
    }

    private void bindViews() {
        osEditText = inputView.findViewById(ResourceIds.input_edit_text);
        editText = osEditText.getEditText();
        osEditText.setDialogMode(true);
        editText.setOnFocusChangeListener(this);
        // With maxLength 0, neither counter branch can match (length < 0 is never true, and length
        // == 0 is excluded by length != 0), so this watcher only toggles the button and clears the
        // error.
        editText.addTextChangedListener(new CountWatcher(this, 0));
        maxTipText = context.getString(StringIds.os_dialog_input_tip_max);
        rootLayout = osEditText.getRootLayout();
    }
    static class EditTextHandler extends Handler {
        private WeakReference editTextRef;

        public EditTextHandler(EditText editText) {
            super(Looper.getMainLooper());
            this.editTextRef = new WeakReference(editText);
        }

        public WeakReference getEditTextWR() {
            return this.editTextRef;
        }
    }
    /**
     * Posting defers the work until the field has been laid out and has a width. The hint is cut
     * to the inner width (width minus start and end padding) with a trailing ellipsis, then
     * normalized. Empty or null hints are ignored and leave the previous hint in place.
     */
    private void updateHint(CharSequence hint) {
        if (editText != null && !TextUtils.isEmpty(hint)) {
            editText.post(new Runnable() {
                @Override
                public void run() {
                            int width = editText.getWidth() - editText.getPaddingStart() - editText.getPaddingEnd();
                            String ellipsized = TextUtils.ellipsize(hint, editText.getPaint(),
                                    width, TextUtils.TruncateAt.END).toString();
                          String temp = DensityUtils2.normalizeText(ellipsized);
                         if(!isDirectHint){
                             temp = DensityUtils2.wrapText(temp);
                         }
                            editText.setHint(temp);
                        }
                     });
            }
        }

        public boolean getNeedEmptyUnable() {
            return this.emptyUnableEnabled;
        }

        public EditText getmEditText() {
            return this.editText;
        }

        public TextView getmErrorText() {
            return this.errorText;
        }

        public OSMaterialEditText getmOSMaterialEditText() {
            return this.osEditText;
        }

    /**
     * Holds the dialog weakly and does nothing once the dialog has been collected.
     */
    private static class CountWatcher implements TextWatcher {
        private WeakReference dialogRef;
        private int maxLength;
        private int focusColor;
        private int fillColor;

        public CountWatcher(InputDialog dialog, int maxLength) {
            if (dialog != null) {
                this.dialogRef = new WeakReference(dialog);
                this.maxLength = maxLength;
                this.focusColor = dialog.grayColor;
                this.fillColor = dialog.fillColor;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit, including setText from setTextWithHint.
         */
        public void afterTextChanged(Editable editable) {
            InputDialog inputDialog = (InputDialog) this.dialogRef.get();
            if (inputDialog != null) {
                // The positive button is enabled only while the text is non-empty, and only when
                // emptyUnableEnabled is set.
                if (inputDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null && inputDialog.getNeedEmptyUnable()) {
                    inputDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.toString().length() > 0);
                }
                // Example with maxLength 20: 5 characters shows "5/20", 20 shows "20/20", and at
                // 21 or more the text is left as it was.
                TextView counterText = inputDialog.counterText;
                if (counterText != null && counterText.getVisibility() == View.VISIBLE) {
                    int length = editable.length();
                    if (length < this.maxLength) {
                        inputDialog.counterText.setText(String.format("%d", length) + "/" + String.format("%d", this.maxLength));
                    } else if (length == this.maxLength && length != 0) {
                        inputDialog.counterText.setText(String.format("%d", this.maxLength) + "/" + String.format("%d", this.maxLength));
                    }
                }
                // Every edit passes an empty string to setError, replacing any message set through
                // setErrorText.
                if (inputDialog.getmOSMaterialEditText() != null) {
                    inputDialog.getmOSMaterialEditText().setError("");
                }
            }
        }
    }

    /**
     * Each call creates a new dialog from the builder; the caller is responsible for showing it.
     */
    public AdaptiveDialog build(){
        AdaptiveDialog dialog = builder.create();
        windowHelper.attachWindow(dialog.getWindow());

        dialog.setOnPromptDialogStatusChangedListener(new AdaptiveDialog.StatusListener() {
            @Override
            public void onDialogShow() {
                windowHelper.onShow();
            }

            @Override
            public void onDialogHide() {
                windowHelper.onHide();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                windowHelper.onConfigurationChanged(newConfig);
            }
        });

        Window window = dialog.getWindow();
        // With the helper enabled, the window does not adjust for the keyboard; otherwise it is
        // resized to make room for it.
        window.setSoftInputMode(windowHelper.isEnabled() ?
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING :
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (showKeyboard) {
            if(editText!=null){
                //光标移到文本末尾
                if (editText.getText().length() != 0) {
                    editText.setSelection(editText.getText().length());
                }
                //添加监听器，延迟显示输入法
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Fires on each layout pass until dismissal removes it, so focusRequested
                    // limits it to one focus request and one delayed keyboard request per showing.
                    public void onGlobalLayout() {
                        if (!focusRequested) {
                            focusRequested = true;
                            editText.requestFocus();
                            editText.postDelayed(() -> {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                // showSoftInput runs 200 ms after the focus request.
                                imm.showSoftInput(editText, 0);
                            }, 200);
                        }
                    }
                };
                editText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
            }

        if (!dismissHookDisabled) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismissed(dialogInterface);
                }
            });
        }
        return dialog;
    }
    /**
     * Each step is guarded, so a null field, a missing listener or a listener that was never added
     * is skipped.
     */
    public  void onDialogDismissed(DialogInterface dialog){
        windowHelper.onDismiss();
        if (layoutListener != null && editText != null &&
                editText.getViewTreeObserver() != null) {
            editText.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (editText != null) {
            editText.reset();
        }
        focusRequested = false;
    }
    /**
     * Reads from the builder's controller; callers in this class check the result for null before
     * using it.
     */
    public Button getButton(int which) {
        return builder.controller.getButton(which);
    }

    /**
     * Sets the text on the material field and caches its error view. The error state turns on only
     * for non-empty text, so null or empty text switches it off.
     */
    public InputDialog setErrorText(CharSequence errorText) {
        osEditText.setError(errorText);
        this.errorText = osEditText.getErrorText();
        setOSMaterialEditTextError(!TextUtils.isEmpty(errorText));
        return this;
    }

    /**
     * 设置hint值
     *
     * @param unionText 编辑框的文本内容
     * @param hint      编辑框的提示文本
     * @param callback  可能存在的处理逻辑
     */
    public InputDialog setTextWithHint(CharSequence unionText, CharSequence hint, EditTextCallback callback) {
        // setText fires the text watchers, so the positive button state follows the new text at
        // once.
        editText.setText(unionText);
        updateHint(hint);
        if (callback != null) {
            callback.onEditTextReady(editText);
        }
        return this;
    }

    /**
     * Rechecks the button on every focus gain or loss, so its state is correct even before the
     * first edit.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The double negative means this runs only when the button exists and emptyUnableEnabled
        // is true.
        if (!(getButton(DialogInterface.BUTTON_POSITIVE) == null || !emptyUnableEnabled)) {
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editText.getText().toString().length() > 0);
        }
    }

    public InputDialog setPositiveButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }


    public InputDialog setPositiveButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
       builder.setPositiveButton(textId,listener);
       return this;
    }

    public InputDialog setNegativeButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId),listener);
    }


    public void setHasContent(boolean hasContent) {
        osEditText.setHasContent(hasContent, false);
    }

    public void setOSMaterialEditTextError(boolean visible) {
        OSMaterialEditText osMaterialEditText = osEditText;
        if (osMaterialEditText != null) {
            osMaterialEditText.setErrorState(visible);
        }
    }

    /**
     * Read only at dismissal time, so it can be set before or after build().
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
         dismissListener = listener;
    }

    /**
     * Added after the internal CountWatcher, so TextView calls it after that watcher.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public InputDialog setNegativeButton(CharSequence textId, final DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId,listener);
        return this;
    }
    /**
     * Must be called before build(), which is the only reader.
     */
    public InputDialog setShowKeyboard(boolean isShow){
        this.showKeyboard = isShow;
        return this;
    }

    public InputDialog setDialogWidth(int width) {
        builder.setDialogWidth(width);
        return this;
    }
}

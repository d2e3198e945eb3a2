/*
 * A dialog whose layout is built in code. onCreate sets the title and stacks a text field filled
 * with initValue above an OK button. The button runs the onConfirm hook before dismissing, so
 * subclasses read the entered name through getInputText inside onConfirm. Subclasses must also
 * supply getCategoryType.
 */
package todo.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.transsion.notebook.presenter.BaseNotePresenter;

/**
 * The category dialog base
 * that CategoryDialog builds on: a name field filled with initValue and a confirm button that
 * runs onConfirm and closes the dialog.
 */
public abstract class BaseCategoryDialog extends AppCompatDialog {
    protected final int titleResId;
    protected final String initValue;
    protected final BaseCategoryDialogListener listener;
    /**
     * The listener and presenter are only stored here, for subclasses to use.
     */
    protected final BaseNotePresenter presenter;

    public interface BaseCategoryDialogListener {
    }

    public BaseCategoryDialog(Context context, int titleResId, String initValue,
                              BaseCategoryDialogListener listener, BaseNotePresenter presenter) {
        super(context);
        this.titleResId = titleResId;
        this.initValue = initValue;
        this.listener = listener;
        this.presenter = presenter;
    }

    /**
     * Null until onCreate runs; getInputText handles that case.
     */
    private EditText input;

    protected abstract int getCategoryType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        input = new EditText(getContext());
        input.setText(initValue);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // onConfirm runs before dismiss, so the field still holds the typed text when the hook
            // reads it.
            onConfirm();
            dismiss();
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }

    protected void onConfirm() {
    }

    protected String getInputText() {
        // Before onCreate it returns initValue untrimmed. After that it returns the typed text
        // trimmed, so "  Work " gives "Work" and an all-space entry gives "".
        return input == null ? initValue : input.getText().toString().trim();
    }

    /**
     * Asks the dialog's root view to lay out again after a configuration change; newConfig itself
     * is not read.
     */
    public void applyConfiguration(Configuration newConfig) {
        // The window can be null, and then there is no view to lay out again.
        if (getWindow() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }
}

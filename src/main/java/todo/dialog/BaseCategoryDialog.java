package todo.dialog;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDialog;

import com.transsion.notebook.presenter.BaseNotePresenter;

/**
 * Shared minimal version until the to-do part brings the full one in: the category dialog base
 * that CategoryDialog builds on, keeping what it is given.
 */
public abstract class BaseCategoryDialog extends AppCompatDialog {
    protected final int titleResId;
    protected final String initValue;
    protected final BaseCategoryDialogListener listener;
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

    protected abstract int getCategoryType();

    public void applyConfiguration(Configuration newConfig) {
        if (getWindow() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }
}

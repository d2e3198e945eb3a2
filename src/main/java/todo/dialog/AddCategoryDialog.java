/*
 * Dialog for creating a new category: it opens the category dialog with the "add new" title, empty
 * input and no base listener. On confirm, after the base confirm step, it inserts the typed name
 * through the presenter and passes the returned id to the listener.
 */
package todo.dialog;

import android.content.Context;
import android.text.TextUtils;

import app.resources2.StringRes;

import com.transsion.notebook.presenter.BaseNotePresenter;

public class AddCategoryDialog extends CategoryDialog {

    private final OnCategoryAddedListener listener;

    public AddCategoryDialog(Context context, BaseNotePresenter presenter,
                             OnCategoryAddedListener listener) {
        super(context, StringRes.category_add_new, "", null, presenter);
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        String categoryName = getInputText();
        // Nothing is inserted and the listener is not called when the input is empty or no
        // presenter was given.
        if (!TextUtils.isEmpty(categoryName) && presenter != null) {
            long categoryId = presenter.insertNote(categoryName);
            if (listener != null) {
                listener.onCategoryAdded(categoryId);
            }
        }
    }

    public interface OnCategoryAddedListener {
        void onCategoryAdded(long categoryId);
    }
}

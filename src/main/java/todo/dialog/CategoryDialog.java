/*
 * Thin category dialog that passes its title, initial text, listener and presenter straight to
 * BaseCategoryDialog, reports category type 0, and makes the base configuration handling public
 * through updateConfiguration.
 */
package todo.dialog;

import android.content.Context;
import android.content.res.Configuration;

import com.transsion.notebook.presenter.BaseNotePresenter;

public class CategoryDialog extends BaseCategoryDialog{

    public CategoryDialog(Context context, int titleResId, String initValue,
                          BaseCategoryDialogListener listener, BaseNotePresenter presenter) {
        super(context, titleResId, initValue, listener, presenter);
    }

    @Override
    protected int getCategoryType() {
        return 0;
    }

    public void updateConfiguration(Configuration newConfig) {
        super.applyConfiguration(newConfig);
    }
}

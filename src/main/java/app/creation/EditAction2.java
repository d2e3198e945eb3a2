/*
 * Base for undoable edit records. Each action may carry an invoke target, and undo or redo hand
 * the action to one editor helper that all actions share through a static field. Until
 * setUndoManager has run, or while no invoke target is set, both calls return without doing
 * anything. Any exception from the helper is only logged.
 */
package app.creation;

import android.util.Log;
import android.view.View;

import com.transsion.notebook.module.RichTextEditorHelper;
import com.transsion.tpen.data.bean.BaseDataBean;

public abstract class EditAction2 extends BaseDataBean implements EditAction {
    private static final long serialVersionUID = -5330018523753611955L;
    public String mViewMode;
    public View mPreView;

    public Object mInvoke;

    /**
     * Static, so every action instance shares this one helper, and replacing it affects actions
     * that were already created.
     */
    public static RichTextEditorHelper undoManager;

    public static void setUndoManager(RichTextEditorHelper undo) {
        undoManager = undo;
    }

    public boolean hasInvoke() {
        return mInvoke != null;
    }

    /**
     * Redo attaches this action to the helper and undo detaches it; a missing helper or invoke
     * target skips the call.
     */
    public void redo() {
        try {
            if (undoManager != null && hasInvoke()) {
                undoManager.attachCallback(this);
            }
        } catch (Exception e) {
            Log.d("UndoManager", "redo : " + e);
        }
    }

    public void setInvoke(Object mInvoke) {
        this.mInvoke = mInvoke;
    }

    public void undo() {
        try {
            if (undoManager != null && hasInvoke()) {
                undoManager.detachCallback(this);
            }
        } catch (Exception e) {
            Log.d("UndoManager", "undo : " + e);
        }
    }
}

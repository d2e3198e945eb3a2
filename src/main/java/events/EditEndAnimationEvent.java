package events;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.transsion.tpen.data.bean.CanvasBean;

/**
 * Posted when the photo editor closes: the edited canvas, the shared-element name, the edited
 * bitmap with its display matrix and rect for the closing animation, whether it was edited and
 * saved, and whether the result is still pending.
 */
public class EditEndAnimationEvent {
    private final CanvasBean canvasBean;
    private final String transitionName;
    private final Matrix matrix = new Matrix();
    private final Rect rect = new Rect();
    private Bitmap bitmap;
    private boolean edited;
    private boolean pending = true;

    public EditEndAnimationEvent(CanvasBean canvasBean, String transitionName) {
        this.canvasBean = canvasBean;
        this.transitionName = transitionName;
    }

    public CanvasBean getCanvasBean() {
        return canvasBean;
    }

    public String getTransitionName() {
        return transitionName;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Rect getRect() {
        return rect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

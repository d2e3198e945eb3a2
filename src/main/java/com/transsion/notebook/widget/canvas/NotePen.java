package com.transsion.notebook.widget.canvas;

import com.transsion.notebook.beans.NotePaintBean;
import com.transsion.tpen.ipen.IPen;
import com.transsion.tpen.pen.PenManager;

import feature.flags.NoteService;

/**
 * Default PenProvider implementation.
 * <p>
 * This class wraps an IPen instance and calls
 * IPen.onPenPropChange(PaintBean) when the pen settings change.
 */
public class NotePen implements PenProvider {

    /**
     * Final and updated in place by set(), so a bean returned by getPaintBean stays live.
     */
    private final NotePaintBean paintBean;
    private IPen pen;


    public NotePen(int type) {
        paintBean = new NotePaintBean();
        NoteService.INSTANCE.initPaintBean(paintBean, type);
        // Constructing a pen makes it PenManager's current pen.
        applyToPen();
    }


    @Override
    public NotePaintBean getPaintBean() {
        return paintBean;
    }

    @Override
    public void setPaintBean(NotePaintBean configBean) {
        // A null bean keeps the settings and only applies them again.
        if (configBean != null) {
            paintBean.set(configBean);
        }
        applyToPen();
    }


    /**
     * Apply the current configuration paintBean to the native IPen instance.
     * Override this for pen-specific configuration behavior.
     */
    protected void applyToPen() {
        // Order matters: the pen is read back only after this bean has been made current.
        PenManager.Companion.getInstance().setCurrentPen(this.paintBean);
        pen = PenManager.Companion.getInstance().getCurrentPen();
        pen.onPenPropChange(this.paintBean);
    }
}

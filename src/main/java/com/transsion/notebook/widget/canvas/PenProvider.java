package com.transsion.notebook.widget.canvas;

import com.transsion.notebook.beans.NotePaintBean;

/**
 * Unified interface for pen configuration providers.
 * <p>
 * All pen types (NotePen, RubberPen, etc.) implement this interface
 * to provide a consistent way to access and modify pen paintBean.
 */
public interface PenProvider {

    /**
     * Get the current configuration paintBean for this pen.
     */
    NotePaintBean getPaintBean();

    /**
     * Set/update the pen configuration paintBean.
     */
    void setPaintBean(NotePaintBean paintBean);

}

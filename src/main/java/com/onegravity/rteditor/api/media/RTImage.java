package com.onegravity.rteditor.api.media;

import com.transsion.tpen.data.bean.CanvasBean;

/**
 * An image file shown inline in the editor; a drawing carries the canvas it was drawn on.
 */
public interface RTImage extends RTMedia {

    CanvasBean getCanvasBean();

    void setCanvasBean(CanvasBean canvasBean);
}

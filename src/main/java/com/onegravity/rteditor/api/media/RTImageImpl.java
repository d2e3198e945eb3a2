/*
 * Image media item that holds an optional canvas object and measures itself by reading only the
 * image file's bounds. Each width or height call decodes the header again, so the size follows the
 * file's current contents.
 */
package com.onegravity.rteditor.api.media;

import android.graphics.BitmapFactory;

import com.transsion.tpen.data.bean.CanvasBean;

/**
 * An image file; its size is read from the file's header.
 */
public class RTImageImpl extends RTMediaImpl implements RTImage {

    private static final long serialVersionUID = 1L;

    private CanvasBean mCanvasBean;

    public RTImageImpl(String filePath) {
        super(filePath);
    }

    @Override
    public CanvasBean getCanvasBean() {
        return mCanvasBean;
    }

    @Override
    public void setCanvasBean(CanvasBean canvasBean) {
        mCanvasBean = canvasBean;
    }

    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // any pixels.
        options.inJustDecodeBounds = true;
        // With no path, decoding is skipped and the returned options carry no measured size.
        if (getFilePath() != null) {
            BitmapFactory.decodeFile(getFilePath(), options);
        }
        return options;
    }

    @Override
    public int getWidth() {
        return bounds().outWidth;
    }

    @Override
    public int getHeight() {
        return bounds().outHeight;
    }
}

/*
 * Mutable pair of a bitmap and a flag telling whether it came from a picture; note that the
 * constructor takes the bitmap first, then the flag.
 */
package com.transsion.ocr.bean;

import android.graphics.Bitmap;

public class BitmapBean {
    private boolean isFromPic;
    private Bitmap bitmap;

    public BitmapBean(Bitmap bitmap, boolean isFromPic) {
        this.isFromPic = isFromPic;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromPic() {
        return isFromPic;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFromPic(boolean fromPic) {
        isFromPic = fromPic;
    }
}

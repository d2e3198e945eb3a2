package callback;

import android.graphics.Bitmap;

/** Receives the bitmap a BitmapLoadTask decoded, or null when decoding failed. */
public interface BitmapCallback {
    void accept(Bitmap bitmap);
}

package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/**
 * Stand-in for the library's render-effect blur (API 31 and later): the host draws no blur, so
 * the bitmap is handed back as it is.
 */
public class RenderEffectBlur implements BlurAlgorithm {
    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return bitmap;
    }
}

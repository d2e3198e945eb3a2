// Stand-in for the BlurView library (not served by Maven Central): a blur renderer is not
// rebuilt here, so the bitmap passes through unblurred.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public class RenderEffectBlur implements BlurAlgorithm {
    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        return bitmap;
    }
}

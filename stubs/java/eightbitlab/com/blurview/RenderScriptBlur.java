// Stand-in for the BlurView library (not served by Maven Central): a blur renderer is not
// rebuilt here, so the bitmap passes through unblurred.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        return bitmap;
    }
}

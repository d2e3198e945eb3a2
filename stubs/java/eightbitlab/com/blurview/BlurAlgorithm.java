package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/**
 * Stand-in for the blur view library, which is not served: how a background bitmap is blurred.
 */
public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);
}

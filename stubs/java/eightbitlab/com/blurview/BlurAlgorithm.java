// Stand-in for the BlurView library (not served by Maven Central): the blur algorithm type.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/** Blurs a bitmap by a radius. */
public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float radius);
}

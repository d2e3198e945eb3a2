// Stand-in for the BlurView library (not served by Maven Central): a frame that shows a
// translucent veil over what lies behind it instead of a blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    /** Settings of the blur, chained after setupWith. */
    public class Facade {
        public Facade setFrameClearDrawable(Drawable drawable) {
            return this;
        }

        public Facade setFrameBackground(Drawable drawable) {
            return setFrameClearDrawable(drawable);
        }

        public Facade setBlurRadius(float radius) {
            return this;
        }
    }

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
    }

    public Facade setupWith(ViewGroup root, BlurAlgorithm algorithm) {
        return new Facade();
    }

    public Facade setupBlur(ViewGroup root, BlurAlgorithm algorithm) {
        return setupWith(root, algorithm);
    }
}

/*
 * Checks dialogs and frames in a Robolectric activity the way a user would meet them. The button
 * test clicks through a shown AdaptiveDialog and records each listener call. The two frame tests
 * measure and lay out an OSSmoothCornerFrameLayout by hand, draw it into a bitmap with native
 * graphics, and read single pixels from it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.appcompat.R;

import com.transsion.widgetslib.widget.OSSmoothCornerFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A confirmation built with AdaptiveDialog.Builder hands the button pressed to its listener. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveDialogTest {
    @Test
    public void buttonsReportWhichAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        List<Integer> pressed = new ArrayList<>();
        AdaptiveDialog dialog = new AdaptiveDialog.Builder(activity)
                .setTitle("Delete")
                .setMessage("Delete this note?")
                .setPositiveButton("Delete", (d, which) -> pressed.add(which))
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the dialog's state is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);
        assertFalse(dialog.isShowing());

        // A dismissed dialog can be shown again and its buttons work a second time.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        // The negative button has a null listener: it closes the dialog without adding to the
        // list, which still holds only the positive press.
        assertEquals(1, pressed.size());
    }

    /** A dialog's smooth-corner frame 100 px tall in a 1000 px space rounds its own bottom corners. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smoothCornerFrameRoundsTheBottomOfItsMeasuredHeight() {
        // Pixel (0, 99) is the bottom-left corner of a 100 px frame. Alpha 0 there shows the
        // corner was cut at the measured height, not at the 1000 px the spec allowed.
        assertEquals(0, Color.alpha(drawn(smoothCornerFrame()).getPixel(0, 99)));
    }

    /** A fill color set once the frame has been laid out is the one drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smoothCornerFrameDrawsAFillColorSetAfterLayout() {
        OSSmoothCornerFrameLayout frame = smoothCornerFrame();
        frame.setFillColor(Color.RED);
        // (100, 50) is the centre of the 200 by 100 frame, away from every rounded corner, so it
        // shows the fill itself.
        assertEquals(Color.RED, drawn(frame).getPixel(100, 50));
    }

    private static OSSmoothCornerFrameLayout smoothCornerFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OSSmoothCornerFrameLayout frame = new OSSmoothCornerFrameLayout(activity);
        frame.addView(new View(activity), new FrameLayout.LayoutParams(200, 100));
        // The width is exactly 200, and the height is at most 1000, so the frame can measure to
        // its 100 px child instead of filling the space.
        frame.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        // The frame is laid out at its measured height, which drawn then uses as the bitmap's
        // height.
        frame.layout(0, 0, 200, frame.getMeasuredHeight());
        return frame;
    }

    private static Bitmap drawn(View view) {
        // ARGB_8888 keeps the alpha channel that the corner test reads.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

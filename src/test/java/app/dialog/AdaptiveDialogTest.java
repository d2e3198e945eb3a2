package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);
        assertFalse(dialog.isShowing());

        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, pressed.size());
    }
}

package notebook.pen;

import app.resources2.ArrayIds;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.widget.canvas.NotePen;

/**
 * Eraser width comes from the rubber_width array, with firstPen as the pen in use at the start.
 */
public class RubberPen extends NotePen {
    private NotePen firstPen;
    private NotePen secondPen;
    private NotePen currentPen;
    public RubberPen(int type , NotePen firstPen, NotePen secondPen) {
        super(type);
        this.firstPen = firstPen;
        this.secondPen = secondPen;
        currentPen = firstPen;
        int[] appIdsEraser = NotePadApplication.getApplication().getResources().getIntArray(ArrayIds.rubber_width);
        // The middle entry is the fallback width; with five widths this is index 2. The array must
        // not be empty, or the width lookup below throws.
        int defaultIndex = appIdsEraser.length / 2;
        int lastWidth = 0;
        // type 6 is the rubber; only it restores the last saved width
        if (type == 6) {
            lastWidth = PreferenceUtils.getInt("last_rubber_width", appIdsEraser[defaultIndex]);
        }
        // For any type other than 6, lastWidth stays 0 and matches only if the array holds 0. A
        // saved width that is not in the array also keeps the middle entry.
        for (int i = 0; i < appIdsEraser.length; i++) {
            if (lastWidth == appIdsEraser[i]) {
                defaultIndex = i;
                break;
            }
        }
        getPaintBean().setWidth(appIdsEraser[defaultIndex]);
    }
}

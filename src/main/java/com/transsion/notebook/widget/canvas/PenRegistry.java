package com.transsion.notebook.widget.canvas;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.transsion.notebook.beans.NotePaintBean;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.tpen.data.bean.PaintBean;

import feature.flags.NoteService;

import java.util.List;

import notebook.pen.RubberPen;

/**
 * Pen registry: creates and caches the PenProvider for each pen type.
 */
public abstract class PenRegistry {

    /**
     * One provider per pen type code, created on first use and dropped by savePenData.
     */
    private static final SparseArray<PenProvider> penCache = new SparseArray<>();
    /**
     * -1 means no pen has been chosen, and getCurrentPen then returns null without creating
     * anything.
     */
    private static int currentType = -1;

    public static PenProvider getCurrentPen() {
        if (currentType == -1) {
            return null;
        }
        return getPen(currentType);
    }

    /**
     * Get or create a PenProvider for the given pen type.
     * Pens are cached; reuse across calls.
     */
    public static PenProvider getPen(int type) {
        PenProvider penProvider = penCache.get(type);
        if (penProvider == null) {
            penProvider = createPen(type);
            penCache.append(type, penProvider);
        }
        return penProvider;
    }

    /**
     * Factory: create the right PenProvider for the pen type code.
     */
    public static PenProvider createPen(int type) {
        // Codes not listed here, including 4, 5 and 8, fall back to a type-0 pen.
        if (type == 1
                || type == 2
                || type == 3) {
            return new NotePen(type);
        } else if (type == 6) {
            // Eraser combines two sub-pens (types 4 and 5)
            return new RubberPen(type,
                    new NotePen(4),
                    new NotePen(5));
        } else if (type == 7) {
            NotePen penProvider = new NotePen(type);
            penProvider.getPaintBean().setSegPath(true);
            return penProvider;
        }else if (type == 9
                || type == 10
                || type == 11
                || type == 12
                || type == 13) {
            return new NotePen(type);
        }
        return new NotePen(0);
    }

    /**
     * Copies the cached pens' settings into the stored pen list, persists it
     * together with the current pen type, then clears the cache.
     */
    public static void savePenData(int from) {
        // An empty cache means there is nothing to copy, and the current type is not persisted
        // either.
        if (penCache.size() == 0) {
            return;
        }
        List<NotePaintBean> list = NoteService.INSTANCE.getPaintBeans();
        for (NotePaintBean bean : list) {
            for (int i = 0; i < penCache.size(); i++) {
                PaintBean paintBean = penCache.valueAt(i).getPaintBean();
                // Only stored beans whose type matches a cached pen are overwritten; the rest keep
                // their stored values.
                if (paintBean.getType() == bean.getType()) {
                    bean.set(paintBean);
                }
            }
        }
        // 1 selects the AI key pair; any other value writes the canvas keys.
        if (from == 1) {
            PreferenceUtils.putString2("ai_pen_data_key", new Gson().toJson(list));
            PreferenceUtils.putInt2("ai_pen_current_key", currentType);
        } else {
            PreferenceUtils.putString2("canvas_pen_data_key", new Gson().toJson(list));
            PreferenceUtils.putInt2("canvas_pen_current_key", currentType);
        }
        // Cleared after writing, so the next getPen builds fresh pens from NoteService.
        penCache.clear();
    }

    public static void setCurrentType(int type) {
        currentType = type;
        // This call creates and caches the pen if it is absent. For the null bean passed below,
        // NotePen applies its kept settings again, so its type is PenManager's pen.
        PenProvider currentPen = getCurrentPen();
        if (currentPen != null) {
            currentPen.setPaintBean(null);
        }
    }
}

/*
 * Reads device capability flags once, when the class initializes, from system properties and
 * FeatureConfig. Each flag is true only when its source reports 1. For the AI, cloud, canvas and
 * fans-link flags, SDK levels above VANILLA_ICE_CREAM read FeatureConfig, and older levels read a
 * ro. property that defaults to "0". styleValueOf turns a toolbar style item into the string that
 * its click is reported with.
 */
package feature.flags;

import android.os.Build;

import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.TextPairUtils;
import config.FeatureConfig;

public abstract class FeatureFlags {
    public static final boolean globalWritingSupported = "1".equals(TextPairUtils.getSystemProperty("ro.product.tran_global_writing.support", "0"));

    private static final FeatureConfig aiFeatures = new FeatureConfig();

    public static final boolean aiBgSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM ? aiFeatures.getAiBgSupport() == 1 : "1".equals(TextPairUtils.getSystemProperty("ro.os_note_ai_bg_support", "0"));

    public static final boolean aiDrawSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM ? aiFeatures.getAiDrawSupport() == 1 : "1".equals(TextPairUtils.getSystemProperty("ro.os_note_ai_draw_support", "0"));

    public static final boolean cloudServerSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM ? aiFeatures.getCloudServerSupport() == 1 : "1".equals(TextPairUtils.getSystemProperty("ro.os_cloud_server_support", "0"));

    /**
     * True whenever NoteUtils.IS_TRANSSION is false. Otherwise the canvas debug property alone
     * enables it, and only after that is the versioned support check used.
     */
    public static final boolean canvasSupported = !NoteUtils.IS_TRANSSION || ("1".equals(TextPairUtils.getSystemProperty("ro.os_note_canvas_debug", "0"))
            || (Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM ? aiFeatures.getCanvasSupport() == 1 : "1".equals(TextPairUtils.getSystemProperty("ro.os_note_canvas_support", "0"))));

    /**
     * Foldable screens get this flag regardless of the property or the config value.
     */
    public static final boolean fansLinkSupported = NoteUtils.IS_FOLDABLE_SCREEN || (Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM ? aiFeatures.getFansLinkSupport() == 1 : "1".equals(TextPairUtils.getSystemProperty("ro.os_note_fans_link_support", "0")));

    public static final boolean stylusSupported = "1".equals(TextPairUtils.getSystemProperty("ro.os_stylus_support", "0"));

    public static final boolean clockGeminiSupported = "1".equals(TextPairUtils.getSystemProperty("ro.os.clock_gemini_support", "0"));

    /** The value a style button's click is reported with: the position of the size or colour picked. */
    public static String styleValueOf(com.transsion.notebook.widget.controller.StyleToolbar.StyleItem item) {
        // For example, an item at index 2 gives "2".
        return String.valueOf(item.getIndex());
    }
}

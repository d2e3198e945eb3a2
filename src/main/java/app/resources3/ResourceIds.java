/*
 * Resource id constants stored as public static non-final ints, so they are not compile-time
 * constants and can be reassigned at runtime.
 */
package app.resources3;

public final class ResourceIds {
    public static int BaseQuickAdapter_databinding_support = 0x7f0a0003;
    public static int BaseQuickAdapter_dragging_support = 0x7f0a0004;
    public static int BaseQuickAdapter_key_multi = 0x7f0a0005;
    public static int BaseQuickAdapter_swiping_support = 0x7f0a0006;
    public static int BaseQuickAdapter_viewholder_support = 0x7f0a0007;
    public static int load_more_load_complete_view = 0x7f0a02e1;
    public static int load_more_load_end_view = 0x7f0a02e2;
    public static int load_more_load_fail_view = 0x7f0a02e3;
    public static int load_more_loading_view = 0x7f0a02e4;
    public static int loading_progress = 0x7f0a02e6;
    public static int loading_text = 0x7f0a02e7;

    /**
     * Private, so the class serves only as a holder of static values.
     */
    private ResourceIds() {
    }
}

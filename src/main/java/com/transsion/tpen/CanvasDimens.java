package com.transsion.tpen;

// Dimension resource ids for the edit canvas heights.
public final class CanvasDimens {

    /**
     * These fields are not final, so the ids can be reassigned at run time.
     */
    public static int edit_canvas_min_height = 2131165444;
    public static int edit_canvas_pre_height = 2131165445;

    private CanvasDimens() {}
}

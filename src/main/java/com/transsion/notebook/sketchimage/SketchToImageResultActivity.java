package com.transsion.notebook.sketchimage;

import com.transsion.notebook.views.activity.BaseActivity;

/**
 * Shared minimal version until the sketch-to-image part brings the screen in: the type that the
 * screen base checks for, so the sketch screens keep their own orientation.
 */
public class SketchToImageResultActivity extends BaseActivity {
}

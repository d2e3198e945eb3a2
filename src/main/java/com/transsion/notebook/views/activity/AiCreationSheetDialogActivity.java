package com.transsion.notebook.views.activity;

/**
 * Shared minimal version until the AI creation part lands: the screen type the app's component
 * injects.
 */
public class AiCreationSheetDialogActivity extends BaseActivity {
}

/*
 * Single-method contract that receives an AiCreationSheetDialogActivity for injection.
 */
package com.transsion.notebook.views.activity;

public interface AiCreationSheetInjector {
    void injectAiCreationSheet(AiCreationSheetDialogActivity activity);
}

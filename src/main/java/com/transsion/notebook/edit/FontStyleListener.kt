/*
 * Bridges the style toolbar to the note editor. Each toggle is logged with the fragment's
 * pending-change flag, sent to analytics with 1 for applied or 0 for removed, and then applied to
 * or removed from the fragment's content editor. Before it is applied, the text colour at index 0
 * is rewritten to suit the bottom panel's mode. Applying a text size also expands the editor
 * helper's sheet.
 */
package com.transsion.notebook.edit

import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout3
import feature.flags.FeatureFlags

// Reports font style toggles and applies them to the editor.
class FontStyleListener internal constructor(
    private val fragment: NoteEditFragment,
) : StyleToolbar.StyleListener {
    override fun onStyleRemoved(item: StyleToolbar.StyleItem) {
        val pendingChange = fragment.getHasPendingChange()
        LogUtils2.logString(pendingChange, "onFontStyleUnSelect: " + item.type.name)
        val analytics = LazyInitializer.instance.analytics
        val name = item.type.name
        val styleValueOf = FeatureFlags.styleValueOf(item)
        analytics.trackNoteEditTextBtnClick(name, 0, styleValueOf)
        fragment.contentEditor.applyTextStyle(item, false)
    }

    override fun onStyleApplied(item: StyleToolbar.StyleItem) {
        val pendingChange = fragment.getHasPendingChange()
        LogUtils2.logString(pendingChange, "onFontStyleSelect: " + item.type.name)
        val analytics = LazyInitializer.instance.analytics
        val name = item.type.name
        val styleValueOf = FeatureFlags.styleValueOf(item)
        analytics.trackNoteEditTextBtnClick(name, 1, styleValueOf)
        // For the text colour at index 0 in any mode other than 0, the value is replaced: modes 8
        // and 10 get opaque white, and every other mode gets black with 0xCC alpha. Mode 0 keeps
        // the item's own value.
        if (item.type == TextFormatType.TYPE_TEXT_COLOR && item.index == 0 && fragment.bottomPanelHelper.modeCode() != 0) {
            if (fragment.bottomPanelHelper.modeCode() == 8 || fragment.bottomPanelHelper.modeCode() == 10) {
                item.value = "#FFFFFFFF"
            } else {
                item.value = "#CC000000"
            }
        }
        // The colour rewrite above has to come before this call, because the item is passed with
        // its changed value.
        fragment.contentEditor.applyTextStyle(item, true)
        // Only a text-size change expands the sheet, and only when the editor helper layout
        // exists.
        if (item.type == TextFormatType.TYPE_TEXT_SIZE) {
            val helper = fragment.contentEditor.getNewEditorHelperLayout3()
            if (helper != null) {
                helper.expandSheet()
            }
        }
    }
}

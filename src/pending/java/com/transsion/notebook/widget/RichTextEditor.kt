package com.transsion.notebook.widget

import com.google.gson.reflect.TypeToken
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.converter.PrepareDataHelper
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.utils.BitmapCacheHelper
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.notebook.widget.neweditor.SpanEntryLoader
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.updateNewEditorPlaceholderMedia
import com.transsion.notebook.widget.sheetview.SheetContent
import com.transsion.notebook.widget.text.NoteLinkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RichTextEditor {

    /**
     * Thread.sleep blocks the calling thread, so this must run off the main thread; only the UI
     * work switches to Main.
     */
    private suspend fun loadContentCoroutine(
        noteBean: NoteBean,
        rtEditText: RTEditText,
        mediaClickListener: RTEditText.OnMediaClickListener, callback: () -> Unit
    ) {
        val contentHTML: String = noteBean.getContentHTML()
        var waitTime = 0
        // Wait up to 10 seconds for the converter to cache the spannable
        while (PrepareDataHelper.getCachedSpannable(contentHTML) == null && waitTime <= 10000) {
            // Polls in 50 ms steps, at most 201 sleeps (about 10.05 s), then goes on even if
            // nothing was cached.
            Thread.sleep(50)
            waitTime += 50
        }
        withContext(Dispatchers.Main) {
            rtEditText.setEnabled(true)
            setRichTextEditing(rtEditText, contentHTML, noteBean.getPicViewerMode())
            val helper = getNewEditorHelperLayout(this@RichTextEditor)
            helper?.bindMedia(this@RichTextEditor, noteBean.getUUID(), mediaClickListener)
            NoteLinkUtils.applyLinkStyle(rtEditText, this@RichTextEditor, mContext)
            rtEditText.setSelection(rtEditText.length())
            if (mContext is BaseActivity) {
                SpanEntryLoader.loadSpanEntries(mContext as BaseActivity, rtEditText)
            }
            // The callback runs after content, media, links and the cursor are set, but before
            // placeholders are refreshed.
            callback.invoke()

            val editable = rtEditText.editableText ?: return@withContext
            val spans = editable.getSpans(0, editable.length, ImageSpan::class.java)
            for (span in spans) {
                // Each image's placeholder bitmap is dropped; images whose bitmap is not yet
                // cached get their placeholder media refreshed.
                BitmapCacheHelper.removeCachedPHBitmap(span.image.filePath)

                if (!BitmapCacheHelper.bitmapIsCached(span.image.filePath)) {
                    updateNewEditorPlaceholderMedia(this@RichTextEditor, span.image, mediaClickListener)
                    // Suspends between updates so other main-thread work can run.
                    delay(10)
                }
            }
        }
    }

    private class NoteContentTypeToken : TypeToken<SheetContent?>()

    private class TrackSheetInfoTypeToken : TypeToken<SheetContent?>()
}

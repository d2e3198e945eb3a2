package com.transsion.notebook.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ToastUtils
import app.creation.PreviewInfo
import app.dialog.AdaptiveDialog
import app.res.LayoutResources
import app.res.ViewIds
import app.resources2.ColorRes
import app.resources2.StringRes
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.views.activity.SharePreviewActivity
import com.transsion.notebook.widget.MorePopupWindow
import com.transsion.notebook.widget.neweditor.getNewEditorPureText
import kotlinx.coroutines.launch

/**
 * Sharing from the editor. The action bar's share button, and the share row of its more menu
 * (MorePopupWindow, which also pins the note and opens its backgrounds), ask whether the note goes
 * as a picture or as text. As a picture the note is drawn once its pictures are loaded
 * (ShareGenPicTask) and shown on SharePreviewActivity, which shares it; as text it goes to the
 * system's share sheet.
 */
class NoteShare(private val fragment: NoteEditFragment) : MorePopupWindow.MorePopupListener {

    /** The more menu, while it is open. */
    var morePopup: MorePopupWindow? = null
        private set

    fun bind() {
        val bar = fragment.binding.editActionbar
        bar.ivShare.setOnClickListener { chooseStyle() }
        bar.ivMore.setOnClickListener { showMore(it) }
    }

    private fun showMore(anchor: View) {
        val note = fragment.currentNote
        val popup = MorePopupWindow(fragment.fragmentContext, ArrayList<Any>(), false, note.isTop == 1, note.isEncrypted, true, true, this)
        popup.showAsDropDown(anchor)
        morePopup = popup
    }

    override fun onItemSelected(i: Int) {}

    override fun onPinToggled(imageView: ImageView, textView: TextView) {
        val note = fragment.currentNote
        note.isTop = if (note.isTop == 1) 0 else 1
        note.topTime = if (note.isTop == 1) System.currentTimeMillis() else 0
        fragment.onContentChanged()
        morePopup?.dismiss()
    }

    override fun onBackgroundClicked() {
        morePopup?.dismiss()
        fragment.showBackgroundPanel()
    }

    override fun onLockToggled(imageView: ImageView, textView: TextView) {}

    override fun onShareClicked() {
        morePopup?.dismiss()
        chooseStyle()
    }

    /** Picture or text. */
    fun chooseStyle() {
        val context = fragment.fragmentContext
        val styles = arrayOf(context.getString(StringRes.note_share_style_picture), context.getString(StringRes.note_share_style_text))
        AdaptiveDialog.Builder(context)
            .setTitle(StringRes.note_share_style)
            .setAdapter(ArrayAdapter(context, LayoutResources.os_prompt_dialog_list_item, ViewIds.text_list_item, styles)) { _, which ->
                if (which == 0) shareAsPicture() else shareAsText()
            }
            .show()
    }

    private fun setPreviewTexts() {
        PreviewInfo.setLabel(fragment.titleView.text.toString())
        PreviewInfo.setText(fragment.contentEditor.getNewEditorPureText())
    }

    private fun shareAsPicture() {
        fragment.lifecycleScope.launch {
            ShareGenPicTask().run(fragment)
            val bitmap = drawNote()
            if (bitmap == null) {
                ToastUtils.showShortToast(StringRes.note_share_creating_pic_fail)
                return@launch
            }
            setPreviewTexts()
            PreviewInfo.setBitmap(bitmap)
            val intent = Intent(fragment.fragmentContext, SharePreviewActivity::class.java)
                .putExtra("isAiBg", !fragment.backgroundInfo.localPath.isNullOrEmpty())
                .putExtra("is_lock_note", fragment.currentNote.isEncrypted)
            fragment.startActivity(intent)
        }
    }

    /** The title, time and body as they show, over the note's background. */
    private fun drawNote(): Bitmap? {
        val view = fragment.binding.messageView
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(fragment.fragmentContext.getColor(ColorRes.share_bitmap_bg))
        fragment.binding.bgLayout.drawable?.constantState?.newDrawable()?.let {
            it.setBounds(0, 0, view.width, view.height)
            it.draw(canvas)
        }
        view.draw(canvas)
        return bitmap
    }

    private fun shareAsText() {
        setPreviewTexts()
        val context = fragment.fragmentContext
        ShareHelper.shareText(context, context.getString(StringRes.note_share_button_text), ShareHelper.buildShareText(context))
    }
}

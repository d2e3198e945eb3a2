package com.transsion.notebook.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ToastUtils
import app.creation.PreviewInfo
import app.dialog.AdaptiveDialog
import app.lock.EncryptManager
import app.res.LayoutResources
import app.resources2.ColorRes
import app.resources2.DimenIds
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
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
 * system's share sheet. The lock row locks or unlocks the note, once a pattern is set.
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

    /** The pattern set screen, opened from the lock row while no pattern is set; once one is, the note locks. */
    private val patternSet = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) setLocked(true)
    }

    /** As the note list's lock and unlock: with a pattern the note is locked at once (kept on save), without one the guide leads to setting it. */
    override fun onLockToggled(imageView: ImageView, textView: TextView) {
        val lock = !fragment.currentNote.isEncrypted
        val analytics = LazyInitializer.instance.analytics
        if (lock) analytics.trackNoteLockClick(2)
        if (!lock || EncryptManager.getInstance().isPasswordSet) {
            setLocked(lock)
            imageView.setImageDrawable(fragment.fragmentContext.getDrawable(if (lock) DrawableRes.ic_unlock_more_popup_window else DrawableRes.ic_lock_more_popup_window))
            textView.setText(if (lock) StringRes.decrypt_note else StringRes.lock)
            return
        }
        morePopup?.dismiss()
        val context = fragment.fragmentContext
        DialogUtils.showSetPasswordDialog(context, { _, _ ->
            analytics.trackNoteLockPwpopOk()
            patternSet.launch(Intent(context, WelleVexActivity::class.java).putExtra("isLockCheck", false))
        }, null)
        analytics.trackNoteLockPwpopShow()
    }

    private fun setLocked(lock: Boolean) {
        val note = fragment.currentNote
        note.encryptState = if (lock) 1 else 0
        fragment.onContentChanged()
        LazyInitializer.instance.analytics.trackNoteLockDone(2, note.encryptState)
        if (lock) {
            ToastUtils.showShortToast(StringRes.note_set_locked)
            (fragment.activity as? NoteEditActivity)?.viewModel?.syncWidgetState(fragment.fragmentContext, note)
        }
    }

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

    /**
     * The title, time and body as they show, over the note's background, without the cursor of
     * the field being typed in; below them the share footer, with the watermark while the
     * settings' switch (note_mark_key) is on.
     */
    private fun drawNote(): Bitmap? {
        val view = fragment.binding.messageView
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val mark = PreferenceUtils.getBoolean2("note_mark_key", true)
        LazyInitializer.instance.analytics.trackShareWatermark(!mark)
        val footer = fragment.binding.shareLayout
        val water = footer.findViewById<ImageView>(ViewIds.iv_water)
        water.setImageResource(if (NoteUtils.IS_INFINIX) DrawableRes.ic_infinix_water else if (NoteUtils.IS_ITEL) DrawableRes.ic_itel_water else DrawableRes.ic_tecno_water)
        water.visibility = if (mark) View.VISIBLE else View.GONE
        footer.layoutParams.height = view.resources.getDimensionPixelSize(if (mark) DimenIds.text_from_below_height else DimenIds.text_from_below_height_nowatermark)
        footer.visibility = View.VISIBLE
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        view.layout(view.left, view.top, view.right, view.top + view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(fragment.fragmentContext.getColor(ColorRes.share_bitmap_bg))
        fragment.binding.bgLayout.drawable?.constantState?.newDrawable()?.let {
            it.setBounds(0, 0, view.width, view.height)
            it.draw(canvas)
        }
        val focused = view.findFocus() as? TextView
        focused?.isCursorVisible = false
        view.draw(canvas)
        focused?.isCursorVisible = true
        footer.visibility = View.GONE
        return bitmap
    }

    private fun shareAsText() {
        setPreviewTexts()
        val context = fragment.fragmentContext
        ShareHelper.shareText(context, context.getString(StringRes.note_share_button_text), ShareHelper.buildShareText(context))
    }
}

package com.transsion.notebook.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.resources2.LayoutIds

/**
 * Full-screen progress popup (layout progress_full_dlg: a percentage, a bar and a cancel text).
 * It shows as soon as it is made; the back key runs the back event instead of closing it.
 */
class ProgressFullDlg(context: Context) : Dialog(context) {
    private val contentView: View = View.inflate(context, LayoutIds.progress_full_dlg, null)
    private var keyBackEvent: (() -> Unit)? = null

    init {
        setContentView(contentView)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        show()
    }

    fun getPopupContentView(): View = contentView

    fun setKeyBackEvent(event: () -> Unit) {
        keyBackEvent = event
    }

    @Deprecated("Dialog.onBackPressed")
    override fun onBackPressed() {
        keyBackEvent?.invoke()
    }

    fun isDismiss(): Boolean = !isShowing

    fun isDismissed(): Boolean = !isShowing

    /** Lays the popup out again over the whole window, as after a size change. */
    fun refreshLayout(animate: Boolean) {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.requestLayout()
    }
}

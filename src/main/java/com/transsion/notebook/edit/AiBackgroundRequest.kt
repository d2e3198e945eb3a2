package com.transsion.notebook.edit

import app.bootstrap.ToastUtils
import app.resources2.StringRes
import com.transsion.notebook.intelligent.BackgroundInfo
import mapper.toAiBgBean
import mapper.toBackgroundInfo

/**
 * The AI tile of the theme panel (BgChangeAdapter's change entry). Once the user has agreed to
 * the background service's privacy terms, AiBgViewModel asks the background server for pictures
 * that fit the note and downloads the next one; [apply] then makes it the note's background.
 * Each further tap brings the next picture.
 */
class AiBackgroundRequest(private val fragment: NoteEditFragment, private val apply: (BackgroundInfo) -> Unit) {
    private val viewModel
        get() = fragment.intelligentViewModel
    private var observing = false

    /** The AI tile was tapped: asks for consent first, then for a background. */
    fun onItemEdit() {
        observe()
        if (viewModel.showPrivacyDialogIfNeeded(fragment.requireActivity().fragmentManager)) {
            request()
        }
    }

    private fun request() {
        viewModel.requestAiBg(fragment.getCurrentNote(true), fragment.fragmentContext)
    }

    private fun observe() {
        if (observing) {
            return
        }
        observing = true
        val owner = fragment.viewLifecycleOwner
        // Agreeing in the privacy dialog goes on with the request.
        viewModel.userAgreeLive.observe(owner) {
            if (it == true) request()
        }
        // A page of backgrounds came (1), or the server has no more (2, the cached ones are used
        // again): the next one is downloaded. 0: the server could not be reached.
        viewModel.statusLive.observe(owner) { status ->
            if (status == 1 || status == 2 && viewModel.bgInfoList.isNotEmpty()) {
                viewModel.showNextBg(fragment.fragmentContext)
            } else if (status == 0) {
                failed()
            }
        }
        // 3: the picture is downloaded and stored; 4: it is not.
        viewModel.downloadStateLive.observe(owner) { state ->
            if (state == 3) {
                viewModel.isRequesting = false
                // A copy, as the stored background reads back: the model's own entry changes with the next request.
                apply(toBackgroundInfo(toAiBgBean(viewModel.backgroundInfo))!!)
            } else if (state == 4) {
                failed()
            }
        }
    }

    private fun failed() {
        viewModel.isRequesting = false
        ToastUtils.showShortToast(StringRes.network_check_toast)
    }
}

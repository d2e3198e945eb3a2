/*
 * Receives text selected in another app through the process-text extra and shows itself as a
 * bottom-anchored window with no visible dimming. It passes the text, with the caller's resolved
 * source, to GlobalExcerptViewModel. Two LiveData streams decide how it ends: finishRequest closes
 * it at once when the view model hands the text off elsewhere, and saveResult shows a snackbar
 * once the note is saved. The snackbar's action opens the saved note in NoteEditActivity by the
 * view model's excerptNoteId, and dismissing the snackbar finishes the activity. Configuration
 * changes go to a WindowManagerDelegate created in onCreate.
 */
package com.transsion.notebook.excerpt

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import com.google.android.material.snackbar.Snackbar
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.folder.FolderWindowListener
import com.transsion.notebook.folder.WindowInfo
import com.transsion.notebook.folder.WindowManagerDelegate
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.isActivityMultiWindowed
import com.transsion.notebook.utils.isEmbeddingFolder
import app.binding.ExcerptBinding2
import app.resources.AttrIds
import app.resources.ResourceIds
import referrer.SourceResolver

class GlobalExcerptActivity : AppCompatActivity(), FolderWindowListener {
    private val TAG: String = "GlobalExcerptActivity"

    lateinit var binding: ExcerptBinding2
    private val animationDuration = 350L
    private val snackbarTextSize = 14f

    private var windowManagerDelegate: WindowManagerDelegate? = null

    private var excerptText: CharSequence? = null

    /**
     * Observer target for finishRequest; the LiveData starts at false and hands that value to new
     * observers, and this method ignores it.
     */
    private fun finishIfSaved(activity: GlobalExcerptActivity, isSaved: Boolean) {
        if (isSaved) {
            activity.finish()
        }
    }

    /**
     * Only a true save result shows the tip, so the initial false from subscribing does nothing.
     * Dismissing the snackbar, by timeout or any other way, finishes the activity, so the screen
     * closes after the tip even if the action is never tapped.
     */
    private fun showSaveTip(
        activity: GlobalExcerptActivity,
        viewModel: GlobalExcerptViewModel,
        isSaved: Boolean
    ) {
        if (isSaved) {
            val snackbar: Snackbar = Snackbar.make(
                binding.root, getText(StringRes.note_save_tip), Snackbar.LENGTH_LONG
            ).addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    finish()
                }
            }).setAction(StringRes.category_view) { view ->
                openNoteEditor(this, viewModel, view)
            }
            snackbar.view.setBackgroundResource(DrawableRes.bg_snackbar)
            val view = snackbar.view
            val actionTextView = view.findViewById<Button>(ResourceIds.snackbar_action)
            actionTextView.setTextSize(snackbarTextSize)
            actionTextView.background = null
            // The action text uses the theme's platform color unless one of the NoteUtils brand
            // flags selects a brand-specific color.
            var color = ViewUtils.resolveThemeColor(this, AttrIds.os_platform_basic_color)
            if (NoteUtils.IS_INFINIX) {
                color = getColor(ColorRes.note_excerpt_snakbar_text_color_xos)
            } else if (NoteUtils.IS_ITEL) {
                color = getColor(ColorRes.note_excerpt_snakbar_text_color_itel)
            }
            snackbar.setActionTextColor(color)
            snackbar.show()
        }
    }

    /**
     * Opens the just-saved note for editing; excerptNoteId stays -1 until updateExcerptNote has
     * stored the note, and this is reached only from the snackbar shown after saving. On foldable
     * screens only NEW_TASK is added; elsewhere CLEAR_TOP also removes activities above an
     * existing editor in its task. The activity finishes after the editor is started and app state
     * and analytics are notified.
     */
    private fun openNoteEditor(
        activity: GlobalExcerptActivity,
        viewModel: GlobalExcerptViewModel,
        view: View
    ) {
        val intent = Intent(activity, NoteEditActivity::class.java)
        intent.putExtra("edit_note_id", viewModel.excerptNoteId)
        intent.putExtra("is_edit_note", true)
        intent.putExtra("create_from_type", 4)
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        LazyInitializer.instance.appState().onExcerptNoteOpened()
        NoteAnalytics.getInstance().trackNotePageEnter("global shorthand")
        finish()
    }

    override fun onWindowInfoChanged(windowInfo: WindowInfo) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // windowManagerDelegate stays null until onCreate creates it, so a null-safe call is used.
        windowManagerDelegate?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_excerpt_layout)
        val viewModel = ViewModelProvider(this).get(GlobalExcerptViewModel::class.java)
        binding.setExcerpt(viewModel)

        val attributes: WindowManager.LayoutParams = window.attributes
        // A dim amount of zero keeps FLAG_DIM_BEHIND below from darkening what lies behind this
        // window.
        attributes.dimAmount = 0.0f
        attributes.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        window.attributes = attributes
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        setFinishOnTouchOutside(true)

        // finishRequest is set on the floating-window path; the observer gets its latest value
        // once this activity is started.
        viewModel.finishRequest.observe(this) {
            finishIfSaved(this, it)
        }
        // Null when the launching intent has no process-text extra; then nothing is saved or
        // handed off.
        excerptText = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
        windowManagerDelegate = WindowManagerDelegate(this, this, false)

        val from = SourceResolver().resolve(this).toString()
        Log.d(TAG, "onCreate from:  " + from)

        val isLandscape = NoteUtils.isLandscape(this)
        // Embedded, multi-window or landscape display stores window mode 1 in the app state;
        // anything else stores 0.
        if (isEmbeddingFolder() || isActivityMultiWindowed() || isLandscape) {
            LazyInitializer.instance.appState().setWindowMode(1)
        } else {
            LazyInitializer.instance.appState().setWindowMode(0)
        }

        // saveResult is observed only when there is text, because only receiveExcerpt can set it
        // to true.
        excerptText?.let {
            viewModel.saveResult.observe(this) { saved ->
                showSaveTip(this, viewModel, saved)
            }
            viewModel.receiveExcerpt(it.toString(), from)
        }
        // With an empty intent swapped in, later getIntent calls in this instance no longer return
        // the excerpt text.
        setIntent(Intent())
    }

}

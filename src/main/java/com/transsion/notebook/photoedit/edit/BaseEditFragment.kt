/*
 * Base class for the photo edit fragments. It inflates a data-binding layout from layoutId and
 * shares view models with the parent fragment and the activity. Each pageIndex value from the
 * activity view model is sent to onStep0 through onStep3. By default, steps 1 to 3 set the
 * parent-scoped editMode to the same number. Subclasses override onLayoutReady for work that needs
 * measured views, and override needsAbandonConfirm and exitEdit to control how confirmExit leaves
 * the editor.
 */
package com.transsion.notebook.photoedit.edit

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.dialog.AdaptiveDialog
import app.resources2.StringRes
import com.transsion.notebook.photoedit.PhotoToolViewModel
import com.transsion.notebook.photoedit.PhotoEditViewModel as PhotoViewModel
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.ViewUtils

abstract class BaseEditFragment<B : ViewDataBinding> : Fragment() {

    lateinit var binding: B
    abstract val layoutId: Int

    /**
     * Scoped to the parent fragment, so sibling edit fragments under the same parent share one
     * instance. requireParentFragment throws if the fragment has no parent.
     */
    val editViewModel by viewModels<PhotoEditViewModel>(ownerProducer = {
        requireParentFragment()
    })

    val photoViewModel:PhotoViewModel by activityViewModels()
    val toolViewModel:PhotoToolViewModel by activityViewModels()

    private var dialog: AdaptiveDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observed with the fragment as lifecycle owner, so updates arrive only while the fragment
        // is at least started.
        photoViewModel.pageIndex.observe(this){
            handleToolAction(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so onLayoutReady runs only once, after the
                // first layout pass.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onLayoutReady()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A showing abandon dialog is dismissed and rebuilt through confirmExit, so it appears
        // again under the new configuration.
        dialog?.takeIf { it.isShowing }?.run {
                dismiss()
                confirmExit()
        }
    }

    open fun onLayoutReady() {

    }

    open fun exitEdit(save: Boolean = true) {}

    fun confirmExit() {
        if (needsAbandonConfirm()) {
            // The message depends on whether this fragment is a DoodleFragment. The dialog
            // callback exits without saving.
            dialog = DialogUtils.showAbandonDialog(context, ViewUtils.selectValue(this is DoodleFragment, StringRes.abandon_doodle, StringRes.abandon_crop)){
                _,_->
                exitEdit(false)
            }
        } else {
            exitEdit(false)
        }
    }

    open fun needsAbandonConfirm() = false


    /**
     * Any value other than 0 to 3, including null, is ignored.
     */
    private fun handleToolAction(step:Int?) {
        when (step) {
            0 -> {
                onStep0()
            }
            1 -> {
                onStep1()
            }
            2 -> {
                onStep2()
            }
            3 -> {
                onStep3()
            }
        }
    }

    open fun onStep0() {
    }

    open fun onStep1() {
        editViewModel.editMode = 1
    }

    open fun onStep2() {
        editViewModel.editMode = 2
    }

    open fun onStep3() {
        editViewModel.editMode = 3
    }

}

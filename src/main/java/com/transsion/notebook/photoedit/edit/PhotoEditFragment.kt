/*
 * Shows the editing area for one photo page and keeps it in step with an activity-scoped view
 * model shared across pages. The page number and note id come in through arguments and are copied
 * into a fragment-scoped view model in onCreate. When the shared data reports photos ready, the
 * page's bitmap is loaded in a coroutine and stored as a mutable copy. Tool changes swap child
 * fragments, and zoom changes run OCR or show the OCR extract button.
 */
package com.transsion.notebook.photoedit.edit

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.OcrExtractLayoutBinding
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.photoedit.PhotoEditManager
import com.transsion.notebook.photoedit.PhotoEditViewModel
import com.transsion.notebook.photoedit.edit.PhotoEditViewModel as PageEditViewModel
import com.transsion.tpen.data.bean.CanvasBean
import com.transsion.notebook.utils.AnimationUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.StatusBarUtils
import com.transsion.widgetslib.util.DensityUtils2
import kotlinx.coroutines.launch
import ui.animation.AppStateChecker

class PhotoEditFragment : Fragment() {

    /**
     * Child fragment currently placed in ViewIds.edit_fragment; switchFragment compares its tag to
     * skip redundant switches.
     */
    private var currentFragment: Fragment? = null
    private var pageNum = 0
    /**
     * Keyed by tag, so a child fragment created once is reused later instead of built again.
     */
    private val fragmentCache = mutableMapOf<String, Fragment>()

    private lateinit var binding: OcrExtractLayoutBinding
    private val editViewModel: PageEditViewModel by viewModels()
    private val sharedViewModel: PhotoEditViewModel by activityViewModels()

    private var noteId: String? = ""

    companion object Factory {

        /**
         * The argument keys written here must match the ones onCreate reads back.
         */
        fun newInstance(pageNum: Int, noteId: String?): PhotoEditFragment =
            PhotoEditFragment().apply {
                arguments = Bundle().apply {
                    putInt("page_num", pageNum)
                    putString("note_id", noteId)
                }
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageNum = it.getInt("page_num")
            noteId = it.getString("note_id")
        }
        // Set only after the arguments are read, so the view model receives this page's number and
        // note id.
        editViewModel.modifyFlag = pageNum
        editViewModel.sourceName = noteId
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            LayoutIds.photo_edit_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOcrButton()
        observeViewModels()
    }

    private fun observeViewModels() {
        // Observers are bound to viewLifecycleOwner, so callbacks stop once the view is destroyed
        // and never touch a dead binding.
        sharedViewModel.photoLoaded.observe(viewLifecycleOwner, ::startImageLoad)
        sharedViewModel.pageIndex.observe(viewLifecycleOwner, ::onToolChanged)
        sharedViewModel.canUndo.observe(viewLifecycleOwner, ::onEditingStateChanged)
        sharedViewModel.zoomLevel.observe(viewLifecycleOwner, ::onImageStateChanged)
        editViewModel.ocrResult.observe(viewLifecycleOwner, ::onOcrVisibilityChanged)
    }

    private fun initOcrButton() {
        if (NoteUtils.IS_INFINIX) {
            binding.ocrExtract.setImageResource(DrawableIds.ocr_image_extract_xos)
        }
        // Status bar height is measured once, when the button is set up
        val statusBarHeight = if (!DensityUtils2.isFullScreen(context))
            StatusBarUtils.getStatusBarHeight(context) else 0
        binding.ocrExtract.setOnClickListener { ocrClicked(statusBarHeight) }
    }

    private fun startImageLoad(dataReady: Boolean) {
        if (dataReady) {
            loadOriginImage()
        }
    }

    private fun loadOriginImage() {
        lifecycleScope.launch {
            val bean = sharedViewModel.photoPaths[pageNum] as CanvasBean
            // An edited page loads its saved PNG instead of the original, e.g. paintDir "/d" and
            // uuid "u" give "/d/u.png"; otherwise the photo path at the same page index is used.
            val path = if (bean.picEdit) {
                bean.paintDir + "/" + bean.uuid + ".png"
            } else {
                sharedViewModel.photos[pageNum] as String
            }
            Log.d("PhotoEditFragment", "dataReady: num = $pageNum, path = $path")
            val bitmap = editViewModel.getBitmap(path)
            onImageLoaded(bitmap)
        }
    }

    private fun onImageLoaded(bitmap: Bitmap?) {
        val bw = bitmap?.width
        val bh = bitmap?.height
        Log.d("PhotoEditFragment", "onImageLoadFinish : $bw $bh")
        editViewModel.let {
            // The copy is a mutable ARGB_8888 bitmap that later editing can draw on; a null load
            // leaves the view model's bitmap null.
            it.bitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
            it.canvasBean = sharedViewModel.photoPaths[pageNum] as CanvasBean?
            it.imagePath = sharedViewModel.photos[pageNum] as String?
            it.savingState.postValue(true)
        }
    }

    private fun onToolChanged(index: Int?) {
        // Index 3 is ignored entirely; indexes 1 and 2 also hide the extract layout after
        // switching.
        if (index != 3) {
            sharedViewModel.tabs[index]?.let {
                switchFragment(it)
            }
            index?.takeIf { it == 1 || it == 2 }?.let {
                binding.extractLayout.visibility = View.GONE
            }
        }
    }

    private fun switchFragment(tag: String) {
        val oldFragment = currentFragment
        // Returns early when the requested tag is already the current child.
        if (oldFragment?.tag == tag) return

        childFragmentManager.run {
            var ft = beginTransaction()

            val findFragment = findFragmentByTag(tag)
            // A fragment the manager already holds under this tag becomes current, and no
            // transaction is committed.
            if (findFragment?.tag == tag) {
                currentFragment = findFragment
                return
            }

            findFragment?.also {
                currentFragment = findFragment
                ft.remove(it)
                executePendingTransactions()
                ft.commitAllowingStateLoss()
                ft = beginTransaction()
            }

            // A cache miss creates the fragment and stores it, e.g. the first "crop" request
            // builds a CropFragment that every later "crop" reuses.
            currentFragment = fragmentCache[tag] ?: createFragment(tag).also {
                currentFragment = it
                fragmentCache[tag] = it
            }
            Log.d("PhotoEditFragment", "replaceFragment $tag: $currentFragment")
            currentFragment?.also {
                ft.replace(ViewIds.edit_fragment, it, tag)
                // Going from doodle to crop registers the doodle's animation view as a shared
                // element named "share_crop_anim" for the transition.
                if (it is CropFragment && oldFragment is DoodleFragment) {
                    ft.addSharedElement(oldFragment.showAnimView(),
                        "share_crop_anim")
                }
            }
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Any unrecognised tag falls back to a DoodleFragment.
     */
    private fun createFragment(tag: String): Fragment = when (tag) {
        "doodle" -> DoodleFragment()
        "crop" -> CropFragment()
        else -> DoodleFragment()
    }

    private fun onEditingStateChanged(canUndo: Boolean) {
        if (canUndo) {
            // Only the page currently selected hides its OCR button when undo becomes available.
            if (sharedViewModel.selectedIndex == pageNum) {
                setOcrVisible(false)
            }
        }
    }

    private fun onImageStateChanged(zoomLevel: Int?) {
        sharedViewModel.let {
            // Every zoom change clears canUndo; a selectedIndex of -1 is filled from eventIndex
            // before the page is compared.
            it.canUndo.value = false
            if (it.selectedIndex == -1) {
                it.selectedIndex = it.eventIndex
            }
            if (zoomLevel == 0 && it.selectedIndex == pageNum) {
                LazyInitializer.instance.ensurePhotoEdit()
                // When enabled is set, the panel update is delayed by 200 ms once and the flag is
                // cleared, so later updates run immediately.
                if (it.enabled) {
                    binding.flEditFragment.postDelayed({ updatePanelVisibility(true) }, 200)
                    it.enabled = false
                } else {
                    updatePanelVisibility(true)
                }
            }
        }
    }

    private fun updatePanelVisibility(isVisible: Boolean) {
        // The first call only starts OCR, whose result arrives through the ocrResult observer;
        // later calls show the button only if that result was true.
        if (!editViewModel.ocrDone) {
            editViewModel.launchOcr()
        } else if (editViewModel.ocrResult.value == true) {
            setOcrVisible(isVisible)
        }
    }

    private fun setOcrVisible(isVisible: Boolean) {
        if (isVisible) {
            // The slide-in runs only when the button was not already visible; the offset is the
            // icon width, negative in LTR and positive in RTL.
            if (binding.ocrExtract.visibility != View.VISIBLE) {
                binding.ocrExtract.visibility = View.VISIBLE
                binding.extractLayout.visibility = View.VISIBLE
                val x = if (AppStateChecker.isRtl()) requireActivity().resources
                    .getDimensionPixelSize(DimenIds.ocr_icon_width)
                else -requireActivity().resources
                    .getDimensionPixelSize(DimenIds.ocr_icon_width)
                AnimationUtils2.createSlideInAnimator(binding.extractLayout, x).start()
            }
        }
        if (!isVisible) {
            // Hiding affects only the button; extractLayout keeps its current visibility.
            binding.ocrExtract.visibility = View.GONE
        }
    }

    private fun onOcrVisibilityChanged(result: Boolean) {
        setOcrVisible(result)
    }

    private fun ocrClicked(statusBarHeight: Int) {
        // Launches OCR with this page's index, the status bar height captured at setup and the
        // view model's bitmapHolder.
        PhotoEditManager.getInstance().launchOcr(context,
            pageNum,
            statusBarHeight,
            editViewModel.bitmapHolder)
    }

}

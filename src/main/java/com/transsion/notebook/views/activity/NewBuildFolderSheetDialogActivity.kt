/*
 * Shows a bottom sheet for creating a new folder or editing an existing one, where the user types
 * a name and picks a cover. onCreate reads the existing folder list and the entry source from the
 * intent. initViews reads the folder being edited, puts the default cover at the front of the
 * cover array, and wires up the name field, the four category tabs and the cover list. The tab
 * strip and the cover list follow each other, and tabSelectionSuppressed stops the two from
 * driving each other in a loop. On confirm, the name is resolved and written through FolderDao, a
 * FolderChangedEvent is posted and the sheet finishes.
 */
package com.transsion.notebook.views.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.DaoComponent
import app.bootstrap.ToastUtils
import app.resources2.DrawableIds
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.adapter.FolderCategoryAdapter
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.sketchimage.ScrollableLayoutManager
import com.transsion.notebook.utils.DimenUtil
import com.transsion.notebook.utils.EmojiInputFilter
import com.transsion.notebook.utils.InputTextUtils
import com.transsion.notebook.utils.NoteLengthFilter
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.xpopup.util.KeyboardUtils
import com.transsion.widgetslib.util.DensityUtils2
import com.transsion.widgetslib.widget.editext.OSMaterialEditText
import com.transsion.widgetslib.widget.tablayout.OSTabLayout
import com.transsion.widgetslib.widget.tablayout.TabLayout
import events.FolderChangedEvent
import events.FolderSheetRefreshEvent
import feature.flags.BackgroundStyles
import model.CategoryBean
import model.FolderBean
import model.FolderManager
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

class NewBuildFolderSheetDialogActivity : NoteBaseCloseBottomSheetDialog(),
    FolderCategoryAdapter.OnFolderClickListener {
    private val logTag: String = "NewBuildFolderSheetDialogActivity"
    private val tabTitleResIds = intArrayOf(
        StringRes.tab_folder_category_one,
        StringRes.tab_folder_category_two,
        StringRes.tab_folder_category_three,
        StringRes.tab_folder_category_Four
    )
    /**
     * Holds 23 covers before initViews adds the default cover at index 0. After that there are 24
     * entries in four groups of six, which match the four tabs: positions 0–5, 6–11, 12–17 and
     * 18–23.
     */
    private var coverResIds = intArrayOf(
        // 实底色
        DrawableIds.icon_solid_cover2, DrawableIds.icon_solid_cover3, DrawableIds.icon_solid_cover4,
        DrawableIds.icon_solid_cover5, DrawableIds.icon_solid_cover6,
        // 渐变色
        DrawableIds.icon_gradient_cover1, DrawableIds.icon_gradient_cover2, DrawableIds.icon_gradient_cover3,
        DrawableIds.icon_gradient_cover4, DrawableIds.icon_gradient_cover5, DrawableIds.icon_gradient_cover6,
        // 图形
        DrawableIds.icon_graphics_cover1, DrawableIds.icon_graphics_cover2, DrawableIds.icon_graphics_cover3,
        DrawableIds.icon_graphics_cover4, DrawableIds.icon_graphics_cover5, DrawableIds.icon_graphics_cover6,
        // 纸质
        DrawableIds.icon_local_cover1, DrawableIds.icon_local_cover2, DrawableIds.icon_local_cover3,
        DrawableIds.icon_local_cover4, DrawableIds.icon_local_cover5, DrawableIds.icon_local_cover6,
    )
    /**
     * Replaced in initViews by the platform-specific solid cover before it is added to the front
     * of coverResIds.
     */
    private var defaultCoverResId = DrawableIds.icon_solid_cover1
    /**
     * Zero serves two purposes: it marks that no number suffix is needed, and it is the operation
     * type sent for a newly created folder.
     */
    private var defaultNumber = 0

    companion object {
        private const val MAX_NAME_LENGTH = 40
    }

    /**
     * Works out the suffix for an unnamed folder from the existing folder names. It returns
     * defaultNumber whenever no folder has exactly the unnamed name. Otherwise it returns the
     * smallest number from 2 upward that no "<name> N" folder uses. For example, existing
     * "<name>", "<name> 2" and "<name> 4" give 3.
     */
    private val defaultNumb: Int
        get() {
            val folders = foldersInfo?.folderBeanList
            val exitingNumb: MutableList<Int> = ArrayList()
            val defaultStr = getString(StringRes.text_unnamed_folder)
            var containsDefaultName = false
            if (folders != null && !folders.isEmpty()) {
                for (currentCategory in folders) {
                    val exitingName = currentCategory.name
                    if (defaultStr == exitingName) {
                        containsDefaultName = true
                    }
                    // Matches the unnamed name followed by one whitespace character and digits, so
                    // the last space-separated token parsed below is the number.
                    val namePattern = Regex("$defaultStr\\s\\d+")
                    if (namePattern.matches(exitingName!!)) {
                        val numb = exitingName.split(" ").last()
                        if (numb.isNotEmpty()) {
                            exitingNumb.add(numb.toInt())
                        }
                    }
                }
                if ((exitingNumb.isEmpty() && !containsDefaultName) || !containsDefaultName) {
                    return defaultNumber
                }
                // 取从 2 开始的最小未被占用的编号
                return exitingNumb.let {
                    var impotentNumbInt = 2
                    while (impotentNumbInt in it) {
                        impotentNumbInt++
                    }
                    impotentNumbInt
                }
            }
            return defaultNumber
        }

    /**
     * Operation type posted in FolderChangedEvent when an existing folder is edited, as opposed to
     * defaultNumber for a new one.
     */
    private val existingFolderType = 1

    /**
     * Extra scroll distance applied after the keyboard appears, so the name field and button stay
     * visible. The hide offset of 0 means no scroll happens when the keyboard closes.
     */
    private var showOffsetDp = 230f
    private var hideOffsetDp = 0f
    private var coverItems: ArrayList<CategoryBean>? = null
    // UI components
    private var scrollView: NestedScrollView? = null
    private var coverImage: AppCompatImageView? = null
    private var categoryTabs: OSTabLayout? = null
    private var tabLayout: TabLayout? = null
    private var coverList: RecyclerView? = null
    private var nameEditText: OSMaterialEditText? = null
    private var confirmButton: Button? = null
    private var placeholderView: View? = null

    // Adapters & Managers
    private var coverAdapter: FolderCategoryAdapter? = null
    private var layoutManager: ScrollableLayoutManager? = null

    // Data
    private var titleText: String? = null
    private var folderBean: FolderBean? = null
    private var folderRepository: FolderDao? = null
    private var folderName: String? = null
    /**
     * Stays null until the user taps a cover. On confirm, null means the default cover for a new
     * folder, or the current cover kept for an edited one.
     */
    private var coverResId: Int? = null
    private var selectedCoverIndex = 0
    private var operationType = 0
    private var foldersInfo: FolderManager? = null
    private var coverIndex = 0
    private var configuration: Configuration? = null
    /**
     * Set while a list scroll is choosing a tab, so onTabSelected does not scroll the list back to
     * the start of that tab's group.
     */
    private var tabSelectionSuppressed = false
    private var fromSource = ""
    private var editMode = false

    override fun isFullHeight(): Boolean = true
    override fun isCloseButtonHidden(): Boolean = false
    override fun isSwipeDismissEnabled(): Boolean = true

    override fun initViews() {
        super.initViews()
        // The window is not resized for the keyboard; the insets listener below makes room with
        // the placeholder view instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        DensityUtils2.adjustWindow(this, false)
        EventBus.getDefault().register(this)
        setDraggable(true)
        setBottomInsetEnabled(true)
        setTitleVisible(false)
        setPeekHeight(DensityUtils2.dp2px(this, 120))
        // 解析参数与初始化数据
        folderBean = intent.getSerializableExtra("key_folder_bean") as FolderBean?
        defaultCoverResId = if (NoteUtils.IS_INFINIX)
            DrawableIds.icon_solid_cover_xos
        else
            DrawableIds.icon_solid_cover1
        // Must run before coverIndex is computed, so that indexes into coverResIds and coverItems
        // count the default cover as position 0.
        coverResIds = intArrayOf(defaultCoverResId) + coverResIds
        titleText = if (folderBean == null) {
            getString(StringRes.category_add_new)
        } else {
            getString(StringRes.folder)
        }
        // Finds the index of the edited folder's cover. An unknown cover id gives -1, which is
        // raised to 0, and a new folder also starts at 0.
        coverIndex = folderBean?.let { coverResIds.indexOfFirst { res -> res == it.coverId }.coerceAtLeast(0) } ?: 0
        val view = inflateContentView()
        // 2.配置标题和按钮
        createPageView(view).setTitle(titleText!!).setCloseIconVisibility(false)
        // 3.配置视图
        setupDialogView(view)
        // 4.初始化控件
        scrollView = findViewById(ViewIds.mNestedScrollView)
        coverImage = findViewById(ViewIds.rimv_note_cover)
        categoryTabs = findViewById(ViewIds.tab_category)
        coverList = findViewById(ViewIds.ry_note_cover)
        nameEditText = findViewById(ViewIds.edt_note_name)
        nameEditText?.editText?.ellipsize = TextUtils.TruncateAt.END
        confirmButton = findViewById(ViewIds.btn_new_build)
        placeholderView = findViewById(ViewIds.v_placeholder)
        // 5.初始化输入框
        nameEditText?.editText?.requestFocus()
        nameEditText?.editText?.filters = arrayOf(
            NoteLengthFilter(
                this,
                MAX_NAME_LENGTH,
                true,
                getString(StringRes.character_limit)
            ),
            EmojiInputFilter()
        )
        nameEditText?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateConfirmState()
            }
        })
        if (folderBean != null) {
            // Pre-fills the current name. The cursor is placed at the end, limited to the length
            // the field actually holds in case the input filters shortened the stored name.
            nameEditText?.editText?.setText(folderBean?.name)
            val textLength = nameEditText?.editText?.length() ?: 0
            nameEditText?.editText?.setSelection(
                min(
                    folderBean?.name?.length ?: 0,
                    textLength
                )
            )
        }
        confirmButton?.setOnClickListener { onConfirmClicked(it) }
        // Must come before setupCoverList, because setupCoverList selects a tab through tabLayout,
        // which only setupTabs assigns.
        setupWindowInsets()
        // 6.初始化分类
        setupTabs()
        // 7.初始化封面列表
        setupCoverList()
    }

    /**
     * Removes the sticky refresh event once it is delivered, so it is not handed again to the next
     * registration. Registration happens in initViews and ends in onDestroy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefresh(photoListEvent: FolderSheetRefreshEvent) {
        EventBus.getDefault().removeStickyEvent(photoListEvent)
    }

    private fun inflateContentView(): View =
        View.inflate(this, LayoutIds.activity_new_build_folder_sheet_dialog, null)

    private fun setupDialogView(view: View) {
    }

    private fun setupWindowInsets() {
        // When the keyboard inset first becomes positive, shows the placeholder and scrolls after
        // the next layout pass. When the inset is zero, hides the placeholder and scrolls by the
        // hide offset.
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom
            if (imeBottom > 0) {
                placeholderView?.apply {
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                        scrollView?.post { scrollByShowOffset() }
                    }
                }
            } else {
                placeholderView?.visibility = View.GONE
                scrollView?.post { scrollByHideOffset() }
            }
            // Passes the insets on to the decor view's own handling, so normal inset dispatch
            // still happens.
            view.onApplyWindowInsets(insets)
        }
    }

    private fun setupCoverList() {
        initCoverItems()
        layoutManager = ScrollableLayoutManager(this).apply { setCanScrollVertically(true) }
        coverList?.layoutManager = layoutManager
        coverAdapter = FolderCategoryAdapter(this).apply { setFolders(coverItems) }
        coverAdapter?.setOnFolderClickListener(this)
        coverList?.adapter = coverAdapter
        coverList?.addOnScrollListener(scrollListener)
        // Each tab covers six covers. For example, coverIndex 8 selects tab 1, and the list then
        // scrolls to position 8.
        val tabIndex = coverIndex / 6
        tabLayout?.getTabAt(tabIndex)?.select()
        coverList?.scrollToPosition(coverIndex)
        coverImage?.setImageResource(coverResIds[coverIndex])
    }

    private fun initCoverItems() {
        coverItems = ArrayList()
        // Builds one item per cover in coverResIds order, so an adapter position equals an index
        // into coverResIds; onFolderClick depends on this.
        for (i in 0 until coverResIds.size) {
            val item = CategoryBean().apply {
                isSelected = (i == coverIndex)
                setCategoryImage(coverResIds[i])
            }
            coverItems?.add(item)
        }
    }

    private fun setupTabs() {
        categoryTabs?.leftMaskView?.setBackgroundResource(DrawableRes.os_tab_mask_left)
        categoryTabs?.rightMaskView?.setBackgroundResource(DrawableRes.os_tab_mask_right)
        tabLayout = categoryTabs?.tabLayout
        tabLayout?.setSelectedTabIndicatorColor(getColor(NoteUtils.getThemeColorResId(this)))
        tabLayout?.setTabIndicatorFullWidth(true)
        val count = tabLayout?.tabCount!!
        //判断是否已有四个Tab
        if (count < 4) {
            tabLayout?.newTab()?.setText(tabTitleResIds[0])?.let { tabLayout?.addTab(it) }
            tabLayout?.newTab()?.setText(tabTitleResIds[1])?.let { tabLayout?.addTab(it) }
            tabLayout?.newTab()?.setText(tabTitleResIds[2])?.let { tabLayout?.addTab(it) }
            tabLayout?.newTab()?.setText(tabTitleResIds[3])?.let { tabLayout?.addTab(it) }
        }
        tabLayout?.setTabMode(0)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Analytics fires before the suppression check, so tab changes made by list
                // scrolling are also tracked.
                NoteAnalytics.getInstance().trackNoteManFeditTabClick(BackgroundStyles.INSTANCE.names[tab?.position ?: 0])
                if (tabSelectionSuppressed) { return }
                // Tab position times six gives the first cover of that group. Any other position
                // does nothing.
                when(tab?.position) {
                    0 -> { scrollCoverListTo(0) }
                    1 -> { scrollCoverListTo(6) }
                    2 -> { scrollCoverListTo(12) }
                    3 -> { scrollCoverListTo(18) }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Returns true if another folder already has this exact name. When editing, the folder with
     * the same id as the one being edited is skipped, so keeping the current name is allowed.
     */
    private fun isDuplicateName(name: String): Boolean {
        val existing = foldersInfo?.folderBeanList
        if (existing.isNullOrEmpty()) return false
        for (folder in existing) {
            if (folder.name == name && folderBean?.run { folder.id == id } != true) {
                return true
            }
        }
        return false
    }

    /**
     * Offset 0 places the target cover at the list's leading edge. This relies on the manager set
     * in setupCoverList being a LinearLayoutManager, because the cast throws otherwise.
     */
    private fun scrollCoverListTo(position: Int) {
        (coverList?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * Runs after every text change. Non-empty text enables the confirm button and resets the error
     * with an empty message; empty text disables the button and shows the name-required message.
     */
    private fun updateConfirmState() {
        val current = InputTextUtils.isEmpty(nameEditText?.editText?.text.toString())
        confirmButton?.isEnabled = !current
        if (!current) {
            nameEditText?.setError("")
        } else {
            nameEditText?.setError(getString(StringRes.name_not_null))
        }
    }

    private fun onConfirmClicked(view: View) {
        Log.d(logTag, "new button clicked")
        // Ignores repeated taps so a double tap cannot create two folders.
        if (TouchUtils.isRapidClick()) return
        folderName = resolveFolderName()
        Log.d(logTag, "folderName inputContent = $folderName")
        // An empty result here only comes from a duplicate name or input made only of whitespace,
        // because empty input is replaced by the unnamed name.
        if (folderName.isNullOrEmpty()) {
            nameEditText?.setError(getString(StringRes.category_name_exits))
            return
        }
        // The DAO is fetched from the application's Hilt entry point each time confirm is handled,
        // not injected into this activity.
        folderRepository = EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), DaoComponent::class.java).folderDao
        if (folderBean == null) {
            NoteAnalytics.getInstance().trackNweFolderSure(selectedCoverIndex.toString())
            // Falls back to the same platform default cover chosen in initViews when the user
            // never tapped a cover.
            val cover = coverResId ?: if (NoteUtils.IS_INFINIX) DrawableIds.icon_solid_cover_xos else DrawableIds.icon_solid_cover1
            val id = folderRepository?.createFolder(folderName, cover)
            operationType = defaultNumber
            folderBean = FolderBean().apply {
                if (id != null) {
                    this.id = id
                }
                name = folderName
                coverId = cover
                itemCount = 0
            }
            // 如果是从搬家入口进来的，通知监听方并提示
            if (fromSource == "from_move_folder") {
                EventBus.getDefault().post(folderBean)
                val moveSuccess = getString(StringRes.category_move_success)
                val success = String.format(moveSuccess, folderName)
                ToastUtils.showShortMessage(success)
            }
        } else {
            operationType = existingFolderType
            if (coverResId != null) {
                folderRepository?.updateFolderNameAndCover(folderBean!!.id, folderName, coverResId!!)
                folderBean?.name = folderName
                folderBean?.coverId = coverResId!!
            } else {
                folderRepository?.updateFolderNameAndCover(folderBean!!.id, folderName, folderBean!!.coverId)
                folderBean?.name = folderName
            }
        }
        // Posted for both paths, carrying the operation type (0 for new, 1 for edit), before the
        // sheet closes.
        EventBus.getDefault().post(FolderChangedEvent(folderBean!!, operationType, folderBean?.uuid!!))
        finish()
    }

    /**
     * Turns empty input into "<unnamed>" or "<unnamed> N" using defaultNumb. It turns a trimmed
     * name that clashes with another folder into "", and otherwise returns the trimmed input. For
     * example, "  Work " becomes "Work". The generated unnamed name is not checked for duplicates.
     */
    private fun resolveFolderName(): String {
        val inputContent = nameEditText?.editText?.text.toString()
        return when {
            inputContent.isEmpty() -> {
                val calculateNumb = defaultNumb
                Log.d(logTag, "calculateNumb: $calculateNumb")
                if (calculateNumb == defaultNumber) {
                    getString(StringRes.text_unnamed_folder)
                } else {
                    "${getString(StringRes.text_unnamed_folder)} $calculateNumb"
                }
            }

            isDuplicateName(inputContent.trim()) -> ""
            else -> inputContent.trim()
        }
    }

    /**
     * The position indexes both coverResIds and coverItems directly because they share an order.
     * Every item's selected flag is rewritten and the whole list rebound, so only one cover shows
     * as selected.
     */
    override fun onFolderClick(position: Int) {
        NoteAnalytics.getInstance().trackNoteManFeditCoverClick(position.toString())
        selectedCoverIndex = position
        coverImage?.setImageResource(coverResIds[position])
        coverResId = coverResIds[position]
        for (i in 0 until coverItems!!.size) {
            coverItems!!.get(i).isSelected = (i == position)
        }
        coverAdapter?.notifyDataSetChanged()
    }

    /**
     * When the scroll state changes, selects the tab whose group holds the first visible cover:
     * 0–5, 6–11, 12–17, or 18 and above. Suppression is set first and cleared only after a tab is
     * selected; if the position is null or -1, no tab changes and the flag stays set until a later
     * state change.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            tabSelectionSuppressed = true
            val firstItemPosition = layoutManager?.findFirstVisibleItemPosition()
            if (firstItemPosition in 0..5) {
                tabLayout?.getTabAt(0)?.select()
                tabSelectionSuppressed = false
            } else if (firstItemPosition in 6..11) {
                tabLayout?.getTabAt(1)?.select()
                tabSelectionSuppressed = false
            } else if (firstItemPosition in 12..17) {
                tabLayout?.getTabAt(2)?.select()
                tabSelectionSuppressed = false
            } else if (firstItemPosition != null && firstItemPosition >= 18) {
                tabLayout?.getTabAt(3)?.select()
                tabSelectionSuppressed = false
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private fun scrollByShowOffset() = scrollView?.scrollBy(0, DimenUtil.dpToPixel(this, showOffsetDp).toInt())

    private fun scrollByHideOffset() = scrollView?.scrollBy(0, DimenUtil.dpToPixel(this, hideOffsetDp).toInt())

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read only when confirm is handled, through defaultNumb and isDuplicateName. A null value
        // means no duplicate check and no numbered unnamed names.
        foldersInfo = intent.getSerializableExtra("key_folders_info") as FolderManager?
        fromSource = intent.getStringExtra("from") ?: ""
        configuration = Configuration(resources.configuration)
        editMode = intent?.getBooleanExtra("is_edit_mode", false) ?: false
    }

    /**
     * Unregisters from EventBus, hides the keyboard if the name field has focus, and detaches the
     * insets and scroll listeners before the base class tears down the window.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        nameEditText?.apply {
            if (hasFocus()) KeyboardUtils.hide(this)
        }
        window.decorView.setOnApplyWindowInsetsListener(null)
        coverList?.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }
}

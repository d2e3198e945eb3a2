/*
 * Provides the shared base for the app's list pages, each subclass supplying its layout, adapter,
 * presenter and page type, and runs three modes over them: normal browsing, search and
 * multi-select deletion. changeMode records the target in pendingMode and starts an enter or exit
 * animation; only the animation's end commits it to currentMode, and further mode changes are
 * ignored while one runs. Data loads go through the presenter's loadData, triggered by message 1
 * on the fragment's handler, by an idle handler queued on resume and on matching DataUpdateEvents,
 * and by search text edits. updateViewAfterDataChange then shows the empty view, search history or
 * list and decides whether to scroll to the top. Delete dialogs, history chips, app bar collapse
 * progress and the list's spring edges are handled here too, and setFootBar must be called before
 * search mode is entered because the search animations measure and resize the foot bar.
 */
package com.transsion.notebook.views.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.transsion.notebook.adapter.AbstractNoteAdapter;
import com.transsion.notebook.adapter.SearchHistoryAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.sync.synnew.SyncManager;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.presenter.NotePresenter;
import com.transsion.notebook.utils.AnimationConstants;
import com.transsion.notebook.utils.DialogUtils;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.PluralUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.widget.AnimationImageView;
import com.transsion.notebook.widget.flowlayout.FlowLayout;
import com.transsion.notebook.widget.flowlayout.TagFlowLayout;
import com.transsion.notebook.xpopup.util.KeyboardUtils;
import com.transsion.widgetslib.util.OsThemeUtils;
import com.transsion.widgetslib.view.damping.OSRefreshRecyclerView;
import com.transsion.widgetslib.view.damping.OSScrollbarLayout;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;
import com.transsion.widgetslib.widget.FootOperationBar;
import com.transsion.widgetslib.widget.SearchBar;
import com.transsion.widgetslib.widget.shadow.SpringFloatingOvalButton;

import blur.BlurController;
import blur.BlurFactory;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import feature.flags.FeatureFlags;

import app.dialog.AdaptiveDialog;

import events.DataUpdateEvent;
import events.MaskEvent;

import contract.PresenterContract;

import res.BoolRes;
import app.resources2.ColorRes;
import res.DimenRes;
import app.resources2.DrawableRes;
import res.IdRes;
import res.MenuRes;
import app.resources2.StringRes;
import res.StyleRes;

import scroll.ScrollUtils;

import widgetres.AttrRes;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is only the return type of createPresenter; the presenter field is typed by the contract
 * alone, so exitSearchMode has to check for NotePresenter before touching its searching flag.
 */
public abstract class BaseFragment<T extends PresenterContract> extends BaseConfigFragment implements View.OnClickListener {
    private TextView emptyTextView;
    /**
     * Set to true by setPendingType when this page's type is chosen and again when the search-exit
     * animation ends; the constructor logs it while it still holds false.
     */
    protected boolean needOpenFolder;
    /**
     * Uses the runtime subclass name, so each log line shows which page wrote it.
     */
    private final String tag = getClass().getSimpleName();
    protected SpringFloatingOvalButton addButton;
    protected AbstractNoteAdapter adapter;
    private AdaptiveDialog deleteDialog;
    protected View deleteNoteView;
    /**
     * Pixel height added to the list's bottom padding while the delete bar is visible; see
     * updateDataListMargin.
     */
    private int deleteButtonHeight;
    private View deleteNoteItemIcon;
    private AdaptiveDialog deleteForeverDialog;
    protected View emptyLayout;
    protected AnimationImageView emptyAnimView;
    private ImageView emptyImageView;
    protected Context context;
    private BlurController appBarHelper;
    private Menu actionMenu;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected View searchBox;
    protected FootOperationBar footOperationBar;
    protected CheckBox selectAllCheckBox;
    protected TextView enterFolderText;
    protected ConstraintLayout enterFolderLayout;
    private Drawable navigationIcon;
    protected OSRefreshRecyclerView recyclerView;
    protected SearchBar searchBar;
    private ViewStub emptyViewStub;
    protected TextView searchResultText;
    private ViewGroup searchHistoryLayout;
    protected OSScrollbarLayout scrollbarLayout;
    protected PresenterContract presenter;
    private DataSetObserver historyObserver;
    private SearchHistoryAdapter searchHistoryAdapter;
    private TagFlowLayout searchHistoryList;
    protected Toolbar toolbar;
    /**
     * Read from the theme in onCreate with -1 as the fallback; updateNavigationBarColor uses
     * primaryBgColor during search and altitudeColor otherwise.
     */
    protected int primaryBgColor;
    protected int altitudeColor;
    /**
     * Top margin that hideAppBar gives the list once the app bar is gone.
     */
    protected int todoFolderMarginTop;
    /**
     * Follows the soft keyboard through window insets, and only while search mode has the insets
     * listener installed. enterSearchMode also sets it when a hardware keyboard is connected,
     * because then no inset change may arrive.
     */
    private boolean imeVisible;
    /**
     * True when the last ACTION_DOWN on the add button was judged a pen event by
     * ViewUtils.isPenEvent.
     */
    protected boolean touchFlag;
    private DataIdleHandler idleHandler;
    /**
     * pendingMode is the target of the latest accepted changeMode. currentMode only takes that
     * value in onAnimationEndInner, so the two differ just while a transition animates. isInMode
     * and the empty-view layout read pendingMode so that they react as soon as a transition
     * starts.
     */
    protected FragmentMode pendingMode = FragmentMode.NORMAL;
    private LayoutParamsHolder collapsingHolder;
    private LayoutParamsHolder footHolder;
    protected FragmentMode currentMode = FragmentMode.NORMAL;
    /**
     * Set when the search-enter animation ends and cleared by updateViewAfterDataChange whenever
     * search is off.
     */
    protected boolean searchModeEntered = false;
    /**
     * Cached from the app bar on the first offset callback; 0 means the range is not known yet,
     * and the lookup is repeated while it stays 0.
     */
    private int totalScrollRange;
    /**
     * Lets onAddClick skip its own page-change report when onFloatingButtonChanged has just sent
     * one, so one press is counted once.
     */
    private boolean addClickConsumed = false;
    protected String searchQuery = null;
    /**
     * Note count seen by the last updateViewAfterDataChange; a change sends message 0 to the
     * handler.
     */
    private int lastListCount;
    /**
     * Search text restored from saved state. It waits until the search-enter animation ends, is
     * written into the search bar and is then reset to empty.
     */
    private String pendingSearchText = "";
    /**
     * Set on the first non-empty search text on the notes page and not cleared anywhere in this
     * class, so the extra delayed refresh happens once per fragment instance.
     */
    private boolean hasAutoSearched = false;
    /**
     * Both start at -1. Any total of 0 or more is greater than -1, so the first
     * updateViewAfterDataChange scrolls to the top unless DataIdleHandler has already taken a
     * snapshot.
     */
    protected long lastTotalCount = -1L;
    private long lastFirstItemId = -1L;
    /**
     * Page type last passed to setPendingType, or -1 before the first call; isCurrentType compares
     * it with getPageType.
     */
    protected int pendingType = -1;
    /**
     * True only when the view was created without saved state. DataIdleHandler uses it to skip one
     * reload and then clears it.
     */
    protected boolean firstLoad = false;
    /**
     * Becomes true as soon as search entry starts and false as soon as exit starts, unlike
     * currentMode, which waits for the animation. It is passed to loadData and chooses the
     * empty-view text.
     */
    protected boolean inSearchMode;
    /**
     * Both runnables are kept as fields so onViewStateRestored can cancel a pending run before posting again.
     */
    private Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs one second after a restore whose saved mode was SELECT; the base hook does
            // nothing.
            BaseFragment.this.onSelectModeDelayed();
        }
    };
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Replays a click on the search box, which passes through onClick and its rapid-click
            // guard and then changes to SEARCH mode. The restored text is applied when that
            // animation ends.
            BaseFragment.this.searchBox.callOnClick();
        }
    };
    /**
     * touchY is the Y of the last single-finger down on the list. scrollSlop starts at 24 and is
     * replaced in initViewsAndListeners by the scroll_slop dimension in pixels.
     */
    private float touchY = 0.0f;
    private float scrollSlop = 24.0f;
    /**
     * Attached only while search is active: enterSearchMode adds it when its animation ends and
     * exitSearchMode removes it at the start of the exit.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Starting a drag while editing the query hides the keyboard.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                SearchBar searchBar = BaseFragment.this.searchBar;
                if (searchBar == null) {
                    return;
                }
                if (searchBar.isEditing()) {
                    KeyboardUtils.hideSoftInput(BaseFragment.this.searchBar);
                }
            }
        }
    };
    /**
     * Bound to the looper of the constructing thread. onDestroy clears all of its callbacks and messages.
     */
    protected final Handler handler = new MainHandler(Looper.myLooper());
    /**
     * Tapped history chips arrive here through onTagClick, and the adapter can call it directly.
     * The text goes into the search field with the cursor at its end, and the resulting text
     * change starts a new search through onSearchTextChanged.
     */
    private final SearchHistoryAdapter.SearchHistoryListener historyClickListener = new SearchHistoryAdapter.SearchHistoryListener() {
        @Override
        public void onHistoryClick(String historyItem) {
            if (BaseFragment.this.searchBar != null) {
                BaseFragment.this.searchBar.setSearchText(historyItem, false);
                BaseFragment.this.searchBar.getEditText().setSelection(historyItem.length());
            }
        }
    };
    /**
     * toolbarHeight and footBarHeight are measured when search starts so that exitSearchMode can
     * animate back to them. toolbarOffset is the latest app bar vertical offset, 0 when expanded
     * and negative when collapsed.
     */
    private int toolbarHeight = 0;
    private int footBarHeight = 0;
    private int toolbarOffset = 0;
    /**
     * True from the start of any mode animation until its end. changeMode and exitCurrentMode
     * refuse to act while it is set, and onResume clears it.
     */
    private boolean animating = false;

    /**
     * The presenter is created in the constructor, before onCreate attaches it. createPresenter
     * therefore runs before any subclass field initialisers and must not depend on subclass
     * fields.
     */
    public BaseFragment() {
        Log.d(tag, String.format("BaseFragment : needOpenFolder = %1s , init = %2s", needOpenFolder, this));
        presenter = createPresenter();
    }

    /**
     * NORMAL is browsing. SEARCH shows the search bar and history. SELECT shows the delete bar and
     * the select-all box.
     */
    public enum FragmentMode {
        NORMAL,
        SEARCH,
        SELECT
    }

    /**
     * Runs on the looper of the constructing thread; every message ends at handleMessageHook.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Message 1 reloads data through the presenter. Message 2 redraws the whole list, only
            // on the notes page. Any other code, such as the 0 sent after count changes, reaches
            // only handleMessageHook.
            if (what != 1) {
                if (what == 2 && BaseFragment.this.adapter != null && BaseFragment.this.isNotesPage()) {
                    BaseFragment.this.adapter.notifyDataSetChanged();
                }
            } else {
                BaseFragment.this.updatePresenterQuery();
            }
            BaseFragment.this.handleMessageHook(msg);
        }
    }

    /**
     * If the first position reports id -1, the id of the second position is used, or -1 when there
     * is no second item. For example, ids [-1, 42, 7] give 42, and ids [-1] give -1.
     */
    private long getFirstItemId() {
        long re = this.adapter.getItemId(0);
        if (re == -1) {
            if (this.adapter.getItemCount() > 1) {
                re = this.adapter.getItemId(1);
            } else {
                re = -1;
            }
        } else {
            re = this.adapter.getItemId(0);
        }
        return re;
    }

    /**
     * True only for a delete started from select mode, such as the delete icon; swipe deletes pass
     * a callback.
     */
    private boolean isSelectNoCallback(androidx.core.util.Consumer callback) {
        return callback == null && this.currentMode == FragmentMode.SELECT;
    }

    /**
     * One result uses the singular string. Any other count, including 0, uses the plural string
     * with the count filled in, for example 5 gives the multi string with 5.
     */
    private String getSearchResultText(int itemNumber) {
        if (itemNumber == 1) {
            return getString(StringRes.search_result_single);
        }
        return getString(StringRes.search_result_multi, itemNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else; onDataUpdate receives the events, and onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The Hilt helper unwraps the fragment's context to the hosting activity. That activity
        // becomes context for theming, dialogs and resources.
        Context baseContext = FragmentComponentManager.findActivity(getContext());
        this.context = baseContext;
        int hiosStyle = StyleRes.HiosFragment80;
        // The theme is applied to the activity before super.onCreate and before any view is
        // inflated in onCreateView.
        OsThemeUtils.applyTheme(baseContext, hiosStyle, StyleRes.XosFragment80, hiosStyle, false);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Attaching here relies on the presenter that the constructor already created.
        this.presenter.attach(this.context);
        this.idleHandler = new DataIdleHandler();
        // Reads both colours in one TypedArray; -1 is used for an attribute the theme lacks.
        int[] attrs = {AttrRes.OsBgPrimary, AttrRes.OsAltitudePrimary};
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(attrs);
        this.primaryBgColor = typedArray.getColor(0, -1);
        this.altitudeColor = typedArray.getColor(1, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.recycle();
        } else {
            typedArray.recycle();
        }
        // inSearchMode is still false here, so the navigation bar gets altitudeColor.
        updateNavigationBarColor();
        this.todoFolderMarginTop = this.context.getResources().getDimensionPixelSize(DimenRes.todo_list_folder_margin_top);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // initViewsAndListeners, which ends by calling initViews, runs before initAdapter. A
        // subclass's initViews therefore sees a null adapter on the first creation. bindViews runs
        // after the adapter exists.
        initViewsAndListeners(root);
        initAdapter();
        bindViews(root);
        // Recorded before the first load so DataIdleHandler can skip a duplicate query on a fresh
        // start.
        this.firstLoad = savedInstanceState == null;
        // First load: searchQuery is null and inSearchMode is false at this point.
        updatePresenterQuery();
        initRecyclerView();
        return root;
    }

    protected abstract void bindViews(View view);

    protected abstract T createPresenter();

    protected void initAdapter() {
        this.adapter = createAdapter();
    }

    private void initViewsAndListeners(View root) {
        // Replaces the default 24 with the pixel size of scroll_slop.
        this.scrollSlop = this.context.getResources().getDimensionPixelOffset(DimenRes.scroll_slop);
        this.appBarLayout = (AppBarLayout) root.findViewById(IdRes.appbar);
        this.toolbar = (Toolbar) root.findViewById(IdRes.appbar_toolbar);
        this.collapsingToolbar = (CollapsingToolbarLayout) root.findViewById(IdRes.collapsing_toolbar);
        // Holds the collapsing toolbar's own layout params so the search animations can drive its
        // height.
        this.collapsingHolder = new LayoutParamsHolder(this.collapsingToolbar);
        this.selectAllCheckBox = (CheckBox) root.findViewById(IdRes.action_bar_checkall);
        this.selectAllCheckBox.setOnClickListener(view -> {
            onCheckAllClick(view);
        });
        this.addButton = (SpringFloatingOvalButton) root.findViewById(IdRes.add);
        this.enterFolderText = (TextView) root.findViewById(IdRes.enter_folder);
        this.enterFolderLayout = (ConstraintLayout) root.findViewById(IdRes.cl_enter_folder);
        this.emptyViewStub = (ViewStub) root.findViewById(IdRes.viewstub_empty_view);
        this.emptyLayout = null;
        this.deleteNoteView = root.findViewById(IdRes.delete_note);
        this.deleteNoteItemIcon = root.findViewById(IdRes.delete_note_item_icon);
        this.deleteButtonHeight = getResources().getDimensionPixelSize(DimenRes.dashboard_delete_button_background_height);
        this.searchResultText = (TextView) root.findViewById(IdRes.search_result);
        this.searchBox = root.findViewById(IdRes.searchbox);
        this.searchBar = (SearchBar) root.findViewById(IdRes.search_view);
        // getString needs a real string resource, so subclasses have to override getSearchHintRes
        // instead of keeping the base value 0.
        this.searchBar.setHint(getString(getSearchHintRes()));
        this.searchBar.setIsIDLE(true);
        this.searchBar.setSearchBarClickListener(view -> {
            onSearchBoxClick(view);
        });
        this.searchBar.getEditText().setElegantTextHeight(false);
        View textClick = this.searchBar.findViewById(IdRes.text_click);
        if (textClick instanceof TextView) {
            ((TextView) textClick).setElegantTextHeight(false);
        }
        this.searchBar.setBackClickListener(view -> {
            onBackClick(view);
        });
        this.searchBar.getEditText().setOnTouchListener((view, event) -> {
            return onSearchTouch(view, event);
        });
        this.searchBar.getEditText().setOnKeyListener((view, keyCode, keyEvent) -> {
            return onSearchKey(view, keyCode, keyEvent);
        });
        this.searchBar.getEditText().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        this.searchBar.getEditText().setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        this.searchBar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseFragment.this.onSearchTextChanged(s.toString());
            }
        });
        this.searchBar.getEditText().setOnEditorActionListener((textView, actionId, keyEvent) -> {
            return onSearchEditorAction(textView, actionId, keyEvent);
        });
        // Caps the query at 30000 characters; text_changed_max is passed along as the message
        // resource for that limit.
        this.searchBar.setMaxLength(30000, StringRes.text_changed_max);
        this.searchHistoryLayout = (ViewGroup) root.findViewById(IdRes.search_history);
        this.searchHistoryList = (TagFlowLayout) root.findViewById(IdRes.search_history_list);
        ViewGroup clearHistoryLayout = (ViewGroup) root.findViewById(IdRes.clear_history_layout);
        ImageView clearHistory = (ImageView) root.findViewById(IdRes.clear_history);
        clearHistory.setOnClickListener(view -> {
            onClearHistoryClick(view);
        });
        this.searchHistoryAdapter = new SearchHistoryAdapter(this.context, getHistoryType());
        // Shows the clear-history row only while history has at least one entry.
        this.historyObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (BaseFragment.this.searchHistoryAdapter.getItemCount() != 0) {
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                } else {
                    clearHistoryLayout.setVisibility(View.GONE);
                }
                super.onChanged();
            }
        };
        // Called once by hand so the row starts out in the right state before the adapter first
        // reports a change.
        this.historyObserver.onChanged();
        this.searchHistoryAdapter.setObserver(this.historyObserver);
        this.searchHistoryList.setOnTagClickListener((view, position, parent) -> {
            return onTagClick(view, position, parent);
        });
        this.searchHistoryList.setAdapter(this.searchHistoryAdapter);
        // The touch listener returns false, so recording the pen flag never blocks the click
        // listeners.
        this.addButton.setOnTouchListener((view, event) -> {
            return onSwipeTouch(view, event);
        });
        this.addButton.setOnClickListener(view -> {
            onAddClick(view);
        });
        // A second listener overload on the spring button that reports a boolean state; see
        // onFloatingButtonChanged.
        this.addButton.setOnClickListener((view, state) -> {
            onFloatingButtonChanged(view, state);
        });
        // The add button appears only on pages with an app bar.
        if (hasAppBar()) {
            this.addButton.setVisibility(View.VISIBLE);
        }
        this.scrollbarLayout = (OSScrollbarLayout) root.findViewById(IdRes.os_scrollbar_layout);
        this.searchHistoryAdapter.setListener(this.historyClickListener);
        this.searchBox.setOnClickListener(this);
        this.deleteNoteItemIcon.setOnClickListener(this);
        this.recyclerView = (OSRefreshRecyclerView) root.findViewById(IdRes.list);
        // The list receives whatever createAdapter returns at this point, before initAdapter
        // assigns the adapter field.
        this.recyclerView.setAdapter(createAdapter());
        this.recyclerView.setWillNotDraw(false);
        initViews();
    }

    protected abstract AbstractNoteAdapter createAdapter();

    protected abstract void initViews();

    protected int getSearchHintRes() {
        return 0;
    }

    protected abstract String getHistoryType();

    protected boolean hasAppBar() {
        return true;
    }

    protected void onTabSelected() {
    }

    /**
     * Called when any mode animation ends in a non-NORMAL mode; it hides both the add button and
     * the foot bar.
     */
    private void hideActionViews() {
        SpringFloatingOvalButton springFloatingOvalButton = this.addButton;
        if (springFloatingOvalButton != null) {
            springFloatingOvalButton.setVisibility(View.GONE);
        }
        View view = this.footOperationBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the scrolling behaviour detaches the list from the now-hidden app bar, and the
     * fixed top margin takes its place.
     */
    protected void hideAppBar() {
        this.appBarLayout.setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) this.scrollbarLayout.getLayoutParams()).setBehavior(null);
        setListTopMargin(this.todoFolderMarginTop);
    }

    protected abstract void onSelectModeChanged(boolean isSelectMode);

    public boolean isInMode() {
        return this.pendingMode != FragmentMode.NORMAL;
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public boolean isSelecting() {
        AbstractNoteAdapter noteAdapter = this.adapter;
        return noteAdapter != null && noteAdapter.isSelectionMode();
    }

    public void setFootBar(FootOperationBar footOperationBar) {
        this.footOperationBar = footOperationBar;
        this.footHolder = new LayoutParamsHolder(footOperationBar);
    }

    /**
     * ScrollingViewBehavior lays the list out below the AppBarLayout again and lets it drive the
     * collapse, so the extra top margin is reset to 0.
     */
    protected void showAppBar() {
        this.appBarLayout.setVisibility(View.VISIBLE);
        ((CoordinatorLayout.LayoutParams) this.scrollbarLayout.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        setListTopMargin(0);
    }

    /**
     * Only MarginLayoutParams are changed; any other params type leaves the list as it is.
     */
    protected void setListTopMargin(int margin) {
        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The notes page clears the toolbar menu and inflates nothing. Other pages inflate the
        // action bar menu and keep it so that entering search can close it.
        if (isNotesPage()) {
            Menu menuTool = this.toolbar.getMenu();
            if (menuTool != null) {
                menuTool.clear();
                return;
            }
            return;
        }
        getActivity().getMenuInflater().inflate(MenuRes.note_menu_actionbar, menu);
        this.actionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Decides between three results. A select-mode delete gets a cancelable confirm dialog. A
     * notes-page delete before the one-time notice has been shown gets an informational dialog.
     * Any other delete skips the dialog and goes straight to confirmDeleteAction.
     */
    protected void showDeleteDialogBuilder(androidx.core.util.Consumer callback) {
        Dialog dialog = this.deleteDialog;
        // Returns while a delete dialog is already on screen, so repeated taps do not stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Stays false until showSwipeDeleteDialog has shown its dialog once.
        boolean swipeDialogIsShow = PreferenceUtils.getBoolean2("show_swipe_delete_dialog_key", false);
        Log.d(this.tag, "showDeleteDialogBuilder, swipeDialogIsShow111 = " + swipeDialogIsShow);
        if (isSelectNoCallback(callback) || (!swipeDialogIsShow && isNotesPage())) {
            int selectedCount = getSelectedNum(false);
            // With nothing selected and no callback, nothing is shown and nothing is deleted.
            if (selectedCount != 0 || callback != null) {
                // A swipe delete always covers one item. Otherwise the selected count is used, for
                // example 3 selected gives the three-item title and message.
                int deleteCount = callback != null ? 1 : selectedCount;
                AdaptiveDialog.Builder builder = new AdaptiveDialog.Builder(this.context);
                String title = getDeleteTitle(deleteCount);
                String message = getDeleteMessage(deleteCount);
                AdaptiveDialog.Builder textBuilder = builder.setTitle(title).setMessage(message);
                // Select mode gets a delete button; the informational dialog gets an acknowledge
                // button.
                int positiveRes = isSelectNoCallback(callback) ? StringRes.delete : StringRes.canvas_know;
                // Both buttons confirm the delete through confirmDeleteAction, and dismissal
                // reports false to a swipe callback.
                textBuilder.setPositiveButton(positiveRes, (dialog2, which) -> {
                    onDeleteDialogPositive(callback, dialog2, which);
                }).setOnDismissListener(dialog2 -> {
                    onDeleteDialogDismiss(callback, dialog2);
                });
                if (isSelectNoCallback(callback)) {
                    showCancelableDeleteDialog(builder);
                    return;
                } else {
                    showSwipeDeleteDialog(builder);
                    return;
                }
            }
            return;
        }
        confirmDeleteAction(callback);
    }

    protected String getDeleteTitle(int num) {
        return "";
    }

    protected String getDeleteMessage(int num) {
        return "";
    }

    /**
     * Shows the one-time dialog and stores the flag, so later swipes on the notes page go directly
     * to confirmDeleteAction.
     */
    private void showSwipeDeleteDialog(AdaptiveDialog.Builder builder) {
        AdaptiveDialog adaptiveDialog = builder.create();
        this.deleteDialog = adaptiveDialog;
        adaptiveDialog.show();
        PreferenceUtils.putBoolean2("show_swipe_delete_dialog_key", true);
    }

    /**
     * Only this dialog gets a cancel button; the cancel listener is null, so cancel just
     * dismisses.
     */
    private void showCancelableDeleteDialog(AdaptiveDialog.Builder builder) {
        builder.setNegativeButton(StringRes.dialog_cancel, null);
        AdaptiveDialog adaptiveDialog = builder.create();
        this.deleteDialog = adaptiveDialog;
        adaptiveDialog.show();
        // The colour is set after show().
        this.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.context.getColor(ColorRes.delete_btn_alert_color));
    }

    private void onDeleteDialogPositive(androidx.core.util.Consumer callback, DialogInterface dialog, int which) {
        confirmDeleteAction(callback);
    }

    /**
     * Reports false to a swipe callback whenever the dialog goes away.
     */
    private static void onDeleteDialogDismiss(androidx.core.util.Consumer callback, DialogInterface dialog) {
        if (callback != null) {
            callback.accept(Boolean.FALSE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home exits the current mode. Every item is reported as handled, whichever it is.
        if (item.getItemId() == android.R.id.home) {
            changeMode(FragmentMode.NORMAL);
            return true;
        }
        return true;
    }

    /**
     * Reports the delete to analytics first. A swipe callback receives true. Without a callback,
     * the presenter reloads and onPageActivated runs.
     */
    private void confirmDeleteAction(androidx.core.util.Consumer callback) {
        LazyInitializer.instance.getAnalytics().trackNoteChoicesDe(getPageType());
        if (callback != null) {
            callback.accept(Boolean.TRUE);
        }
        if (callback == null && this.presenter != null) {
            this.presenter.reload();
            onPageActivated();
        }
    }

    protected void onPageActivated() {
    }

    /**
     * Same guard as the delete dialog: a second call while the forever-delete dialog is showing
     * does nothing.
     */
    public void showDeleteForeverDialog(androidx.core.util.Consumer callback) {
        Dialog dialog = this.deleteForeverDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String remindArg = NoteUtils.getRecycleDaysText(requireContext());
        String msgFormat = getResources().getString(StringRes.delete_forever_one);
        // With cloud server support, the message is the recycle-days remind text; otherwise it is
        // the plain delete-forever text.
        String msgCategory = FeatureFlags.cloudServerSupported ? String.format(Locale.getDefault(), getResources().getString(StringRes.category_delete_remind), remindArg) : msgFormat;
        // Only a positive answer reaches the callback, which then receives true; the negative
        // listener is null.
        this.deleteForeverDialog = DialogUtils.showDeleteDialog(this.context, msgCategory, (dialog1, which) -> {
            onForeverDeleteConfirmed(callback, dialog1, which);
        }, null);
    }

    private void onForeverDeleteConfirmed(androidx.core.util.Consumer callback, DialogInterface dialog, int which) {
        LazyInitializer.instance.getAnalytics().trackNoteChoicesDe(getPageType());
        if (callback != null) {
            callback.accept(Boolean.TRUE);
        }
    }

    /**
     * The two refresh variants differ only in the isLongClick flag passed to getSelectedNum, which
     * the base ignores.
     */
    protected void refreshActionMode() {
        updateActionModeStatus(false);
    }

    protected void refreshActionModeLongClick() {
        updateActionModeStatus(true);
    }

    protected int getSelectionCount() {
        return this.adapter.getSelectedCount();
    }

    protected int getTotalCount() {
        // Counts through a fresh createAdapter call, not through the adapter field.
        return createAdapter().getTotalCount();
    }

    protected int getSelectedNum(boolean isLongClick) {
        return getSelectionCount();
    }

    /**
     * Updates the title to "none" or a plural count, enables the delete icon only for a positive
     * count and dims it to 0.4 otherwise. The select-all box is ticked when selected equals total,
     * for example 5 of 5 ticks it and 4 of 5 clears it.
     */
    private void updateActionModeStatus(boolean isLongClick) {
        int selectedCount = getSelectedNum(isLongClick);
        Log.d(this.tag, "updateActionModeStatus, selectedNum = " + selectedCount + ", isLongClick = " + isLongClick);
        String title = selectedCount == 0 ? getString(StringRes.dashboard_editmode_select_none) : PluralUtils.getQuantityText(getResources(), StringRes.dashboard_editmode_select_items_one, StringRes.dashboard_editmode_select_items_other, selectedCount);
        this.collapsingToolbar.setTitle(title);
        this.deleteNoteItemIcon.setEnabled(selectedCount > 0);
        this.deleteNoteItemIcon.setAlpha(this.deleteNoteItemIcon.isEnabled() ? 1.0f : 0.4f);
        if (this.selectAllCheckBox != null) {
            int totalCount = getTotalCount();
            this.selectAllCheckBox.setChecked(selectedCount == totalCount);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the empty-view margin for the new screen size.
        updateEmptyPageStatus();
        // During search with the keyboard up and the bar focused, the keyboard is hidden 200 ms
        // later, after the change settles.
        if (this.inSearchMode && this.imeVisible && this.searchBar != null && this.searchBar.hasFocus()) {
            this.handler.postDelayed(() -> {
                hideKeyboard();
            }, 200L);
        }
        Dialog dialog = this.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
            // Forwards the change to an open delete dialog so it can adjust itself.
            this.deleteDialog.onConfigurationChanged(newConfig);
        }
        if (this.currentMode == FragmentMode.SEARCH && this.footOperationBar != null) {
            // Posted to the foot bar so the hide runs after the pending layout pass; hideFootBar
            // checks that the activity is still alive.
            this.footOperationBar.post(() -> {
                hideFootBar();
            });
        }
    }

    private void hideFootBar() {
        if (getActivity() != null && !getActivity().isFinishing() && this.footOperationBar != null) {
            this.footOperationBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a data change to bring every dependent view in line with the adapter. It shows
     * or hides the empty view, swaps list and history in search, scrolls to the top on a new first
     * item or a larger total, and updates the search result count.
     */
    protected void updateViewAfterDataChange() {
        Log.d(this.tag, "updateViewAfterDataChange mCurrentMode " + this.currentMode);
        // In select mode the foot bar stays hidden after a reload.
        if (this.currentMode == FragmentMode.SELECT && this.footOperationBar != null) {
            this.footOperationBar.setVisibility(View.GONE);
        }
        this.scrollbarLayout.setAlpha(1.0f);
        boolean isEmpty = this.adapter.isNoNotes();
        if (isEmpty) {
            // The empty view is inflated once, on the first empty result; emptyLayout stays null
            // until then.
            if (this.emptyLayout == null && this.emptyViewStub != null) {
                View emptyView = this.emptyViewStub.inflate();
                this.emptyLayout = emptyView.findViewById(IdRes.empty_layout);
                this.emptyImageView = (ImageView) emptyView.findViewById(IdRes.empty_image_view);
                this.emptyAnimView = (AnimationImageView) emptyView.findViewById(IdRes.empty_view);
                // Sets the animation to its last frame and stops it; onResume restarts it.
                this.emptyAnimView.setProgress(1.0f);
                this.emptyAnimView.cancelAnimation();
                this.emptyAnimView.setCurrentPage(getPageType());
                this.emptyTextView = (TextView) emptyView.findViewById(IdRes.empty_tv);
            }
            updateEmptyPageStatus();
        }
        // Nothing is toggled until all three empty views exist.
        if (this.emptyLayout != null && this.emptyAnimView != null && this.emptyImageView != null) {
            this.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // useStaticEmptyView shows the still image in place of the animation; the other one
            // stays gone.
            if (NoteUtils.useStaticEmptyView) {
                this.emptyAnimView.setVisibility(View.GONE);
                this.emptyImageView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            } else {
                this.emptyAnimView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                this.emptyImageView.setVisibility(View.GONE);
            }
        }
        if (this.inSearchMode) {
            // A query shows results and hides the history. An empty query shows the history and,
            // on the notes page, clears the adapter so no old results remain under it.
            if (this.searchQuery != null && !this.searchQuery.isEmpty()) {
                this.searchHistoryLayout.setVisibility(View.GONE);
                this.scrollbarLayout.setVisibility(View.VISIBLE);
            } else {
                this.scrollbarLayout.setVisibility(View.GONE);
                this.searchHistoryLayout.setVisibility(View.VISIBLE);
                if (isNotesPage()) {
                    this.adapter.clearData();
                }
            }
        }
        updateEmptyText();
        if (this.adapter == null) {
            return;
        }
        // Scrolls to the top when the first item changed or the total grew, then stores both. For
        // example, with a stored first id of 42 and total 10, a new note at the head with id 50
        // and total 11 triggers the scroll, while deleting down to 9 with 42 still first does not.
        if (getFirstItemId() != this.lastFirstItemId || getTotalCount() > this.lastTotalCount) {
            // Posted so the scroll runs after the list has laid out the new data.
            this.recyclerView.post(() -> {
                scrollToTop();
            });
            Log.d(this.tag, "scroll to top");
            this.lastFirstItemId = getFirstItemId();
            this.lastTotalCount = getTotalCount();
        }
        if (!this.inSearchMode) {
            // Outside search, the search box is shown only when there are notes and the page has
            // an app bar.
            this.searchBox.setVisibility(!isEmpty && hasAppBar() ? View.VISIBLE : View.GONE);
            this.searchModeEntered = false;
        }
        if (this.adapter.getNoteCount() != this.lastListCount) {
            this.lastListCount = this.adapter.getNoteCount();
            // Message 0 has no case in MainHandler and only reaches handleMessageHook.
            this.handler.sendEmptyMessage(0);
        }
        this.searchResultText.setVisibility(View.GONE);
        // The result count is shown only in search mode with a non-empty query and at least one
        // match; otherwise the line set just above keeps it hidden.
        if (this.currentMode == FragmentMode.SEARCH) {
            int count = createAdapter().getNoteCount();
            if (count > 0 && !TextUtils.isEmpty(this.searchQuery)) {
                this.searchResultText.setVisibility(View.VISIBLE);
                this.searchResultText.setText(getSearchResultText(count));
            }
        }
        // The blur refresh is skipped when ActivityManager reports an automated monkey run;
        // otherwise it waits 200 ms for the layout.
        if (!ActivityManager.isUserAMonkey()) {
            this.handler.postDelayed(() -> {
                refreshBlur();
            }, 200L);
        }
    }

    private void refreshBlur() {
        if (this.footOperationBar != null) {
            this.footOperationBar.getDynamicBlur().refresh();
        }
    }

    protected void updateNavigationBarColor() {
        // Search mode uses the primary background colour; other modes use the altitude colour.
        getActivity().getWindow().setNavigationBarColor(this.inSearchMode ? this.primaryBgColor : this.altitudeColor);
    }

    private void updateEmptyText() {
        if (this.emptyAnimView != null && this.emptyLayout != null) {
            if (getPageType() == 0) {
                if (this.inSearchMode) {
                    this.emptyTextView.setText(StringRes.no_search_result);
                } else {
                    this.emptyTextView.setText(StringRes.no_notes);
                }
            } else if (this.inSearchMode) {
                this.emptyTextView.setText(StringRes.no_search_result);
            } else {
                this.emptyTextView.setText(StringRes.no_todo);
            }
        }
    }

    /**
     * If the empty view is not inflated, nothing happens. While search is pending and the keyboard
     * is up, the view gets a fixed top margin, big or small by screen expansion. Otherwise
     * setEmptyPage centres it.
     */
    private void updateEmptyPageStatus() {
        Log.d(this.tag, "setEmptyPageStatus");
        if (this.emptyLayout == null || this.emptyAnimView == null || this.emptyImageView == null) {
            Log.d(this.tag, "setEmptyPageStatus, not status");
        } else if (this.pendingMode == FragmentMode.SEARCH && this.imeVisible) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.emptyLayout.getLayoutParams();
            boolean isExpand = getWindowInfo().screenIsExpand();
            Log.d(this.tag, "registerWindowInsetsListener, isExpand = " + isExpand);
            if (isExpand) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(DimenRes.screen_size_big);
            } else {
                layoutParams.topMargin = getResources().getDimensionPixelSize(DimenRes.screen_size_small);
            }
            this.emptyLayout.setLayoutParams(layoutParams);
        } else {
            setEmptyPage();
        }
    }

    /**
     * Centres the empty view on the screen below the status bar and header. For example, a screen
     * of 2400 px and an empty height of 600 give 900; minus an 80 px status bar and a 300 px
     * toolbar the margin is 520, and a negative result becomes 0.
     */
    private void setEmptyPage() {
        int headerHeight;
        Log.d(this.tag, "setEmptyPage");
        if (this.emptyLayout != null && this.emptyAnimView != null && this.emptyImageView != null && this.adapter.isNoNotes()) {
            int centredTop = (ScreenUtils.getScreenHeight(this.context) - getResources().getDimensionPixelSize(DimenRes.note_empty_height)) / 2;
            // The header is the search bar in search, nothing on pages without an app bar, and
            // otherwise the collapsing toolbar's current height.
            if (this.pendingMode == FragmentMode.SEARCH) {
                headerHeight = getResources().getDimensionPixelSize(DimenRes.search_view_height);
            } else if (!hasAppBar()) {
                headerHeight = 0;
            } else {
                headerHeight = this.collapsingToolbar.getHeight();
            }
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this.context);
            int finalMargin = centredTop - statusBarHeight - headerHeight;
            Log.d(this.tag, String.format("setEmptyPage : finalMarginTop = %1s , statusBarHeight = %2s", finalMargin, statusBarHeight));
            if (finalMargin <= 0) {
                finalMargin = 0;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.emptyLayout.getLayoutParams();
            layoutParams.topMargin = finalMargin;
            this.emptyLayout.setLayoutParams(layoutParams);
        }
    }

    private boolean isNotesPage() {
        return getPageType() == 0;
    }

    protected abstract int getPageType();

    /**
     * Stores the type, runs the hook and, when it matches this page, marks the folder to open and
     * calls onTabSelected.
     */
    public void setPendingType(int type) {
        this.pendingType = type;
        setPendingTypeHook();
        if (isCurrentType()) {
            this.needOpenFolder = true;
            onTabSelected();
        }
    }

    protected boolean isCurrentType() {
        return this.pendingType == getPageType();
    }

    protected void onPrepareSearch() {
    }

    /**
     * The list counts as visible when its scrollbar container is VISIBLE.
     */
    protected boolean isListVisible() {
        return this.scrollbarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The single point where the presenter is asked for data, using the current query and search
     * flag; message 1 leads here.
     */
    protected void updatePresenterQuery() {
        this.presenter.loadData(this.searchQuery, this.inSearchMode);
    }

    protected void handleMessageHook(Message msg) {
    }

    protected void onSelectModeDelayed() {
    }

    protected void onSearchExited() {
    }

    protected void hideDeleteDialog() {
        Dialog dialog = this.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
            this.deleteDialog.dismiss();
        }
    }

    public void onAttachHook() {
    }

    protected void dismissDeleteDialog() {
        Dialog dialog = this.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
            this.deleteDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open swipe menu so none stays open while the page is paused.
        OSSwipeMenuLayout.closeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts another heartbeat 6 seconds later.
        this.handler.postDelayed(SyncManager.INSTANCE::startHeartBeat, 6000L);
        // The idle handler runs once the main queue next goes idle and then removes itself.
        Looper.myQueue().addIdleHandler(this.idleHandler);
        if (this.emptyAnimView != null) {
            this.emptyAnimView.restartAnimation();
        }
        // Clears the flag so a mode change is not blocked after resume.
        this.animating = false;
    }

    protected void onCollapseProgressChanged(float progress) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is saved by ordinal, and search text only in SEARCH mode; onViewStateRestored
        // reads both keys.
        outState.putInt("current_mode", this.currentMode.ordinal());
        if (this.currentMode == FragmentMode.SEARCH) {
            outState.putString("search_content", this.searchBar.getEditText().getText().toString());
        }
    }

    /**
     * Records the current query as a history entry, but only during search and only when the query
     * is not blank.
     */
    protected void refreshSearchHistory() {
        if (!this.inSearchMode) {
            return;
        }
        if (this.searchQuery != null && !this.searchQuery.trim().isEmpty()) {
            this.searchHistoryAdapter.addHistory(this.searchQuery);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside search, the stored query is dropped each time the fragment starts.
        if (!this.inSearchMode) {
            this.searchQuery = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void onSearchEnterDone() {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears leftover text the system may have restored into the search field while in normal
        // mode.
        if (this.currentMode == FragmentMode.NORMAL && this.searchBar != null) {
            this.searchBar.getEditText().setText("");
        }
        if (savedInstanceState != null) {
            // Decodes the ordinal saved in onSaveInstanceState, defaulting to NORMAL when the key
            // is absent.
            FragmentMode mode = FragmentMode.values()[savedInstanceState.getInt("current_mode", FragmentMode.NORMAL.ordinal())];
            switch (mode) {
                case SEARCH:
                    this.pendingSearchText = savedInstanceState.getString("search_content");
                    // Removing first leaves one pending run even when restores repeat; the 1
                    // second delay lets the views settle before search reopens.
                    ThreadHelper.MAIN.removeCallbacks(this.searchRunnable);
                    ThreadHelper.MAIN.postDelayed(this.searchRunnable, 1000L);
                    break;
                case SELECT:
                    // Same one-pending-run rule for the select hook.
                    ThreadHelper.MAIN.removeCallbacks(this.selectRunnable);
                    ThreadHelper.MAIN.postDelayed(this.selectRunnable, 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    protected void notifyPageChanged() {
        // Reports a "new" action for this page type; onAddClick and onFloatingButtonChanged lead
        // here.
        LazyInitializer.instance.getAnalytics().trackNew(getPageType());
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate. Clearing the handler also drops the delayed heartbeat,
        // keyboard and blur tasks.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
        if (this.searchHistoryAdapter != null) {
            this.searchHistoryAdapter.setObserver(null);
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent; where the view is attached is left to the caller.
        return inflater.inflate(getLayoutRes(), null);
    }

    protected abstract int getLayoutRes();

    @Override
    public void onClick(View view) {
        // Clicks within 300 ms of the last one are dropped, as are clicks while getView() is null.
        if (!TouchUtils.isRapidClickWithin(300) && getView() != null) {
            // Only two ids are handled: the search box and the delete icon.
            int id = view.getId();
            if (id == IdRes.searchbox) {
                // Search cannot start while the list is in select mode.
                if (this.currentMode == FragmentMode.SELECT) {
                    return;
                }
                changeMode(FragmentMode.SEARCH);
                LazyInitializer.instance.getAnalytics().trackSearch(getPageType());
                return;
            }
            if (id == IdRes.delete_note_item_icon) {
                onDeleteIconClicked();
            }
        }
    }

    protected void onDeleteIconClicked() {
        // A null callback marks a delete from select mode in showDeleteDialogBuilder.
        showDeleteDialogBuilder(null);
    }

    @Subscribe
    public void onDataUpdate(DataUpdateEvent event) {
        // Only events for this page's type queue a refresh; it runs when the main queue is next
        // idle.
        if (getPageType() == event.getType()) {
            Looper.myQueue().addIdleHandler(this.idleHandler);
        }
    }

    /**
     * Returns false, so it runs once and is then removed from the queue. It is re-added on every
     * matching data event and in onResume. It snapshots the first id and the total so the next
     * updateViewAfterDataChange compares against them. On the first pass after a fresh view
     * creation it skips the re-query, because onCreateView already issued one.
     */
    class DataIdleHandler implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            BaseFragment.this.lastFirstItemId = BaseFragment.this.getFirstItemId();
            BaseFragment.this.lastTotalCount = BaseFragment.this.getTotalCount();
            if (!BaseFragment.this.firstLoad) {
                BaseFragment.this.handler.removeMessages(1);
                BaseFragment.this.handler.sendEmptyMessage(1);
            }
            BaseFragment.this.firstLoad = false;
            SyncManager.INSTANCE.sendHeartBeat(1000L);
            return false;
        }
    }

    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        // Releasing Enter hides the keyboard and consumes that key-up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            KeyboardUtils.hideSoftInput(this.searchBar.getEditText());
            return true;
        }
        return false;
    }

    /**
     * Adds a non-blank query to history on the editor action and returns false, so the default
     * action still runs.
     */
    private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (this.searchQuery != null && !this.searchQuery.trim().isEmpty()) {
            this.searchHistoryAdapter.addHistory(this.searchQuery);
            return false;
        }
        return false;
    }

    private boolean onSearchTouch(View view, MotionEvent event) {
        // The mask event with code 4 is also posted by enterSearchMode, so here it is sent only
        // when search is not already the target.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.pendingMode != FragmentMode.SEARCH) {
            EventBus.getDefault().post(new MaskEvent(getPageType(), 4));
            return false;
        }
        return false;
    }

    /**
     * Records on each down whether the touch came from a pen and returns false, so clicks still
     * reach the button.
     */
    private boolean onSwipeTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchFlag = ViewUtils.isPenEvent(event);
        }
        return false;
    }

    private void onBackClick(View view) {
        changeMode(FragmentMode.NORMAL);
    }

    /**
     * Routes a chip tap to the same listener the history adapter uses, and reports the tap as
     * consumed.
     */
    private boolean onTagClick(View view, int pos, FlowLayout parent) {
        this.historyClickListener.onHistoryClick(this.searchHistoryAdapter.getItem(pos));
        return true;
    }

    /**
     * If onFloatingButtonChanged has already counted this press, the report is skipped once and
     * the flag is reset. For example, a false state then a click gives one report, while a plain
     * click gives one report from here.
     */
    private void onAddClick(View view) {
        if (!this.addClickConsumed) {
            notifyPageChanged();
        }
        this.addClickConsumed = false;
    }

    private void onFloatingButtonChanged(View view, boolean state) {
        // A false state reports the page change at once and marks the next click as already
        // counted.
        if (!state) {
            this.addClickConsumed = true;
            notifyPageChanged();
        }
    }

    private void onClearHistoryClick(View view) {
        this.searchHistoryAdapter.clearHistory();
    }

    private void onCheckAllClick(View view) {
        onSelectAllClick();
    }

    private void onSearchBoxClick(View view) {
        // A tap on the search bar is forwarded to the search box, so it takes the same onClick
        // path.
        this.searchBox.callOnClick();
    }

    protected void onItemSelectionChanged(int size) {
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(this.searchBar.getEditText());
    }

    /**
     * Shows the add button at full opacity only on pages with an app bar, shows the foot bar if
     * one is set, and sends message 0 for the hook.
     */
    protected void showFloatingButton() {
        if (this.addButton != null && hasAppBar()) {
            this.addButton.setAlpha(1.0f);
            this.addButton.setVisibility(View.VISIBLE);
        }
        if (this.footOperationBar != null) {
            this.footOperationBar.setVisibility(View.VISIBLE);
        }
        this.handler.sendEmptyMessage(0);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this.searchBar.getEditText());
    }

    /**
     * Brings the keyboard back 200 ms later, only when search has the keyboard up, the bar has
     * focus and no hardware keyboard is connected.
     */
    public void refocusSearchBox() {
        if (this.inSearchMode && this.imeVisible) {
            if (this.searchBar != null && this.searchBar.hasFocus() && !NoteUtils.isKeyboardConnected(this.context)) {
                this.handler.postDelayed(() -> {
                    showKeyboard();
                }, 200L);
            }
        }
    }

    private WindowInsets onWindowInsetsChanged(View rootView, View view, WindowInsets insets) {
        // The keyboard state is updated only while the root view is shown. The empty-view margin
        // is always recomputed, and the insets are passed on unchanged.
        if (rootView.isShown()) {
            this.imeVisible = insets.isVisible(WindowInsets.Type.ime());
        }
        updateEmptyPageStatus();
        return insets;
    }

    /**
     * Installed when search starts and removed when it ends, so imeVisible only changes during
     * search.
     */
    private void addWindowInsetsListener() {
        View rootView = getView();
        if (rootView != null) {
            rootView.setOnApplyWindowInsetsListener((view, insets) -> {
                return onWindowInsetsChanged(rootView, view, insets);
            });
        }
    }

    private void removeWindowInsetsListener() {
        View rootView = getView();
        if (rootView != null) {
            rootView.setOnApplyWindowInsetsListener(null);
        }
    }

    protected void onSearchTextChanged(String newText) {
        // In search, each edit replaces any pending message 1 with a new one, so quick edits cause
        // one reload per handler turn. The adapter gets the text to match against.
        this.searchQuery = newText;
        if (this.inSearchMode) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
            this.adapter.setSearchState(true, newText);
            // The first non-empty text on the notes page also schedules one more reload 200 ms
            // later.
            if (isNotesPage() && !TextUtils.isEmpty(newText) && !this.hasAutoSearched) {
                this.handler.postDelayed(() -> {
                    scheduleSearchRefresh();
                }, 200L);
                this.hasAutoSearched = true;
                return;
            }
            return;
        }
        // Outside search, the adapter's search state is cleared and the query becomes empty,
        // replacing the text just stored.
        this.adapter.setSearchState(false, "");
        this.searchQuery = "";
    }

    private void scheduleSearchRefresh() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    protected void onSelectAllClick() {
        // Works only when no animation runs and the select-all box is fully opaque, which it
        // becomes at the end of the select-enter animation. With all items selected it clears
        // them; otherwise it selects all. The title and box are then refreshed.
        if (!isAnimating() && Float.compare(this.selectAllCheckBox.getAlpha(), 1.0f) == 0) {
            onPrepareSearch();
            if (getSelectionCount() == this.adapter.getTotalCount()) {
                this.adapter.uncheckAll();
            } else {
                this.adapter.checkAll();
            }
            refreshActionMode();
        }
    }

    /**
     * Returns false while animating. Otherwise it returns true only if a non-normal mode was being
     * left, so a back handler can tell whether it was consumed.
     */
    public boolean exitCurrentMode() {
        if (this.animating) {
            return false;
        }
        FragmentMode old = this.currentMode;
        changeMode(FragmentMode.NORMAL);
        if (old != FragmentMode.NORMAL) {
            return true;
        }
        return false;
    }

    /**
     * Unlike exitCurrentMode it does not check the animation flag, although changeMode still
     * ignores the call while animating.
     */
    public boolean tryExitMode() {
        if (this.currentMode != FragmentMode.NORMAL) {
            changeMode(FragmentMode.NORMAL);
            return true;
        }
        return false;
    }

    public void changeMode(FragmentMode newMode) {
        Log.d(this.tag, String.format("changeToMode : animating = %1s , mCurrentMode = %2s  newMode = %s", this.animating, this.currentMode, newMode));
        // Any call during an animation, or for the mode already current, is dropped.
        if (this.animating) {
            return;
        }
        FragmentMode old = this.currentMode;
        if (old == newMode) {
            return;
        }
        // Set before the exit or enter runs, so the animation callbacks already see the target
        // mode.
        this.pendingMode = newMode;
        if (newMode == FragmentMode.NORMAL) {
            if (old == FragmentMode.SEARCH) {
                exitSearchMode();
            } else if (old == FragmentMode.SELECT) {
                exitDeleteMode();
            }
        }
        // Re-reads currentMode, which is still the old mode because exit animations commit only
        // when they end. A change to NORMAL therefore never also runs an enter.
        if (this.currentMode == FragmentMode.NORMAL) {
            if (newMode == FragmentMode.SEARCH) {
                enterSearchMode();
            } else if (newMode == FragmentMode.SELECT) {
                enterDeleteMode();
            }
        }
        // isInMode now reads the new target, so the flag is true for NORMAL and SEARCH and false
        // for SELECT.
        onSelectModeChanged(!isInMode() || newMode == FragmentMode.SEARCH);
    }

    protected void enterDeleteMode() {
        Log.d(this.tag, "onEnterDeleteMode");
        // In multi-window, a page without an app bar shows it for select mode; a page with one
        // posts a mask event with code 1.
        if (WindowModeUtilsKt.isActivityMultiWindowed(getActivity())) {
            if (!hasAppBar()) {
                showAppBar();
            } else {
                EventBus.getDefault().post(new MaskEvent(getPageType(), 1));
            }
        }
        LazyInitializer.instance.getAnalytics().trackNoteChoices(getPageType());
        // The add button fades out over SELECT_FADE_DURATION. folderFade copies that animation for
        // the folder header, and the title refresh is tied to it, so the refresh here runs only
        // when the header exists.
        ObjectAnimator addButtonFade = ObjectAnimator.ofFloat(this.addButton, "alpha", 1.0f, 0.0f);
        Animator durationAnim = addButtonFade.setDuration(AnimationConstants.SELECT_FADE_DURATION);
        Interpolator interpolator = AnimationConstants.STANDARD_INTERPOLATOR;
        durationAnim.setInterpolator(interpolator);
        ObjectAnimator folderFade = addButtonFade.clone();
        if (this.enterFolderLayout != null) {
            folderFade.setTarget(this.enterFolderLayout);
            folderFade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    BaseFragment.this.refreshActionMode();
                }
            });
        }
        ObjectAnimator deleteBarFade = ObjectAnimator.ofFloat(this.deleteNoteView, "alpha", 0.0f, 1.0f);
        Long enterDuration = AnimationConstants.ENTER_SELECT_DURATION;
        long enterDurationValue = enterDuration;
        Long fadeDelay = AnimationConstants.SELECT_FADE_DELAY;
        // The delete bar, nav icon and select-all box start after SELECT_FADE_DELAY and last
        // ENTER_SELECT_DURATION minus that delay, so all three finish at ENTER_SELECT_DURATION.
        deleteBarFade.setDuration(enterDurationValue - fadeDelay).setInterpolator(interpolator);
        deleteBarFade.setStartDelay(fadeDelay);
        // The nav icon is set and made transparent before navShow fades its drawable alpha from 0
        // to 255.
        this.toolbar.setNavigationIcon(DrawableRes.note_toolbal_nav);
        this.toolbar.getNavigationIcon().setAlpha(0);
        ObjectAnimator navShow = ObjectAnimator.ofInt(this.toolbar.getNavigationIcon(), "alpha", 0, 255);
        navShow.setDuration(enterDuration - fadeDelay).setInterpolator(interpolator);
        navShow.setStartDelay(fadeDelay);
        ObjectAnimator checkAllFade = deleteBarFade.clone();
        checkAllFade.setTarget(this.selectAllCheckBox);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(folderFade, addButtonFade, deleteBarFade, navShow, checkAllFade);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marks the animation as running. The search bar is dimmed to 0.4 and the
                // select-all box starts unticked and transparent.
                BaseFragment.this.onAnimationStartInner();
                BaseFragment.this.searchBar.setAlpha(0.4f);
                BaseFragment.this.selectAllCheckBox.setVisibility(View.VISIBLE);
                BaseFragment.this.selectAllCheckBox.setAlpha(0.0f);
                BaseFragment.this.selectAllCheckBox.setChecked(false);
                // Makes room on the toolbar's end side for the select-all box.
                BaseFragment.this.updateToolbarPadding(true);
                BaseFragment.this.deleteNoteView.setVisibility(View.VISIBLE);
                BaseFragment.this.deleteNoteView.setAlpha(0.0f);
                // The delete bar is already VISIBLE here, so the list's bottom padding includes
                // its height.
                BaseFragment.this.updateDataListMargin(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Commits SELECT as currentMode and hides the add button and foot bar through
                // hideActionViews.
                BaseFragment.this.onAnimationEndInner();
                BaseFragment.this.onDeleteModeEnd();
                BaseFragment.this.deleteNoteView.setAlpha(1.0f);
                BaseFragment.this.selectAllCheckBox.setAlpha(1.0f);
                if (BaseFragment.this.addButton != null) {
                    BaseFragment.this.addButton.setVisibility(View.GONE);
                }
                if (BaseFragment.this.enterFolderLayout != null) {
                    // The folder header keeps its layout space while hidden.
                    BaseFragment.this.enterFolderLayout.setVisibility(View.INVISIBLE);
                }
                // Select mode re-enables both spring edges of the list.
                BaseFragment.this.updateRefreshState(true);
            }
        });
        animatorSet.start();
    }

    protected void onDeleteModeEnd() {
    }

    protected void exitDeleteMode() {
        Log.d(this.tag, "onExitDeleteMode, hasAppbar = " + hasAppBar());
        // A page without an app bar, shown only for select mode, hides it again; otherwise a mask
        // event with code 2 is posted.
        if (!hasAppBar()) {
            hideAppBar();
        } else {
            EventBus.getDefault().post(new MaskEvent(getPageType(), 2));
        }
        // An open delete dialog is closed before the exit animation starts.
        hideDeleteDialog();
        ObjectAnimator addButtonFade = ObjectAnimator.ofFloat(this.addButton, "alpha", 0.0f, 1.0f);
        long exitDuration = AnimationConstants.EXIT_SELECT_DURATION;
        Long fadeDelay = AnimationConstants.SELECT_FADE_DELAY;
        // The add button and folder header wait SELECT_FADE_DELAY and then fade in over
        // EXIT_SELECT_DURATION minus that delay, so they finish at EXIT_SELECT_DURATION. The
        // delete bar, nav icon and box fade out over SELECT_FADE_DURATION from the start.
        Animator durationAnim = addButtonFade.setDuration(exitDuration - fadeDelay);
        Interpolator interpolator = AnimationConstants.STANDARD_INTERPOLATOR;
        durationAnim.setInterpolator(interpolator);
        addButtonFade.setStartDelay(fadeDelay);
        ObjectAnimator folderFade = addButtonFade.clone();
        if (this.enterFolderLayout != null) {
            folderFade.setTarget(this.enterFolderLayout);
            folderFade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    BaseFragment.this.collapsingToolbar.setTitle(BaseFragment.this.toolbar.getTitle());
                    BaseFragment.this.enterFolderLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        ObjectAnimator deleteBarFade = ObjectAnimator.ofFloat(this.deleteNoteView, "alpha", 1.0f, 0.0f);
        Long fadeDuration = AnimationConstants.SELECT_FADE_DURATION;
        deleteBarFade.setDuration(fadeDuration).setInterpolator(interpolator);
        // Keeps the current nav icon so navHide animates that drawable even after the toolbar icon
        // is replaced.
        this.navigationIcon = this.toolbar.getNavigationIcon();
        ObjectAnimator navHide = ObjectAnimator.ofInt(this.navigationIcon, "alpha", 255, 0);
        navHide.setDuration(fadeDuration).setInterpolator(interpolator);
        ObjectAnimator checkAllFade = deleteBarFade.clone();
        checkAllFade.setTarget(this.selectAllCheckBox);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(addButtonFade, folderFade, deleteBarFade, navHide, checkAllFade);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The delete bar goes GONE at the start, so the list's padding returns to the base
                // bottom margin straight away.
                BaseFragment.this.deleteNoteView.setVisibility(View.GONE);
                BaseFragment.this.updateDataListMargin(false);
                BaseFragment.this.onAnimationStartInner();
                BaseFragment.this.selectAllCheckBox.setChecked(false);
                BaseFragment.this.collapsingToolbar.setTitle(BaseFragment.this.toolbar.getTitle());
                BaseFragment.this.searchBar.setAlpha(1.0f);
                BaseFragment.this.updateToolbarPadding(false);
                // Pages other than notes drop the nav icon at the start; the notes page keeps it
                // until the end.
                if (!BaseFragment.this.isNotesPage()) {
                    BaseFragment.this.toolbar.setNavigationIcon(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                BaseFragment.this.onAnimationEndInner();
                BaseFragment.this.searchBar.setEnabled(true);
                BaseFragment.this.selectAllCheckBox.setVisibility(View.GONE);
                BaseFragment.this.toolbar.setNavigationIcon(null);
                // Shows the add button and foot bar again, and spring edges follow hasAppBar.
                BaseFragment.this.showFloatingButton();
                BaseFragment.this.updateRefreshState(BaseFragment.this.hasAppBar());
                if (BaseFragment.this.isNotesPage()) {
                    // On the notes page, rebinds every position from 1 on with payload 1 so rows
                    // can redraw without their selection state.
                    BaseFragment.this.createAdapter().notifyItemRangeChanged(1, BaseFragment.this.createAdapter().getItemCount(), 1);
                }
            }
        });
        animatorSet.start();
        // Leaves adapter selection mode at once, while the exit animation is still running.
        this.adapter.setSelectionMode(false);
    }

    protected void resetToNormal() {
        changeMode(FragmentMode.NORMAL);
        NotificationUtils.cancelGroup(this.context, getPageType() == 0 ? "notes_group" : "todo_group");
        NotificationUtils.resetCount(getPageType() == 0 ? 0 : 1);
    }

    protected void enterSearchMode() {
        // Marks search active before the animation and starts tracking keyboard insets.
        EventBus.getDefault().post(new MaskEvent(getPageType(), 4));
        this.inSearchMode = true;
        addWindowInsetsListener();
        this.toolbarHeight = this.collapsingToolbar.getLayoutParams().height;
        // The toolbar shrinks from its visible height to 0. For example, a 500 px toolbar scrolled
        // up by 200 px has an offset of -200, so the animation runs from 300 to 0.
        int[] toolbarHeights = {this.toolbarHeight + this.toolbarOffset, 0};
        // footOperationBar and footHolder must already be set through setFootBar, since both are
        // used here without a null check.
        this.footBarHeight = this.footOperationBar.getHeight();
        Log.d(this.tag, String.format("onEnterSearchMode : toolBarLayoutHeight = %1s , toolBarOffset = %2s, footBarLayoutHeight = %3s", this.toolbarHeight, this.toolbarOffset, this.footBarHeight));
        ObjectAnimator animMarginTop = ObjectAnimator.ofInt(this.collapsingHolder, "height", toolbarHeights);
        Long searchDuration = AnimationConstants.SEARCH_DURATION;
        animMarginTop.setDuration(searchDuration);
        ObjectAnimator animCollapsing = ObjectAnimator.ofFloat(this.collapsingToolbar, "alpha", 1.0f, 0.0f);
        Interpolator interpolator = AnimationConstants.STANDARD_INTERPOLATOR;
        animCollapsing.setInterpolator(interpolator);
        Long fadeDuration = AnimationConstants.SEARCH_FADE_DURATION;
        animCollapsing.setDuration(fadeDuration);
        ObjectAnimator animScrollbar = ObjectAnimator.ofFloat(this.scrollbarLayout, "alpha", 1.0f, 0.0f);
        animScrollbar.setInterpolator(interpolator);
        animScrollbar.setDuration(fadeDuration);
        ObjectAnimator animHistoryLayout = ObjectAnimator.ofFloat(this.searchHistoryLayout, "alpha", 0.0f, 1.0f);
        animHistoryLayout.setInterpolator(interpolator);
        animHistoryLayout.setDuration(searchDuration);
        // The foot bar's height shrinks to 0 together with the toolbar, over SEARCH_DURATION.
        ObjectAnimator animMarginBottom = ObjectAnimator.ofInt(this.footHolder, "height", this.footBarHeight, 0);
        animMarginBottom.setDuration(searchDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animMarginTop, animCollapsing, animScrollbar, animHistoryLayout, animMarginBottom);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                BaseFragment.this.onAnimationEndInner();
                // Commits SEARCH as currentMode, then hides the collapsed toolbar and swaps the
                // list for the history at full opacity.
                BaseFragment.this.collapsingToolbar.setVisibility(View.GONE);
                if (BaseFragment.this.searchHistoryLayout != null) {
                    BaseFragment.this.searchHistoryLayout.setVisibility(View.VISIBLE);
                    BaseFragment.this.searchHistoryLayout.setAlpha(1.0f);
                }
                if (BaseFragment.this.recyclerView != null && BaseFragment.this.scrollbarLayout != null) {
                    // The list is reset to its top and hidden; its alpha is restored so it can
                    // reappear without fading.
                    BaseFragment.this.recyclerView.scrollToPosition(0);
                    BaseFragment.this.scrollbarLayout.setVisibility(View.GONE);
                    BaseFragment.this.scrollbarLayout.setAlpha(1.0f);
                }
                if (BaseFragment.this.addButton != null) {
                    BaseFragment.this.addButton.setVisibility(View.GONE);
                }
                BaseFragment.this.onSelectModeChanged(false);
                BaseFragment.this.onSearchEnterDone();
                // Spring edges are turned off while searching.
                BaseFragment.this.updateRefreshState(false);
                if (BaseFragment.this.actionMenu != null) {
                    BaseFragment.this.actionMenu.close();
                }
                BaseFragment.this.addOnScrollListener();
                // Applies text restored from saved state once, then clears it.
                if (!TextUtils.isEmpty(BaseFragment.this.pendingSearchText)) {
                    BaseFragment.this.searchBar.setSearchText(BaseFragment.this.pendingSearchText, false);
                    BaseFragment.this.searchBar.getEditText().setSelection(BaseFragment.this.pendingSearchText.length());
                    BaseFragment.this.pendingSearchText = "";
                }
                // Shows the keyboard unless insets already report it. With a hardware keyboard
                // connected, imeVisible is set here because no soft keyboard will report it.
                if (!BaseFragment.this.imeVisible) {
                    KeyboardUtils.showSoftInput(BaseFragment.this.searchBar.getEditText());
                    if (NoteUtils.isKeyboardConnected(BaseFragment.this.context)) {
                        BaseFragment.this.imeVisible = true;
                    }
                }
                BaseFragment.this.searchModeEntered = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                BaseFragment.this.searchHistoryLayout.setAlpha(0.0f);
                BaseFragment.this.searchHistoryLayout.setVisibility(View.VISIBLE);
                BaseFragment.this.onAnimationStartInner();
                if (BaseFragment.this.searchBar != null) {
                    BaseFragment.this.searchBar.expand();
                }
                // Message 2 redraws the notes list as search opens.
                BaseFragment.this.handler.sendEmptyMessage(2);
                // inSearchMode is already true, so the bar gets the primary background colour.
                BaseFragment.this.updateNavigationBarColor();
            }
        });
        animatorSet.start();
    }

    protected void exitSearchMode() {
        // Clears the adapter's search match and the search flag before the animation; the query
        // becomes null.
        this.adapter.setSearchState(false, "");
        EventBus.getDefault().post(new MaskEvent(getPageType(), 2));
        this.inSearchMode = false;
        removeWindowInsetsListener();
        this.searchQuery = null;
        this.searchBar.setHint(getString(getSearchHintRes()));
        removeOnScrollListener();
        // Grows back to the height measured when search started, not to the scrolled height, so
        // the toolbar returns fully expanded.
        ObjectAnimator animMarginTop = ObjectAnimator.ofInt(this.collapsingHolder, "height", 0, this.toolbarHeight);
        Long searchDuration = AnimationConstants.SEARCH_DURATION;
        animMarginTop.setDuration(searchDuration);
        ObjectAnimator animCollapsing = ObjectAnimator.ofFloat(this.collapsingToolbar, "alpha", 0.0f, 1.0f);
        Interpolator interpolator = AnimationConstants.STANDARD_INTERPOLATOR;
        animCollapsing.setInterpolator(interpolator);
        Long fadeDuration = AnimationConstants.SEARCH_FADE_DURATION;
        animCollapsing.setDuration(fadeDuration);
        ObjectAnimator animMarginScrollViewTop = ObjectAnimator.ofFloat(this.scrollbarLayout, "alpha", 0.0f, 1.0f);
        animMarginScrollViewTop.setInterpolator(interpolator);
        animMarginScrollViewTop.setDuration(fadeDuration);
        ObjectAnimator animMarginHistoryLayout = ObjectAnimator.ofFloat(this.searchHistoryLayout, "alpha", 1.0f, 0.0f);
        animMarginHistoryLayout.setInterpolator(interpolator);
        animMarginHistoryLayout.setDuration(searchDuration);
        // Restores the foot bar's height from 0 to its height measured when search started.
        ObjectAnimator animMarginBottom = ObjectAnimator.ofInt(this.footHolder, "height", 0, this.footBarHeight);
        animMarginBottom.setDuration(searchDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animMarginTop, animCollapsing, animMarginScrollViewTop, animMarginHistoryLayout, animMarginBottom);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                BaseFragment.this.searchHistoryLayout.setVisibility(View.GONE);
                BaseFragment.this.collapsingToolbar.setAlpha(1.0f);
                BaseFragment.this.onAnimationEndInner();
                Log.d(BaseFragment.this.tag, "onAnimationEnd: " + BaseFragment.this.collapsingHolder.getHeight());
                // Reloads with a null query and the search flag off, replacing the search results
                // with the full list.
                BaseFragment.this.handler.removeMessages(1);
                BaseFragment.this.handler.sendEmptyMessage(1);
                BaseFragment.this.needOpenFolder = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                BaseFragment.this.onAnimationStartInner();
                BaseFragment.this.collapsingToolbar.setAlpha(0.0f);
                BaseFragment.this.collapsingToolbar.setVisibility(View.VISIBLE);
                // A NotePresenter still flagged as searching triggers onSearchExited once, and its
                // flag is cleared.
                if (BaseFragment.this.presenter != null && (BaseFragment.this.presenter instanceof NotePresenter) && ((NotePresenter) BaseFragment.this.presenter).searching) {
                    BaseFragment.this.onSearchExited();
                    ((NotePresenter) BaseFragment.this.presenter).searching = false;
                }
                // Leaving search reports the flag as true, matching what changeMode passes for
                // NORMAL.
                BaseFragment.this.onSelectModeChanged(true);
                BaseFragment.this.scrollbarLayout.setAlpha(0.0f);
                BaseFragment.this.scrollbarLayout.setVisibility(View.VISIBLE);
                if (BaseFragment.this.emptyLayout != null) {
                    BaseFragment.this.emptyLayout.setVisibility(View.GONE);
                }
                BaseFragment.this.searchBar.collapse();
                // Spring edges come back at the start of the exit.
                BaseFragment.this.updateRefreshState(true);
                KeyboardUtils.hideSoftInput(BaseFragment.this.searchBar.getEditText());
                BaseFragment.this.updateNavigationBarColor();
            }
        });
        animatorSet.start();
        this.searchResultText.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        ScrollUtils.setScrollMode(this.recyclerView, 1);
        // The blur helper can be null; spring and overscroll setup are then skipped, and
        // updateRefreshState does nothing.
        this.appBarHelper = BlurFactory.create(this.recyclerView, 0, false);
        if (this.appBarHelper != null) {
            // Only the notes page, type 0, gets spring behaviour.
            this.appBarHelper.setSpringEnabled(getPageType() == 0);
            this.scrollbarLayout.setOverScrollView(this.recyclerView);
        }
        this.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent rawEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            // Never intercepts. On a single-pointer down it records Y and closes open swipe menus
            // when the touch lands on empty space. On a move it calls stopNestedScroll() only when nested scrolling is enabled
            // and the finger has travelled more than scrollSlop from that Y.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent rawEvent) {
                int actionMask = rawEvent.getActionMasked();
                if (actionMask != MotionEvent.ACTION_DOWN) {
                    // The check compares against the Y stored on the last single-finger down.
                    if (actionMask == MotionEvent.ACTION_MOVE && BaseFragment.this.recyclerView.isNestedScrollingEnabled() && Math.abs(rawEvent.getY() - BaseFragment.this.touchY) > BaseFragment.this.scrollSlop) {
                        BaseFragment.this.recyclerView.stopNestedScroll();
                    }
                } else if (rawEvent.getPointerCount() <= 1) {
                    BaseFragment.this.touchY = rawEvent.getY();
                    float x = rawEvent.getX();
                    float y = rawEvent.getY();
                    // An empty-area tap closes swipe menus only when the menu cache is not null.
                    if (BaseFragment.this.recyclerView.findChildViewUnder(x, y) == null && OSSwipeMenuLayout.getViewCache() != null) {
                        OSSwipeMenuLayout.closeAll();
                    }
                }
                return false;
            }
        });
        setupAppBar();
    }

    /**
     * The top and bottom spring edges are always switched together.
     */
    protected void updateRefreshState(boolean isToTop) {
        if (this.appBarHelper != null) {
            this.appBarHelper.setTopSpringEnabled(isToTop);
            this.appBarHelper.setBottomSpringEnabled(isToTop);
        }
    }

    private void setupAppBar() {
        // Raises the app bar above its siblings in the parent's drawing order.
        this.appBarLayout.bringToFront();
        if (this.appBarHelper != null) {
            // Pages without an app bar start with spring edges off.
            updateRefreshState(hasAppBar());
        }
        this.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        });
    }

    /**
     * The select padding goes on the left in RTL and on the right in LTR, and is 0 when not
     * selecting.
     */
    private void updateToolbarPadding(boolean isSelected) {
        int noteToolbalAddBtn = getResources().getDimensionPixelSize(DimenRes.toolbar_when_select_padding);
        if (this.toolbar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            this.toolbar.setPadding(!isSelected ? 0 : noteToolbalAddBtn, this.toolbar.getPaddingTop(), this.toolbar.getPaddingRight(), this.toolbar.getPaddingBottom());
        } else {
            this.toolbar.setPadding(this.toolbar.getPaddingLeft(), this.toolbar.getPaddingTop(), !isSelected ? 0 : noteToolbalAddBtn, this.toolbar.getPaddingBottom());
        }
    }

    private void scrollToTop() {
        this.recyclerView.scrollToPosition(0);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Ignores offset callbacks before onCreate has set the context.
        if (this.context == null) {
            return;
        }
        updateCollapseProgress(appBarLayout, verticalOffset);
        int toolbarMaxScrollRange = appBarLayout.getTotalScrollRange();
        // Stored for enterSearchMode, which uses it to start the toolbar animation from the
        // visible height.
        this.toolbarOffset = verticalOffset;
        if (this.appBarHelper != null) {
            // At offset 0 the list counts as at the top. Otherwise it counts as at the bottom once
            // the offset magnitude reaches the full scroll range.
            if (verticalOffset == 0) {
                this.appBarHelper.setAtTop(true);
                this.appBarHelper.setAtBottom(false);
            } else {
                this.appBarHelper.setAtTop(false);
                this.appBarHelper.setAtBottom(Math.abs(verticalOffset) >= toolbarMaxScrollRange);
            }
        }
    }

    protected void updateCollapseProgress(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.totalScrollRange == 0) {
            this.totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // Folder header sizing is frozen while search or select is pending.
        if (isInMode()) {
            return;
        }
        if (this.totalScrollRange > 0) {
            // Progress runs from 0 when expanded to 1 when collapsed; for example, an offset of
            // -150 with a range of 300 gives 0.5.
            float progress = (float) Math.abs(verticalOffset) / this.totalScrollRange;
            onCollapseProgressChanged(progress);
            ViewGroup.LayoutParams layoutParams = this.enterFolderLayout.getLayoutParams();
            // The header's bottom margin comes from NoteUtils.lerp between 0 and the minimum
            // collapsing height at this progress.
            int bottomMargin = (int) NoteUtils.lerp(0.0f, getResources().getDimensionPixelSize(DimenRes.main_collapsing_min_height), progress);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params.bottomMargin != bottomMargin) {
                    params.bottomMargin = bottomMargin;
                }
            }
            boolean elegantTextHeight = getResources().getBoolean(BoolRes.note_elegantTextHeight);
            // Text size comes from NoteUtils.lerp between 29 dp (32 dp when note_elegantTextHeight
            // is false) and 18 dp at this progress.
            this.enterFolderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, NoteUtils.lerp(elegantTextHeight ? 29.0f : 32.0f, 18.0f, progress));
        }
    }

    private void addOnScrollListener() {
        Log.d(this.tag, "addOnScrollListener");
        // Both methods do nothing when the list has not been found yet.
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    private void removeOnScrollListener() {
        Log.d(this.tag, "removeOnScrollListener");
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.removeOnScrollListener(this.scrollListener);
    }

    private void onAnimationStartInner() {
        // Marks the animation as running. When returning to NORMAL, the add button and foot bar
        // become visible at the start so they can fade in.
        this.animating = true;
        if (this.pendingMode == FragmentMode.NORMAL) {
            showFloatingButton();
        }
        Log.d(this.tag, "onAnimationStartInner : " + this.pendingMode);
    }

    private void onAnimationEndInner() {
        // Clears the flag, hides action views for a non-normal target, and commits pendingMode as
        // currentMode.
        this.animating = false;
        if (this.pendingMode != FragmentMode.NORMAL) {
            hideActionViews();
        }
        this.currentMode = this.pendingMode;
        Log.d(this.tag, "onAnimationEndInner : ");
    }

    private void updateDataListMargin(boolean isSelect) {
        try {
            // With the delete bar visible, the bottom padding is its height plus
            // recycle_margin_bottom; otherwise it is just the margin. Any exception is logged and
            // the padding is left alone.
            int bottomPadding = this.deleteNoteView.getVisibility() == View.VISIBLE ? this.deleteButtonHeight + getResources().getDimensionPixelSize(DimenRes.recycle_margin_bottom) : getResources().getDimensionPixelSize(DimenRes.recycle_margin_bottom);
            this.scrollbarLayout.setPadding(0, 0, 0, bottomPadding);
        } catch (Exception e) {
            Log.d(this.tag, "updateDataListMargin : " + e.getMessage());
        }
    }

    protected void setPendingTypeHook() {
    }

    // Animated through ObjectAnimator property names ("height"), so the accessor names are fixed.
    private static class LayoutParamsHolder {
        /**
         * lp is the view's own params object, so each setter changes it in place and reapplies it
         * with setLayoutParams.
         */
        private final View view;
        private ViewGroup.MarginLayoutParams lp;

        /**
         * A null view leaves lp null.
         */
        public LayoutParamsHolder(View view) {
            this.view = view;
            if (view != null) {
                lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            }
        }

        public int getHeight() {
            return lp.height;
        }

        public int getTopMargin() {
            return lp.topMargin;
        }

        /**
         * The width accessors read and write the start margin.
         */
        public int getWidth() {
            return lp.getMarginStart();
        }

        /**
         * Called by the search animations' "height" property on each frame.
         */
        public void setHeight(int height) {
            ViewGroup.MarginLayoutParams lp = this.lp;
            lp.height = height;
            view.setLayoutParams(lp);
        }

        public void setTopMargin(int topMargin) {
            ViewGroup.MarginLayoutParams lp = this.lp;
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);
        }

        public void setWidth(int width) {
            lp.setMarginStart(width);
            view.setLayoutParams(lp);
        }
    }
}

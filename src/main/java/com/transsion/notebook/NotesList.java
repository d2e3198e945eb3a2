/*
 * Hosts a two-page pager (notes and to-do) switched by a bottom foot bar, and routes incoming
 * intents such as deep links, widget clicks, smart-panel extras and reminder extras to the right
 * tab or editor. onCreate builds the views in initViews and then runs transferToNewNote,
 * transferToUpdateTodo, transferToTodo and handleHomeLink in that order; onNewIntent repeats the
 * three transfers for later intents. The selected page lives in currentTab and is copied to the
 * pager, the foot bar, the adapter and the "current_tab" preference, which seeds it on the next
 * launch. A main-thread Handler delays editor launches and the notification permission request,
 * while EventBus subscribers keep search masks, red points and page focus in step.
 */
package com.transsion.notebook;

import events.CloseTodoDialogEvent;
import events.FolderFocusUpdateEvent;
import events.FolderStartEvent;
import events.MaskEvent;
import events.StartEditDialogEvent;
import events.TodoTabSelectedEvent;
import events.UnreadCountEvent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.adapter.FolderPagerAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.appwidget.notelist.NoteListAppWidgetProvider;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.folder.FolderDisplayMode;
import com.transsion.notebook.folder.FolderExitModeManager;
import com.transsion.notebook.folder.WindowStateManager;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.GdprHelper;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.NoteUriChecker;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.PermissionUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.SplashActivity;
import com.transsion.notebook.views.activity.UpdateTodoActivity;
import com.transsion.notebook.views.fragment.BaseFragment;
import com.transsion.notebook.views.fragment.NotesFragment;
import com.transsion.notebook.views.fragment.TodoFragment;
import com.transsion.notebook.widget.text.MaskView;
import com.transsion.privacy.MarkPointUtil;
import com.transsion.widgetslib.widget.FootOperationBar;

import feature.flags.FeatureFlags;

import app.image.GlideHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.lock.PageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import onenote.widget.UpdateChecker;
import onenote.widget.WindowSplitHolder;

import player.Typed;

public class NotesList extends InjectableBaseActivity implements Typed,
        WindowStateManager.WindowStateListener {

    /**
     * User swiping is turned off in initViews, so the page changes only through code paths that
     * call setCurrentItem.
     */
    private ViewPager2 viewPager;
    /**
     * Reused from the fragment manager after recreation, otherwise created in initViews; either
     * way it is pager position TAB_NOTES.
     */
    private NotesFragment notesFragment;
    private TodoFragment todoFragment;
    /**
     * Created lazily on the first updateSearchState call.
     */
    private MaskView searchHelper;
    private FolderPagerAdapter pagerAdapter;

    private static final String TAG = "NotesList";
    /**
     * Preference flag written just before the permission request runs; while it is true, onResume
     * and onForegroundChanged skip the request unless fromSummary is set.
     */
    private static final String PERMISSION_REQUESTED_KEY = "request_notifications_permission";

    /**
     * True from the moment a permission request is scheduled until the grant or denial callback;
     * createNoteRunnable holds off while it is set.
     */
    private boolean permissionPending = false;
    /**
     * Holds TAB_NOTES or TAB_TODO, and is used as the pager position, the foot bar item index and
     * the index into the tab arrays.
     */
    private int currentTab;
    /**
     * Set by checkFromSummary and cleared only when the permission runnable fires, so it both
     * forces one more permission request and makes transferToTodo return early.
     */
    private boolean fromSummary = false;
    /**
     * Every delayed runnable goes through this handler; each post is preceded by removeCallbacks
     * for the same runnable, so at most one copy waits at a time.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FootOperationBar footBar;

    /**
     * Fires after the onResume or onForegroundChanged delay and does nothing if the activity is
     * closing or the privacy dialog is up; the preference is written before asking, so the next
     * resume does not ask again unless fromSummary is set. The request goes out with request code
     * 7.
     */
    private final Runnable a2ReqNtfPmsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed() && !MarkPointUtil.isPrivacyDialogShown(getFragmentManager())) {
                PreferenceUtils.putBoolean2(PERMISSION_REQUESTED_KEY, true);
                setFromSummary(false);
                PermissionUtils.requestNotificationPermission(NotesList.this, 7);
            }
        }
    };

    /**
     * Opens the to-do editor for a new item (id -1). If the privacy dialog is up or a permission
     * result is still pending, it only records pendingCreate, and resetPendingCreate re-posts it
     * once the permission callback arrives.
     */
    private final Runnable createNoteRunnable = new Runnable() {
        @Override
        public void run() {
            if (!MarkPointUtil.isPrivacyDialogShown(getFragmentManager()) && !isPermissionPending()) {
                setPendingCreate(false);
                getTodoFragment().startEditActivity(-1, false);
            } else {
                setPendingCreate(true);
            }
        }
    };

    private boolean pendingCreate = false;

    /**
     * Both constants serve as pager positions, foot bar item indexes, NotificationUtils counter
     * keys and indexes into the three arrays below, so the arrays must stay in this order.
     */
    private static final int TAB_NOTES = 0;
    private static final int TAB_TODO = 1;

    /**
     * Icon set used by default; initViews picks xosTabIcons instead when the platform flag
     * NoteUtils.IS_INFINIX is set.
     */
    private int[] osTabIcons = {DrawableRes.note_selector_os, DrawableRes.todo_selector_os};
    private int[] xosTabIcons = {DrawableRes.note_selector_xos, DrawableRes.todo_selector_xos};
    private int[] tabTitleRes = {StringRes.new_title, StringRes.todo_tab};

    private FolderPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    private TodoFragment getTodoFragment() {
        return todoFragment;
    }

    private boolean isPermissionPending() {
        return permissionPending;
    }

    private void setFromSummary(boolean fromSummary) {
        this.fromSummary = fromSummary;
    }

    private void setPendingCreate(boolean pendingCreate) {
        this.pendingCreate = pendingCreate;
    }

    /**
     * Full tab switch used by deep links: besides moving the pager and saving the tab, it clears
     * both red points and both notification counters, which onTabClicked does not do.
     */
    private void selectTab(int index) {
        currentTab = index;
        footBar.setItemSelectState(index);
        footBar.setRedPointCount(TAB_NOTES, 0);
        footBar.setRedPointCount(TAB_TODO, 0);
        NotificationUtils.resetCount(TAB_TODO);
        NotificationUtils.resetCount(TAB_NOTES);
        viewPager.setCurrentItem(index, false);
        pagerAdapter.setCurrentPosition(index);
        PreferenceUtils.putInt2("current_tab", index);
        updateTabAccessibility();
    }

    private void handleHomeLink(final Intent intent) {
        if (!TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        if (!NoteUriChecker.isNoteUri(data) || data == null || !data.toString().contains("/home")) {
            return;
        }

        String type = data.getQueryParameter("type");
        String noteIdStr = data.getQueryParameter("noteId");

        if (TextUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "note":
                selectTab(TAB_NOTES);
                // With no note id, only a launch from the desk note widget does anything, and that
                // goes to openNoteEditor rather than a specific note.
                if (TextUtils.isEmpty(noteIdStr)) {
                    if (intent.getBooleanExtra("is_from_desk_note_widget", false) && null != notesFragment) {
                        handler.postDelayed(this::openNoteEditor, 100L);
                    }
                    return;
                }

                int noteIdInt;
                // A non-numeric id is logged and dropped; -1 is treated as "no note" below.
                try {
                    noteIdInt = Integer.parseInt(noteIdStr);
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                if (noteIdInt == -1) {
                    return;
                }
                // The 100 ms delay gives the notes page time to load; openNoteById drops the
                // request if the data still isn't loaded.
                handler.postDelayed(() -> openNoteById(noteIdInt), 100L);

                break;
            case "todo":
                selectTab(TAB_TODO);
                break;
            default:
                break;
        }
    }

    private void updateWindowInsets() {
        // Runs only on API levels above S_V2. It draws the content behind a transparent status bar
        // and then pushes the pager down by the status bar height so nothing sits under it;
        // onConfigurationChanged calls it again so the margin follows the new configuration.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) { // Android 12 and below
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flags = window.getDecorView().getSystemUiVisibility();
        /*全屏显示，状态栏覆盖再 Activity 之上 */
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);

        NoteUtils.setMargins(viewPager, null, ScreenUtils.getStatusBarHeight(this), null, null);
    }

    /**
     * Only sets fromSummary, never clears it, so a later intent without the summary link leaves an
     * earlier true value in place.
     */
    private void checkFromSummary(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String uriString = uri.toString();
            if (uriString.contains("note://com.transsion.notebook/notelist") && uriString.contains("summary")) {
                fromSummary = true;
            }
        }
        LogUtils2.debug(TAG, "checkFromSummary: " + fromSummary);
    }

    /**
     * The current page's exitCurrentMode is asked first; the two FolderExitModeManager checks for
     * modes 2 and 3 run only if it returns false. onBackPressed uses a true result to swallow the
     * back press.
     */
    private boolean isInSelectionMode() {
        Fragment fragment = getPagerAdapter().getCurrentFragment();
        return (fragment instanceof BaseFragment
                && ((BaseFragment) fragment).exitCurrentMode())
                || FolderExitModeManager.getInstance().isModeActive(2)
                || FolderExitModeManager.getInstance().isModeActive(3);
    }

    /**
     * Counts the widgets of one provider class that are currently placed on the home screen.
     */
    private int getWidgetCount(Context context, Class<?> widgetClass) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        return mgr.getAppWidgetIds(new ComponentName(context, widgetClass)).length;
    }

    /**
     * Order matters here: the pager callback and the window-state listener are registered before
     * the adapter is attached, and existing fragments are taken from the fragment manager so a
     * recreated activity reuses the restored pages instead of adding duplicates.
     */
    private void initViews() {
        setContentView(LayoutIds.activity_dashboard);
        viewPager = findViewById(ViewIds.tab_vp);

        footBar = findViewById(ViewIds.foot_action_bar);
        footBar.clearItems();
        footBar.setItems(NoteUtils.IS_INFINIX ? xosTabIcons : osTabIcons, tabTitleRes);
        footBar.updateItems();

        // Set background color based on platform
        int bgColorRes;
        // Two of the platform flags use the primary surface color for the bar; every other build
        // uses the quaternary color.
        if (NoteUtils.IS_INFINIX || NoteUtils.IS_ITEL) {
            bgColorRes = ColorRes.os_altitude_primary_color;
        } else {
            bgColorRes = ColorRes.os_altitude_quaternary_color;
        }
        footBar.setContainerBackgroundColor(getColor(bgColorRes));

        footBar.setOnFootOptBarClickListener(this::onTabClicked);

        viewPager.registerOnPageChangeCallback(pageChangeListener);
        WindowStateManager.getInstance().addListener(this);

        // If the manager holds several fragments of one type, the last one in its list wins.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof NotesFragment) {
                notesFragment = (NotesFragment) fragment;
            }
            if (fragment instanceof TodoFragment) {
                todoFragment = (TodoFragment) fragment;
            }
        }

        if (null == notesFragment) {
            notesFragment = new NotesFragment();
        }
        if (null == todoFragment) {
            todoFragment = new TodoFragment();
        }

        // Set foot bar reference
        notesFragment.setFootBar(footBar);
        todoFragment.setFootBar(footBar);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(notesFragment);
        fragmentList.add(todoFragment);

        // Every tab change writes "current_tab", so a fresh launch reopens the last selected tab;
        // 0 (notes) is the default.
        currentTab = PreferenceUtils.getInt("current_tab", 0);
        pagerAdapter = new FolderPagerAdapter(this, currentTab, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        footBar.setItemSelectState(currentTab);
        footBar.setRedPointCount(TAB_NOTES, 0);
        footBar.setRedPointCount(TAB_TODO, 0);
        NotificationUtils.resetCount(TAB_TODO);
        NotificationUtils.resetCount(TAB_NOTES);
        viewPager.setCurrentItem(currentTab, false);
        // With swiping off, the foot bar and the intent handlers are the only ways to change page.
        viewPager.setUserInputEnabled(false);
        pagerAdapter.setCurrentPosition(currentTab);

        // Handle divider visibility
        if (!NoteUtils.IS_FOLDABLE_SCREEN) {
            findViewById(ViewIds.divider1).setVisibility(View.GONE);
        }

        // Setup TalkBack accessibility
        updateTabAccessibility();
    }

    /**
     * A rapid click is ignored only when it hits the tab that is already selected, so a fast
     * switch to the other tab still goes through. Clicks are also ignored while the bar is hidden.
     */
    private void onTabClicked(int index) {
        if (TouchUtils.isRapidClick()) {
            if (index == currentTab) {
                return;
            }
        }

        if (footBar.getVisibility() == View.GONE) {
            return;
        }

        currentTab = index;
        invalidateOptionsMenu();
        viewPager.setCurrentItem(index, false);
        PreferenceUtils.putInt2("current_tab", currentTab);
        pagerAdapter.setCurrentPosition(currentTab);

        if (currentTab == TAB_NOTES && notesFragment != null) {
            // Flags the notes page to reload its content when it becomes visible again.
            notesFragment.needsRefresh = true;
        }
        // Update TalkBack accessibility
        updateTabAccessibility();
    }

    /**
     * Posted by onWindowStateChanged to bring the to-do item back 200 ms after hiding it.
     */
    private void showTodoFootBar() {
        footBar.setItemVisible(TAB_TODO, true);
    }

    /**
     * The extras mark the launch as an edit of the given to-do id and pass on whether it came from
     * the desk widget.
     */
    private void openUpdateTodo(int id, boolean isFromDeskAppWidget) {
        Intent intent = new Intent(NotesList.this, UpdateTodoActivity.class);
        intent.putExtra("is_edit_note", true);
        intent.putExtra("edit_todo_id", id);
        intent.putExtra("from_desk_app_widget", isFromDeskAppWidget);
        startActivity(intent);
    }

    private void transferToTodo(Intent intent) {
        if (!TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            return;
        }

        Uri uri = intent.getData();
        boolean isNoteDeeplink = NoteUriChecker.isNoteUri(uri);
        boolean fromDeskAppWidget = intent.getBooleanExtra("from_desk_app_widget", false);
        int todoFrom = intent.getIntExtra("todo_from", 2);

        // Home links are left to handleHomeLink, which runs after this in onCreate.
        if (isNoteDeeplink && uri != null && uri.toString().contains("/home")) {
            return;
        }

        if (fromSummary) {
            return;
        }

        if (!isNoteDeeplink && !fromDeskAppWidget) {
            return;
        }
        isInSelectionMode();

        // Only the pager, foot bar and preference are updated here; the page change callback
        // updates the adapter's position when the pager actually moves.
        currentTab = TAB_TODO;
        PreferenceUtils.putInt2("current_tab", currentTab);
        footBar.setItemSelectState(currentTab);
        viewPager.setCurrentItem(currentTab, false);
        if (fromDeskAppWidget) {
            LazyInitializer.instance.getAnalytics().trackTodoWidget();
            LazyInitializer.instance.getAnalytics().trackNotePageEnter("widget to todo list");
            todoFrom = 1;
        }

        if (uri != null) {
            // Closes any to-do mask and any notes delete dialog so they don't stay over the to-do
            // list.
            if (todoFragment != null) {
                todoFragment.cancelMaskView();
            }
            if (notesFragment != null) {
                notesFragment.dismissDeleteDialog();
            }

            String uriString = uri.toString();
            if (uriString.contains("note://com.transsion.notebook/notelist") && uriString.contains("currentLanguage")) {
                LazyInitializer.instance.getAnalytics().trackNotePageEnter("tips card to todo");
                todoFrom = 3;
            } else {
                if ("/notelist/fromkolun/create".equals(uri.getPath())) {
                    // Removing first means a repeated intent restarts the 600 ms wait instead of
                    // queuing a second create.
                    handler.removeCallbacks(createNoteRunnable);
                    handler.postDelayed(createNoteRunnable, 600L);
                    LazyInitializer.instance.getAnalytics().trackNotePageEnter("todo card");
                } else if ("/notelist/fromkolun/view".equals(uri.getPath())) {
                    LazyInitializer.instance.getAnalytics().trackNotePageEnter("smart suggestion todo");
                }
            }
            if (todoFragment != null) {
                todoFragment.setFromType(todoFrom);
            }
            LogUtils2.debug(TAG, "transferToDo todoFrom: " + todoFrom);
        }

        // Replacing the intent means a later getIntent call sees no data or extras, so the same
        // link is not handled twice.
        setIntent(new Intent());
    }

    /**
     * Handles only non-VIEW intents with extras that come from a reminder notification or the desk
     * widget; it switches to the to-do tab and opens UpdateTodoActivity after 100 ms. A missing
     * "edit_todo_id" reads as 0 from getInt. Any exception while reading the extras is logged and
     * swallowed.
     */
    private void transferToUpdateTodo(Intent intent) {
        LogUtils2.debug(TAG, "transferToEdit");
        try {
            Bundle bundle = intent.getExtras();
            if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
                return;
            }

            // Without extras there is nothing to open.
            if (bundle == null) {
                return;
            }
            //feature edit todo from smart panel
            if (null != intent.getExtras() && intent.getExtras().containsKey("from")
                    && "SmartPanel".equals(intent.getStringExtra("from"))) {
                if (null != notesFragment) {
                    notesFragment.setCreateFromType(1);
                }
            }

            boolean fromDeskAppWidget = bundle.getBoolean("from_desk_app_widget", false);
            boolean fromViewReminder = bundle.getBoolean("from_view_reminder", false);
            boolean fromNotify = bundle.getBoolean("from_nofify_note_or_todo", false);

            if (!(fromViewReminder || fromDeskAppWidget)) {
                return;
            }
            LazyInitializer.instance.getAnalytics().trackNoteToDoSource(2);
            if (fromDeskAppWidget) {
                LazyInitializer.instance.getAnalytics().trackTodoWidget();
            }
            if (fromViewReminder) {
                LazyInitializer.instance.getAnalytics().trackNotePageEnter("notification remind");
                // Counts the reminder that was opened against the to-do notification counter.
                NotificationUtils.updateCount(TAB_TODO, false);
            }

            isInSelectionMode();
            int todoId = bundle.getInt("edit_todo_id");
            boolean isEditTodo = bundle.getBoolean("is_edit_todo", false);

            currentTab = TAB_TODO;
            PreferenceUtils.putInt2("current_tab", currentTab);
            viewPager.setCurrentItem(currentTab, false);
            footBar.setItemSelectState(currentTab);
            handler.postDelayed(
                    () -> openUpdateTodo(todoId, fromDeskAppWidget),
                    100L
            );
            setIntent(new Intent());
        } catch (final Exception e) {
            LogUtils2.debug(TAG, "transferToEdit: " + e.getMessage());
        }
    }

    /**
     * Launches the note editor when there is text to open: the smart-panel "to_new_note" extra or
     * the "operate" query of a stylus quick-note link. fromType ends as 2 for the smart panel, 7
     * for the stylus and 0 otherwise. For example, a stylus quick-note link on an unfolded
     * foldable starts the editor and returns true, which makes onCreate finish the list.
     */
    private boolean transferToNewNote(Intent intent) {
        LogUtils2.debug(TAG, "transferToEdit");
        Bundle bundle = intent.getExtras();
        Uri dataUri = intent.getData();
        boolean isNoteDeeplink = NoteUriChecker.isNoteUri(dataUri);
        boolean isFromNoteWidget = intent.getBooleanExtra("is_from_desk_note_widget", false);
        int fromType = 0;

        String toNewNote = "";
        //feature edit todo from smart panel
        if (null != intent.getExtras() && intent.getExtras().containsKey("from")
                && "SmartPanel".equals(intent.getStringExtra("from"))) {
            fromType = 2;
            if (null != notesFragment) {
                notesFragment.setCreateFromType(2);
            }
            currentTab = TAB_NOTES;

            // The surrounding check has already found the extras non-null, so bundle is set here.
            toNewNote = bundle.getString("to_new_note", "");
            if (toNewNote.isEmpty()) {
                LazyInitializer.instance.getAnalytics().trackNotePageEnter("smart panel to home");
            } else {
                LazyInitializer.instance.getAnalytics().trackNotePageEnter("smart panel to edit");
            }
        }

        // The stylus branch runs after the smart-panel branch, so a stylus link overrides its text
        // and sets fromType to 7.
        if (isNoteDeeplink && dataUri != null && dataUri.toString().contains("/quicknote")) {
            if (Objects.equals(dataUri.getQueryParameter("from"), "stylus")) {
                toNewNote = dataUri.getQueryParameter("operate");
                fromType = 7;
            }
        }
        int editNoteId = -1;
        if (isFromNoteWidget) {
            editNoteId = bundle.getInt("edit_note_id", -1);
        }

        LogUtils2.debug(TAG, "transferToNewNotes, toNewNote = " + toNewNote);
        // With no text, nothing is launched and false is returned, so onCreate carries on with the
        // other transfers.
        if (TextUtils.isEmpty(toNewNote)) {
            LogUtils2.debug(TAG, "transferToSmartPanelEdit, text isEmpty return");
            return false;
        }

        //feature from smart panel
        final TodoFragment todoFragment = getTodoFragment();
        // Closes the to-do popup, and in landscape also posts CloseTodoDialogEvent, before the
        // editor opens on top.
        if (null != todoFragment) {
            todoFragment.dismissEditPopup();
            if (NoteUtils.isLandscape(NotePadApplication.getApplication())) {
                EventBus.getDefault().post(new CloseTodoDialogEvent());
            }
        }

        Intent edit = new Intent(this, NoteEditActivity.class);
        // Only a positive id from the desk note widget opens an existing note; 0 or -1 both open a
        // new note.
        edit.putExtra("edit_note_id", editNoteId > 0 ? editNoteId : -1);
        edit.putExtra("is_edit_note", editNoteId > 0);
        edit.putExtra("create_from_type", fromType);
        startActivity(edit);

        setIntent(new Intent());

        // True only for a stylus launch on a foldable that is flat; onNewIntent ignores this
        // value.
        return NoteUtils.IS_FOLDABLE_SCREEN && WindowModeUtilsKt.isFolderFlat() && fromType == 7;
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        LogUtils2.debug(TAG, "onAttachFragment: " + fragment);
        // Record when the GDPR page gets attached.
        if (fragment instanceof com.transsion.transsion_gdpr.NoteService) {
            GdprHelper.recordShowTime();
        }
    }

    /**
     * Shows the deleted-note toast only when the launch came from global search.
     */
    private void showDeletedToast(Intent intent) {
        if ("globalsearch".equals(intent.getStringExtra("enter_from"))) {
            Toast.makeText(this, StringRes.note_has_delete, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retries a held-back create only while the to-do tab is selected; otherwise pendingCreate
     * stays set until a later call.
     */
    private void resetPendingCreate() {
        if (currentTab != TAB_TODO) {
            return;
        }
        if (pendingCreate) {
            handler.removeCallbacks(createNoteRunnable);
            handler.postDelayed(createNoteRunnable, 100L);
        }
    }

    // Unified method to report widget status
    private void reportWidgetStatus() {
        // The counts go to the tracker in the order 2x2, list, a fixed 0, to-do, 4x2, which
        // differs from the order they are read in.
        int w2 = getWidgetCount(this, NoteWidget2_2Provider.class);
        int w4 = getWidgetCount(this, NoteWidget4_2Provider.class);
        int rem = getWidgetCount(this, NoteListAppWidgetProvider.class);
        int todo = getWidgetCount(this, TodoWidgetProvider.class);

        LazyInitializer.instance.getAnalytics().trackNoteWidgetStatus(w2, rem, 0, todo, w4);
    }

    private void adjustTabInsets() {
        // Only on waterfall screens: left and right margins become the edge size, while top and
        // bottom are left as they are (null).
        if (!NoteUtils.isWaterfallEnabled()) return;

        int edgeSize = NoteUtils.getWaterfallEdgeSize();
        NoteUtils.setMargins(findViewById(ViewIds.tab_vp), edgeSize, null, edgeSize, null);
    }

    /**
     * State 1 also collapses the to-do toolbar menu; the MaskView gets both the state and the
     * current tab.
     */
    private void updateSearchState(int type) {
        if (null == searchHelper) {
            searchHelper = new MaskView(this);
        }
        if (type == 1) {
            todoFragment.collapseToolbarMenu();
        }
        searchHelper.setState(type, currentTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatusChange(MaskEvent event) {
        // Only type 2 is handled, and its value becomes the search state.
        switch (event.getType()) {
            case 2: {
                updateSearchState(event.getValue());
            }
            break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartEditDialogForLeft(StartEditDialogEvent event) {
        if (todoFragment != null) {
            throw null;
        }
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        super.onForegroundChanged(foreground);
        if ( PreferenceUtils.getBoolean2(PERMISSION_REQUESTED_KEY, false)&& !fromSummary) { //if not the first time, not from quickAppCenter.
            return;
        }
        permissionPending = true;
        handler.removeCallbacks(a2ReqNtfPmsRunnable);
        handler.postDelayed(a2ReqNtfPmsRunnable, 200L);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        LogUtils2.debug(TAG, "onGrantNotificationAction: ");
        permissionPending = false;
        resetPendingCreate();
        BaseFragment baseLifeCircleFragment = (BaseFragment) getPagerAdapter().createFragment(currentTab);
        baseLifeCircleFragment.refreshLayout();
    }

    @Override
    public void onNotificationPermissionDenied() {
        super.onNotificationPermissionDenied();
        LogUtils2.debug(TAG, "onCancelNotificationAction: ");
        permissionPending = false;
        resetPendingCreate();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        if (!isInSelectionMode()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Recomputes the status bar margin for the new configuration.
        super.onConfigurationChanged(newConfig);
        updateWindowInsets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState);
        LogUtils2.debug(TAG, "onCreate : begin");

        // Touch every extra so that a malformed bundle is dropped here.
        try {
            Bundle extras = getIntent().getExtras();
            if (null != extras && null != extras.keySet()) {
                for (String key : extras.keySet()) {
                    Objects.toString(extras.get(key));
                }
            }
        } catch (Exception e) {
            setIntent(new Intent());
        }

        // Without the guide flag, the splash screen is started and this activity is finished, but
        // the rest of onCreate still runs.
        if (PreferenceUtils.getBoolean2("has_used_guide_page", false)) {
            GdprHelper.checkGdpr(getFragmentManager());
        } else {
            Intent guide = new Intent(this, SplashActivity.class);
            startActivity(guide);
            finish();
        }

        // Paired with unregister in onDestroy; every @Subscribe method here runs on the main
        // thread.
        EventBus.getDefault().register(this);
        // Each split the device reports for this list (its pane beside it) lets the pages open the pane.
        FlowLiveDataConversions.asLiveData(WindowSplitHolder.INSTANCE.getSplitController().splitInfoList(this))
                .observe(this, splits -> EventBus.getDefault().post(new FolderStartEvent()));
        // Paired with removeMode in onDestroy.
        FolderExitModeManager.getInstance().addMode(this);
        initViews();
        // After initViews happens.
        updateWindowInsets();
        adjustTabInsets();
        // Must run before the transfers, because transferToTodo returns early when fromSummary is
        // set.
        checkFromSummary(getIntent());

        if (null != todoFragment) {
            // A to-do id from the launch intent goes to the to-do page as its arguments.
            int todoBeanId = getIntent().getIntExtra("todo_bean_id", -1);
            if (todoBeanId != -1) {
                Bundle fBundle = new Bundle();
                fBundle.putInt("todo_bean_id", todoBeanId);
                todoFragment.setArguments(fBundle);
            }
        }

        // Check transfer to new note (quick panel, widget notes, etc).
        boolean hasTransfer = transferToNewNote(getIntent());
        // A stylus launch on an unfolded foldable leaves only the editor on screen.
        if (hasTransfer) {
            finish();
            return;
        }
        transferToUpdateTodo(getIntent());
        transferToTodo(getIntent());
        int tabBeforeLink = currentTab;
        handleHomeLink(getIntent());
        // Run the page-selected handling for the initial notes tab (a link that moved the pager
        // from the to-do tab to notes reported the selection already).
        if (currentTab == TAB_NOTES && tabBeforeLink == TAB_NOTES) {
            pageChangeListener.onPageSelected(TAB_NOTES);
        }
        showDeletedToast(getIntent());
        // Starts a delayed update check, then reports how many widgets are placed.
        UpdateChecker.INSTANCE.delayCheckUpdate(this);
        reportWidgetStatus();

        Log.d(TAG, "onCreate : end");
    }

    @Override
    protected void onDestroy() {
        LogUtils2.debug(TAG, "onDestroy: begin");
        dismissPermissionDialog();
        EventBus.getDefault().unregister(this);
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        FolderExitModeManager.getInstance().removeMode(this);
        WindowStateManager.getInstance().removeListener(this);
        PageManager.getInstance().cancelPendingLock();

        // Clears the image cache only when the AI background feature is on.
        if (FeatureFlags.aiBgSupported) {
            GlideHelper.Companion.getInstance().clearGlideMemory(this);
        }
        ContentParseUtils.getContentCache().clear();
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderFocusUpdate(FolderFocusUpdateEvent event) {
        if (1 != event.getType()) {
            for (int i = 0; i < getPagerAdapter().getItemCount(); i++) {
                if (getPagerAdapter().createFragment(i) instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) getPagerAdapter().createFragment(i);
                    fragment.onAttachHook();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        LogUtils2.debug(TAG, "onNewIntent" + this);
        super.onNewIntent(intent);
        checkFromSummary(intent);
        transferToNewNote(intent);
        transferToUpdateTodo(intent);
        transferToTodo(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Assumes the current page is a BaseFragment and asks it to refocus its search box.
        Fragment currentFragmentNew = getPagerAdapter().getCurrentFragment();
        if (currentFragmentNew != null) {
            ((BaseFragment) currentFragmentNew).refocusSearchBox();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An IllegalStateException while restoring the view hierarchy is ignored, and the tab
        // restore below still runs.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (IllegalStateException e) {
            // Ignore failures while restoring the saved hierarchy state.
        }
        // A missing key gives -1, which leaves the current tab as it is.
        int pageIndex = savedInstanceState.containsKey("KEY_PAGE_INDEX") ?
                savedInstanceState.getInt("KEY_PAGE_INDEX", -1) : -1;
        if (pageIndex > -1) {
            // 确保 ViewPager 和 FootOperationBar 已经被初始化
            currentTab = pageIndex;
            PreferenceUtils.putInt2("current_tab", currentTab);

            if (viewPager != null) {
                // The pager moves only when both fragments are added. The foot bar
                // selection is updated either way.
                if (notesFragment != null && notesFragment.isAdded() && todoFragment != null && todoFragment.isAdded()) {
                    viewPager.setCurrentItem(currentTab, false);
                    LogUtils2.debug(TAG, "onRestoreInstanceState: Setting ViewPager current item to: + " + currentTab);
                }
            } else {
                LogUtils2.error(TAG, "onRestoreInstanceState: mViewPager is null, cannot restore state.");
            }

            if (footBar != null) {
                footBar.setItemSelectState(currentTab);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.debug(TAG, "onResume" + this);
        if (MarkPointUtil.isPrivacyDialogShown(getFragmentManager())) {
            return;
        }
        if (PreferenceUtils.getBoolean2(PERMISSION_REQUESTED_KEY, false) && !fromSummary) { //if not the first time, not from quickAppCenter.
            return;
        }
        permissionPending = true;
        handler.removeCallbacks(a2ReqNtfPmsRunnable);
        handler.postDelayed(a2ReqNtfPmsRunnable, 500L);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's current item rather than currentTab, or -1 if the pager was never
        // created.
        outState.putInt("KEY_PAGE_INDEX", viewPager != null ? viewPager.getCurrentItem() : -1);
    }

    @Override
    public boolean isActive() {
        return ((BaseFragment) pagerAdapter.createFragment(currentTab)).tryExitMode();
    }

    /**
     * Builds "title,selected" and "title,not selected" descriptions so TalkBack announces which
     * tab is active; an item view that is not yet created is skipped.
     */
    private void updateTabAccessibility() {
        // TalkBack accessibility: announce selected state
        String[] a11yTexts = new String[tabTitleRes.length];
        if (currentTab == TAB_NOTES) {
            a11yTexts[TAB_NOTES] = getString(tabTitleRes[TAB_NOTES]) + "," + getString(StringRes.selected);
            a11yTexts[TAB_TODO] = getString(tabTitleRes[TAB_TODO]) + "," + getString(StringRes.not_selected);
        } else {
            a11yTexts[TAB_NOTES] = getString(tabTitleRes[TAB_NOTES]) + "," + getString(StringRes.not_selected);
            a11yTexts[TAB_TODO] = getString(tabTitleRes[TAB_TODO]) + "," + getString(StringRes.selected);
        }
        View note = footBar.getItemView(TAB_NOTES);
        if (null != note) {
            note.setContentDescription(a11yTexts[TAB_NOTES]);
        }
        View todo = footBar.getItemView(TAB_TODO);
        if (null != todo) {
            todo.setContentDescription(a11yTexts[TAB_TODO]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFootBarRedPoint(UnreadCountEvent event) {
        footBar.setRedPointCount(event.getTabIndex(), event.getCount());
    }

    /**
     * Opens nothing unless the notes page is added and its data has loaded, so a delayed call that
     * arrives too early is dropped.
     */
    private void openNoteById(int noteId) {
        if (null != notesFragment && notesFragment.isAdded() && notesFragment.isDataLoaded()) {
            notesFragment.showDeleteGuideNote(noteId, true);
        }
    }

    /**
     * Calls switchFolder(2) on the notes page, under the same loaded-page check as openNoteById.
     */
    private void openNoteEditor() {
        if (null != notesFragment && notesFragment.isAdded() && notesFragment.isDataLoaded()) {
            notesFragment.switchFolder(2);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.debug(TAG, "onWindowFocusChanged, hasFocus = " + hasFocus);
        if (hasFocus) {
            EventBus.getDefault().post(new FolderFocusUpdateEvent(1));
        }
        if (!WindowModeUtilsKt.isActivityMultiWindowed(this)) {
            updateSearchState(0);
        }
    }

    @Override
    public void onWindowStateChanged(FolderDisplayMode state) {
        if (state == FolderDisplayMode.FULL && WindowModeUtilsKt.isActivityMultiWindowed(this)) {
            footBar.setItemVisible(TAB_TODO, false);
            footBar.postDelayed(this::showTodoFootBar, 200L);
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            LogUtils2.debug(TAG, "onPageSelected: " + position);
            if (position == TAB_TODO) {
                LazyInitializer.instance.getAnalytics().trackNoteTodoShow();
                getPagerAdapter().setCurrentPosition(position);
                EventBus.getDefault().post(new TodoTabSelectedEvent());
            } else if (position == TAB_NOTES) {
                LazyInitializer.instance.getAnalytics().trackNoteNotesShow();
                getPagerAdapter().setCurrentPosition(position);
            }
            for (int i = 0; i < getPagerAdapter().getItemCount(); i++) {
                if (getPagerAdapter().createFragment(i) instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) getPagerAdapter().createFragment(i);
                    fragment.setPendingType(position);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };
}

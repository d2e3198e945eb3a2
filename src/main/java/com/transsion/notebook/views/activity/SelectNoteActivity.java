/*
 * Lets the user pick one note for a home-screen note widget and saves that choice. onCreate reads
 * the widget id and size from the intent. loadData then queries folders and notes on a pool
 * thread. loadNotes turns the note beans into list items and posts them back to the main thread,
 * where updateView either fills the adapter or shows an empty view. Tapping a row toggles a single
 * selection held in selectedNoteId and selectedPosition, and the next button persists it and
 * updates the widget. The activity finishes whenever it is paused, unless isFinishing was set
 * first.
 */
package com.transsion.notebook.views.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.transsion.notebook.adapter.NoteListAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.SpUtils;
import com.transsion.notebook.widget.AnimationImageView;
import com.transsion.notebook.widget.manager.LinearLayoutManagerWrapper;
import com.transsion.notebook.widget.text.NoteHtmlParseUtils;
import com.transsion.widgetslib.view.damping.OSRefreshRecyclerView;

import app.creation.RecycleItem;
import app.lock.PageManager;
import app.resources.DimenRes;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import model.FolderManager;
import model.NoteEvent;

public class SelectNoteActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectNoteActivity";
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * posts from the pool thread in loadNotes run where views can be touched.
     */
    protected final Handler mainHandler = new Handler(Looper.myLooper());
    protected OSRefreshRecyclerView notesRecyclerView;
    protected Button nextButton;
    protected Button clearButton;
    private NoteListAdapter noteAdapter;
    private FolderManager noteRepository;
    private NoteDao noteDatabaseHelper;
    private List loadedNotes;
    private LinearLayout bottomLayout;
    private AnimationImageView emptyAnimationView;
    private ImageView emptyImageView;
    private LinearLayout emptyLayout;
    private TextView emptyTextView;
    private ViewStub emptyViewStub;
    /**
     * -1 means nothing is selected; the next button is enabled only while this is above 0.
     */
    private int selectedNoteId = -1;
    private int selectedPosition = -1;
    /**
     * Filled from the launch intent in onCreate; 0 when the extra is missing.
     */
    private int widgetId = 0;
    private int widgetSizeId = 0;
    /**
     * Toggles a single selection. Example: row 1 is selected and row 3 (id 15) is tapped; the
     * adapter's selected id becomes 15, rows 1 and 3 are redrawn, and the fields become 15 and 3.
     * Tapping row 3 again resets both fields to -1 and redraws only row 3.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = ((BaseNoteViewHolder) view.getTag()).getAdapterPosition();
            Log.d(TAG, "OnItemClick .......... " + position);
            // The holder's adapter position can be stale or -1 while the list is changing, so
            // out-of-range taps are dropped before getItemId is called.
            if (position < 0 || position >= noteAdapter.getItems().size()) {
                return;
            }
            int noteId = (int) noteAdapter.getItemId(position);
            if (noteId != selectedNoteId) {
                noteAdapter.setSelectedId(noteId, false);
                if (selectedPosition >= 0) {
                    noteAdapter.notifyItemChanged(selectedPosition);
                }
                selectedNoteId = noteId;
                selectedPosition = position;
                noteAdapter.notifyItemChanged(position);
            } else {
                selectedNoteId = -1;
                selectedPosition = -1;
                noteAdapter.setSelectedId(selectedNoteId, false);
                noteAdapter.notifyItemChanged(position);
            }
            nextButton.setEnabled(selectedNoteId > 0);
        }
    };
    private Configuration lastConfiguration = null;
    /**
     * Checked in onPause: while false, any pause finishes the activity. Paths that finish on their
     * own or recreate the activity set it to true first.
     */
    private boolean isFinishing = false;

    /**
     * Runs on the pool thread via onNotesQueried. It converts beans into RecycleItems and hands
     * them to the main thread; a null bean list still posts an empty list, which leads to the
     * empty view.
     */
    private void loadNotes(NoteEvent event) {
        List beans = new ArrayList<>();
        if (null != event.getBeans()) {
            loadedNotes = event.getBeans();
            for (NoteBean bean : (List<NoteBean>) event.getBeans()) {
                // Encrypted notes are left out while PageManager reports the lock as active.
                if (bean.isEncrypted() && PageManager.getInstance().isLocked()) {
                    continue;
                }
                RecycleItem item = RecycleItem.fromBean(bean);
                // Each item is marked as both start and end of its group, so every note stands
                // alone as a one-item group.
                item.setGroupChildStart(true);
                item.setGroupChildEnd(true);
                MainNoteHelper.bindNoteContent(item);
                beans.add(item);
            }
        }
        event.setPendingBeans(beans);
        mainHandler.post(() -> onNotesReady(beans));
    }

    /**
     * Keeps only the items the folder manager places in the current folder (onCreate selects
     * folder type 2); a null or empty input gives an empty list.
     */
    private List filterNotes(List notes) {
        List filteredNotes = new ArrayList<>();
        if (notes != null && notes.size() > 0) {
            for (RecycleItem item : (List<RecycleItem>) notes) {
                if (noteRepository.isNoteInCurrentFolder(item)) {
                    filteredNotes.add(item);
                }
            }
        }
        return filteredNotes;
    }

    // Size id 1 is the 2x2 widget, 2 the 4x2 widget
    private void updateWidget(RecycleItem item) {
        switch (widgetSizeId) {
            case 1:
                NoteWidget2_2Provider.handleNoteDataChanged(this, item);
                break;
            case 2:
                NoteWidget4_2Provider.handleNoteDataChanged(this, item);
                break;
            default:
                break;
        }
    }

    /**
     * Also stores content for the widget size not being configured. If that size already has an
     * entry, it just finishes; otherwise it renders a bitmap for the other size (1 becomes 2, 2
     * becomes 1) and finishes in the callback. Example: widgetSizeId 1 and no 4x2 entry for the
     * note means a render with size 2.
     */
    private void showNoteContent(RecycleItem item) {
        boolean is2_2Failed = TextUtils.isEmpty(SpUtils.getString2(NoteWidget2_2Provider.contentFileName(item.getId()), ""));
        boolean is4_2Failed = TextUtils.isEmpty(SpUtils.getString2(NoteWidget4_2Provider.contentFileName(item.getId()), ""));
        // Content for the other widget size is already saved
        if ((!is4_2Failed && widgetSizeId == 1)
                || (!is2_2Failed && widgetSizeId == 2)) {
            finish();
        } else {
            NoteHtmlParseUtils.INSTANCE.convertSaveNoteScreenBitmap(this,
                    item.getLocation(), (FrameLayout) findViewById(ViewIds.fl_content), item.getId(),
                    widgetSizeId == 1 ? 2 : 1,
                    path -> onContentFailed((String) path));
        }
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean isFoldSupported() {
        return false;
    }

    /**
     * createAdapter caches its result, so both calls here return the same adapter that noteAdapter
     * holds.
     */
    private void initViews() {
        bottomLayout = findViewById(ViewIds.ll_bottom);
        clearButton = findViewById(ViewIds.btn_clear);
        nextButton = findViewById(ViewIds.btn_next);
        emptyViewStub = findViewById(ViewIds.viewstub_empty_view);
        noteAdapter = createAdapter();
        notesRecyclerView = findViewById(ViewIds.list);
        // The adapter gets noteRepository as its callback, which is still null here unless
        // onCreate created it earlier; onCreate does this before calling initViews.
        notesRecyclerView.setAdapter(createAdapter());
        notesRecyclerView.setWillNotDraw(false);
        notesRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        nextButton.setEnabled(false);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Builds the adapter only once, with stable ids so getItemId gives the note id used for
     * selection; later calls return the same instance.
     */
    protected NoteListAdapter createAdapter() {
        if (noteAdapter == null) {
            noteAdapter = new NoteListAdapter(this);
            noteAdapter.setItemClickListener(itemClickListener);
            noteAdapter.setCallback(noteRepository);
            noteAdapter.setHasStableIds(true);
        }
        return noteAdapter;
    }

    private void onNotesReady(List localNotes) {
        updateView(localNotes);
    }

    /**
     * Finishes whatever path the render reports. It returns null because the callback is a Kotlin
     * function type whose Unit result is not used.
     */
    private Unit onContentFailed(String path) {
        finish();
        return null;
    }

    /**
     * Runs on the thread pool. The folder list is set before notes are loaded so that filterNotes
     * can use it when updateView runs.
     */
    private void onNotesQueried(FolderDao folderDao) {
        if (noteRepository == null || notesRecyclerView == null) {
            return;
        }
        if (folderDao != null) {
            List allFolderBeans = folderDao.queryAllFolders();
            noteRepository.setFolderBeanList(allFolderBeans);
        }
        if (noteDatabaseHelper != null) {
            NoteEvent event = noteDatabaseHelper.queryNotes("");
            loadNotes(event);
        }
    }

    /**
     * Render callback for the chosen size: an empty path skips the widget refresh but still goes
     * on to showNoteContent. isFinishing is set so a pause during the second render does not
     * finish the activity early.
     */
    private Unit onContentLoaded(RecycleItem item, String path) {
        if (!TextUtils.isEmpty(path)) {
            updateWidget(item);
        }
        isFinishing = true;
        showNoteContent(item);
        return null;
    }

    /**
     * The DAOs are created on the main thread, but every query runs in onNotesQueried on the pool.
     */
    private void loadData() {
        noteDatabaseHelper = new NoteDao(this);
        FolderDao folderDao = new FolderDao();
        ThreadPoolManager.getInstance().execute(() -> onNotesQueried(folderDao));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_clear) {
            finish();
        } else if (view.getId() == ViewIds.btn_next) {
            // The selection is stored whatever its value, even -1. Example: widget 42 with note 15
            // stores 15 under "appwidget_onenote_Id42".
            SpUtils.putInt2("appwidget_onenote_Id" + widgetId,
                    selectedNoteId);
            // The bounds check protects against the list having been replaced since the tap.
            if (selectedNoteId > 0 && selectedPosition >= 0
                    && selectedPosition < noteAdapter.getItems().size()) {
                RecycleItem item = (RecycleItem) noteAdapter.getItems().get(selectedPosition);
                NoteHtmlParseUtils htmlParseUtils = NoteHtmlParseUtils.INSTANCE;
                Pair result = htmlParseUtils.parseWidgetSubtTitle(item, this);
                boolean isChecked = (Boolean) result.getSecond();
                LazyInitializer.instance.getAnalytics().trackNoteWidgetNoteSelDone(selectedPosition);
                // When result.getSecond() is false and result.getFirst() is not empty, the bitmap is rendered
                // asynchronously and the activity closes from onContentLoaded. Otherwise the note
                // id itself becomes the content entry. For note 15 at size 2, key
                // "appwidget_onenote_content_file15_2" gets the value "15".
                if (!isChecked && !TextUtils.isEmpty((CharSequence) result.getFirst())) {
                    htmlParseUtils.convertSaveNoteScreenBitmap(this,
                            item.getLocation(), (FrameLayout) findViewById(ViewIds.fl_content),
                            item.getId(), widgetSizeId,
                            path -> onContentLoaded(item, (String) path));
                    return;
                }
                isFinishing = true;
                SpUtils.putString2("appwidget_onenote_content_file" +
                        item.getId() + "_" + widgetSizeId, item.getId() + "");
                updateWidget(item);
                finish();
                return;
            }
            // With no valid selection, only the id entry above is written before the activity
            // closes.
            isFinishing = true;
            finish();
        }
    }

    /**
     * Inflates the stub on first use only; later calls just show the views again.
     */
    private void showEmptyView() {
        if (emptyLayout == null && null != emptyViewStub) {
            View inflatedView = emptyViewStub.inflate();
            emptyLayout = inflatedView.findViewById(ViewIds.empty_layout);
            emptyImageView = inflatedView.findViewById(ViewIds.empty_image_view);
            emptyAnimationView = inflatedView.findViewById(ViewIds.empty_view);
            emptyAnimationView.setProgress(1.0f);
            int defaultActionBarSize = getResources().getDimensionPixelSize(DimenRes.os_action_bar_height);
            ActionBar actionBar = getSupportActionBar();
            int actionBarSize = actionBar != null ? actionBar.getHeight() : defaultActionBarSize;
            // Bottom padding of three action-bar heights pushes the centred content upward; a 56
            // px bar gives 168 px. The dimension resource is used only when there is no action
            // bar.
            emptyLayout.setPadding(0, 0, 0, actionBarSize * 3);
            emptyLayout.setGravity(Gravity.CENTER);
            emptyAnimationView.playAnimation();
            emptyAnimationView.setCurrentPage(0);
            emptyTextView = inflatedView.findViewById(ViewIds.empty_tv);
        }

        // This guard covers the case where the stub was never found and nothing was inflated.
        if (emptyLayout != null && emptyAnimationView != null && emptyImageView != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText(StringRes.no_notes);
            // Exactly one of the static image and the animation is visible, chosen by
            // useStaticEmptyView.
            if (NoteUtils.useStaticEmptyView) {
                emptyAnimationView.setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
            } else {
                emptyAnimationView.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status and navigation bars get the same background colour. It is called again on
     * configuration change so the colour follows a theme switch.
     */
    private void applyBarColors() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(getColor(ColorRes.select_layout_bg_color));
            window.setNavigationBarColor(getColor(ColorRes.select_layout_bg_color));
        }
    }

    private void updateView(List localNotes) {
        // Posted from the pool thread, so it can arrive after the activity is destroyed; it
        // returns early in that case.
        if (noteRepository == null || isDestroyed()) {
            return;
        }
        List filteredNotes = filterNotes(localNotes);
        Log.d(TAG, "updateView .......... " + filteredNotes.size());
        if (filteredNotes.isEmpty()) {
            notesRecyclerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            showEmptyView();
        } else {
            notesRecyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            noteAdapter.replaceItems(filteredNotes);
            // A full refresh is used because the whole item list is replaced.
            noteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyBarColors();
        if (lastConfiguration != null) {
            int changes = newConfig.diff(lastConfiguration);
            lastConfiguration.setTo(newConfig);
            if ((changes & android.content.pm.ActivityInfo.CONFIG_UI_MODE) != 0) {
                isFinishing = true;
                recreate();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyBarColors();
        setContentView(LayoutIds.activity_select_note);
        setTitle(StringRes.select_note);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
                    ColorRes.select_layout_bg_color, null));
        }
        isFinishing = false;
        lastConfiguration = new Configuration(getResources().getConfiguration());
        widgetId = getIntent().getIntExtra("CURRENT_WIDGET_ID", 0);
        widgetSizeId = getIntent().getIntExtra("widget_size_id_key", 0);
        Log.i(TAG, "onCreate: widgetSizeId " + widgetSizeId);
        noteRepository = new FolderManager();
        noteRepository.selectFolderType(2);
        initViews();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lastConfiguration == null) {
            lastConfiguration = new Configuration(getResources().getConfiguration());
        }
        if (lastConfiguration != null) {
            SpUtils.putFloat2("onenote_widget_fontsize_key", lastConfiguration.fontScale);
        }
    }
}

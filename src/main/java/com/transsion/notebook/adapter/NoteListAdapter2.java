/*
 * Shows a list of RecycleItem notes in a RecyclerView. Date-group title rows (view type 200) sit
 * between note rows, whose view type is the current mode, and header rows counted by the base
 * class come first. setNoteList saves the old rows in previousList, replaces noteList, and then
 * either regroups by date title or strips the title rows. refreshBindings then sends a DiffUtil
 * result between the two lists, or a full range change when the search keyword changed. Full binds
 * fill title, bulleted summary, folder label, checkbox, swipe menu and thumbnail, and Integer
 * payloads refresh single parts.
 */
package com.transsion.notebook.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.onegravity.rteditor.R;
import com.onegravity.rteditor.spans.ItemImageSpan;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.note.BigListViewHolder;
import com.transsion.notebook.note.GridListViewHolder;
import com.transsion.notebook.note.GroupHeaderViewHolder;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.note.SmallListViewHolder;
import com.transsion.notebook.presenter.NoteImagePreProcessor;
import com.transsion.notebook.repository.NoteThumbnailCache;
import com.transsion.notebook.utils.AnimationConstants;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.HtmlEscapes;
import com.transsion.notebook.utils.NoteGroupingKt;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.TextHighlighter;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.widget.RoundOutlineProvider;
import com.transsion.widgetslib.util.DensityUtils2;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import feature.flags.FeatureFlags;
import model.FolderManager;
import model.FolderBean;
import kotlin.Pair;
import loading.LoadingItemHolder;
import app.creation.RecycleItem;
import noteres.ColorIds;
import app.resources2.DrawableRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.transsion.widgetslib.view.swipmenu.SwipeMenu;
import com.transsion.widgetslib.view.swipmenu.SwipeMenuItem;
import app.resources.AttrIds;
import widgetres.ColorRes;
import app.resources.DrawableIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteListAdapter2 extends AbstractNoteAdapter {
    private static final String TAG = "p0";
    private int mode;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private FolderManager categoryHelper;
    private NoteActionListener actionListener;
    private ViewRecycleListener recycleListener = null;
    /**
     * Stored rows in display order, date title rows included but header rows not, so adapter
     * positions go through toDataPosition and toAdapterPosition. During a monkey run a
     * CopyOnWriteArrayList is used; its iterators walk a snapshot, so a change made during a loop
     * does not throw.
     */
    private final List noteList = ActivityManager.isUserAMonkey() ? new CopyOnWriteArrayList<>() : new ArrayList<>();
    /**
     * Copy of noteList taken at the start of setNoteList. diffCallback reads it as the old list,
     * so it has to hold the rows from before the replacement when applyDiffResult runs.
     */
    private final List previousList = ActivityManager.isUserAMonkey() ? new CopyOnWriteArrayList<>() : new ArrayList<>();
    /**
     * The value -10 stands for no selected note here. The find methods return it when they find
     * nothing, and setSelectedIdAndRefresh skips its multi-window refresh for it.
     */
    private long selectedId = -10L;
    private boolean narrowTodoLayout = false;
    /**
     * The keyword that was last pushed to every row by refreshBindings. diffCallback does not
     * compare highlighting, so a new keyword needs the full range rebind instead of a diff.
     */
    private String boundSearchKeyword = "";
    /**
     * When true, updateCheckbox fades the checkbox in or out over an animation; when false, it
     * switches alpha and visibility at once.
     */
    private boolean animateCheckbox = false;
    /**
     * Highlight color for search matches in titles and summaries, read once from the theme
     * attribute when the adapter is built.
     */
    private final int platformColor = ViewUtils.getAttrColor(context, AttrIds.os_platform_basic_color);
    /**
     * Built here with the starting mode value; onCreateViewHolder replaces it with a provider for
     * the current mode each time it makes a note holder.
     */
    private ViewOutlineProvider outlineProvider = new RoundOutlineProvider(context, true, mode);
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; every user checks
     * it for null first.
     */
    private RecyclerView recyclerView;

    public NoteListAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Header rows from the base class plus every stored row, date title rows included.
        return noteList.size() + getHeaderCount();
    }

    /**
     * Takes an index into noteList, not an adapter position; the find methods and hasListChanged
     * pass list indices. An index outside the list gives -1.
     */
    @Override
    public long getItemId(int index) {
        if (index < 0 || index >= noteList.size()) return -1L;
        return ((RecycleItem) noteList.get(index)).getId();
    }

    /**
     * Header positions get 145, date title rows 200, and note rows the current mode. Changing mode
     * therefore changes the type that onCreateViewHolder receives and the holder layout it builds.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 145;
        }
        RecycleItem item = (RecycleItem) noteList.get(toDataPosition(position));
        if (item.isNormalView()) {
            return mode;
        }
        return 200;
    }

    /**
     * Title rows get a GroupHeaderViewHolder and header rows come from the base class; note
     * layouts are chosen by MainNoteHelper from the mode passed as viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 200) {
            viewHolder = new GroupHeaderViewHolder(context, viewGroup);
        } else if (viewType == 145) {
            viewHolder = createHeaderViewHolder(viewGroup);
        } else {
            viewHolder = MainNoteHelper.createViewHolder(context, viewGroup, viewType);
            // For any mode except 0 the item view is clipped to a fresh RoundOutlineProvider for
            // that mode; mode 0 holders get no outline from this method.
            if (mode != 0) {
                outlineProvider = new RoundOutlineProvider(context, true, mode);
                viewHolder.itemView.setClipToOutline(true);
                viewHolder.itemView.setOutlineProvider(outlineProvider);
            }
        }
        return viewHolder;
    }

    /**
     * Full bind. Title rows only get their text, while note rows go through swipe menu, selection
     * background, content, folder label, line limit, top icon, checkbox, thumbnail and listeners,
     * in that order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading placeholder holders carry no note, so nothing is read from noteList for them.
        if (holder instanceof LoadingItemHolder.LoadingViewHolder) {
            return;
        }

        // Logs the position, list size and monkey flag when the data position lies past the end of
        // noteList.
        if (toDataPosition(position) >= noteList.size()) {
            Log.d(TAG, "onBindViewHolder,position:" + position + " Listsize: " + noteList.size() + " isUserAMonkey:" + ActivityManager.isUserAMonkey());
        }

        RecycleItem item = (RecycleItem) noteList.get(toDataPosition(position));
        Log.d(TAG, "onBindViewHolder,item:" + item.getThumbnail());

        int color;
        if (holder instanceof GroupHeaderViewHolder) {
            GroupHeaderViewHolder header = (GroupHeaderViewHolder) holder;
            // The second argument is true only for the first stored row (data position 0).
            header.bindTitle(item.getGroupName(), toDataPosition(position) == 0);
        } else if (holder instanceof BaseNoteViewHolder) {
            BaseNoteViewHolder h = (BaseNoteViewHolder) holder;
            updateSwipeMenu(h, item);
            updateSelectedState(h, item);
            // The holder's color tints the bullet spans built in bindContent; a value of 0 makes
            // tintDrawable fall back to a default chosen by holder type.
            color = h.getItemColor(item, context);

            bindContent(h, item, color);
            updateCategoryText(h, item);
            updateMaxLines(h);
            updateTopIcon(h, item);
            updateCheckbox(h, item);

            // Bind thumbnail
            loadThumbnail(h, item);
            bindClickListeners(h);
            // The trimmed keyword is passed only while search is active; otherwise null goes to
            // the search binder.
            MainNoteHelper.bindSearchHolder(h, item, context, isSearchActive() ? getSearchKeyword().trim() : null);
            // The encrypted binding runs on top of the normal one, only in folder type 3 and only
            // for encrypted notes.
            if (categoryHelper.getCurrentFolderType() == 3 && item.isEncrypted()) {
                MainNoteHelper.bindEncryptedHolder(h, item, context);
            }
        }

        // A reused view left at exactly alpha 0 is made opaque again; any other alpha is kept.
        if (Float.compare(holder.itemView.getAlpha(), 0f) == 0) {
            holder.itemView.setAlpha(1f);
        }

        // Every full bind, title rows included, queues the item with the image preprocessor.
        NoteImagePreProcessor.getInstance(context).enqueue(item);
    }

    /**
     * Partial bind. Only the first payload is read, and only for note holders: 1 refreshes
     * checkbox and swipe menu, 2 the top icon and swipe menu, 6 the selection background, and 7
     * the folder label.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty() && holder instanceof BaseNoteViewHolder) {
            RecycleItem item = (RecycleItem) noteList.get(toDataPosition(position));
            BaseNoteViewHolder h = (BaseNoteViewHolder) holder;
            // The payload must be an Integer or the cast throws. checkAll and uncheckAll send 1
            // and updateSelectedId sends 6; any other value, an empty list or a title holder falls
            // through to super.
            int payload = (Integer) payloads.get(0);
            if (payload == 1) {
                updateCheckState(h, item.isSelected());
                updateSwipeMenu(h, item);
                return;
            }
            if (payload == 2) {
                updateTopIcon(h, item);
                updateSwipeMenu(h, item);
                return;
            }
            if (payload == 6) {
                updateSelectedState(h, item);
                return;
            }
            if (payload == 7) {
                updateCategoryText(h, item);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected List getDataList() {
        return this.noteList;
    }

    @Override
    public int getContentCount() {
        return getNoteCount();
    }

    @Override
    public boolean isHeaderVisible() {
        // With this returning false, loadData returns before touching noteList.
        return false;
    }

    @Override
    public void loadData() {
        if (!isHeaderVisible()) {
            return;
        }
        // Drops the first stored row; a list left empty gets a full change notification instead of
        // a single removal.
        noteList.remove(0);
        if (!noteList.isEmpty()) {
            notifyItemRemoved(toAdapterPosition(0));
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Called from onViewAttachedToWindow with each holder as it is attached.
     */
    public interface ViewRecycleListener {
        void onItemViewRecycled(RecyclerView.ViewHolder holder);
    }

    /**
     * Receives swipe menu actions. Delete and the top action pass the note; move and restore pass
     * its id. For the top action, the Consumer's Boolean result decides in onSwipeConfirm whether
     * the note is opened.
     */
    public interface NoteActionListener {

        void onNoteOpened(RecycleItem item);

        void onNoteDeleted(RecycleItem item);

        void onNoteMoved(int id);

        void onNoteRestored(int id);

        void onNoteConfirm(RecycleItem item, androidx.core.util.Consumer booleanCallback);
    }

    /**
     * Rebinds all stored rows without structural animation, then invalidates item decorations so
     * they are computed again for the rebound rows.
     */
    private void notifyItemsChanged() {
        notifyItemRangeChanged(toAdapterPosition(0), noteList.size());
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    /**
     * Computes the diff of previousList against noteList through diffCallback on the calling
     * thread and sends inserts, removals, moves and changes to this adapter. previousList must
     * still hold the snapshot from setNoteList.
     */
    private void applyDiffResult() {
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    /**
     * Fills only the right menu, in the order top, move or restore, delete. A plain note gets top,
     * move and delete; an encrypted note outside the bin gets top and delete; a deleted note,
     * encrypted or not, gets restore and delete. Each item stores the holder's binding position at
     * the time the menu is created.
     */
    private static void createSwipeMenu(OSSwipeMenuLayout swipeLayout, BaseNoteViewHolder holder,
                        boolean isRecycler, RecycleItem item, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(swipeLayout.getContext(), holder.getBindingAdapterPosition());
        deleteItem.setBackground(ColorRes.os_swipe_menu_delete_bg_color);
        deleteItem.setIcon(DrawableIds.os_ic_swipmenu_default_delete);

        SwipeMenuItem moveItem = new SwipeMenuItem(swipeLayout.getContext(), holder.getBindingAdapterPosition());
        moveItem.setBackgroundColor(NoteUtils.IS_INFINIX ? ColorIds.os_fab_bg_color_xos : ColorIds.os_fab_bg_color_hios);
        if (isRecycler) {
            moveItem.setIcon(DrawableRes.ic_reduction);
        } else {
            moveItem.setIcon(DrawableRes.ic_move_swipe);
        }

        SwipeMenuItem topItem = new SwipeMenuItem(swipeLayout.getContext(), holder.getBindingAdapterPosition());
        // Notes of type 1 get the selected top icon on the platform color, and others the plain
        // icon on the fab color.
        if (item.getType() == 1) {
            topItem.setIcon(DrawableRes.ic_top_select);
            topItem.setBackgroundColor(NoteUtils.IS_INFINIX ? ColorIds.os_platform_basic_color_xos : ColorRes.os_platform_basic_color_hios);
        } else {
            topItem.setIcon(DrawableRes.ic_top);
            topItem.setBackgroundColor(NoteUtils.IS_INFINIX ? ColorIds.os_fab_bg_color_xos : ColorIds.os_fab_bg_color_hios);
        }

        // Rows in the recycle bin (deleted items) never get the top item.
        if (!isRecycler) {
            rightMenu.addMenuItem(topItem);
        }

        // The move item is left out only for encrypted notes outside the bin; onSwipeMenuItemClick
        // shifts the slot index to match.
        if (!item.isEncrypted()) {
            rightMenu.addMenuItem(moveItem);
        } else if (isRecycler && item.isEncrypted()) {
            rightMenu.addMenuItem(moveItem);
        }

        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Called with the Boolean from onNoteConfirm; false does nothing. If the menu is still open it
     * is closed first, and SwipeStateListener opens the note once the close is reported; otherwise
     * the note is opened at once.
     */
    private void onSwipeConfirm(OSSwipeMenuLayout swipeLayout, BaseNoteViewHolder viewHolder, RecycleItem item, Boolean ok) {
        if (ok) {
            if (swipeLayout.isMenuOpened()) {
                swipeLayout.closeMenu(viewHolder, new SwipeStateListener(this, item));
            } else {
                actionListener.onNoteOpened(item);
            }
        }
    }

    /**
     * Turns the reported slot index into an action, where 0 is delete, 1 is move or restore, and 2
     * is the top confirmation. Example: an RTL row reporting 0 becomes 2; an LTR bin row reporting
     * 0 becomes 1, which restores the note.
     */
    private void onSwipeMenuItemClick(BaseNoteViewHolder holder, OSSwipeMenuLayout swipeLayout,
                                      boolean isRecycler, RecycleItem item, View menuView, int rowPosition, int direction) {
        // The note is taken from the holder's current layout position, not from the item captured
        // when the menu was built. A position outside noteList ends the click.
        final int position = toDataPosition(holder.getLayoutPosition());
        if (!(position < noteList.size() && position >= 0)) {
            return;
        }
        // Clicks that come too close together are dropped before any listener call.
        if (TouchUtils.isRapidClick()) {
            return;
        }
        RecycleItem target = (RecycleItem) noteList.get(position);

        if (swipeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            direction = 2 - direction;
        } else {
            if (isRecycler) {
                direction += 1;
            }
        }
        // An encrypted note outside the bin has no move slot, so its second slot is read as the
        // top action.
        if (1 == direction && item.isEncrypted() && !isRecycler) {
            direction++;
        }
        if (0 == direction) {
            if (actionListener != null) {
                actionListener.onNoteDeleted(target);
            }
            // Analytics are tracked for each action even when no action listener is set.
            LazyInitializer.instance.getAnalytics().trackLeftDelete();
        } else if (1 == direction) {
            if (isRecycler) {
                if (actionListener != null) {
                    actionListener.onNoteRestored(target.getId());
                }
                LazyInitializer.instance.getAnalytics().trackRecDeletedRecovery();
            } else {
                if (actionListener != null) {
                    actionListener.onNoteMoved(target.getId());
                }
                LazyInitializer.instance.getAnalytics().trackLeftStrokeMove();
            }
        } else if (2 == direction) {
            if (actionListener != null) {
                // The Consumer is untyped, so its argument is cast to Boolean before
                // onSwipeConfirm checks it.
                actionListener.onNoteConfirm(target, ok -> onSwipeConfirm(swipeLayout, holder, target, (Boolean) ok));
            }
            LazyInitializer.instance.getAnalytics().trackLeftStrokeTop();
        }
    }

    /**
     * End action of the fade-out in updateCheckbox; it only runs if that animation finishes and is
     * not cancelled.
     */
    private static void hideCheckbox(BaseNoteViewHolder h) {
        h.getCheckBox().setVisibility(View.GONE);
    }

    private void onCheckedChanged(BaseNoteViewHolder h, CompoundButton compoundButton, boolean selected) {
        if (selected || narrowTodoLayout) {
            adjustTodoLayoutWidth(h);
        }
    }

    private void resetItemFlags() {
        // Walks backward so removing a title row does not shift indices that are still to be
        // visited.
        for (int i = noteList.size() - 1; i >= 0; i--) {
            RecycleItem item = (RecycleItem) noteList.get(i);
            if (item.getViewType() == 200) {
                noteList.remove(i);
            } else {
                item.setGroupChildStart(false);
                item.setGroupChildEnd(false);
            }
        }
        // With the title rows gone, the first and last remaining notes are marked as start and
        // end, so the whole list forms one group; an empty list marks nothing.
        if (noteList.size() > 0) {
            ((RecycleItem) noteList.get(0)).setGroupChildStart(true);
            ((RecycleItem) noteList.get(noteList.size() - 1)).setGroupChildEnd(true);
        }
    }

    private void runWhenIdle(Runnable task) {
        // While the RecyclerView computes a layout, the task is posted to run later instead of
        // running synchronously. An animating list takes the updates at once: noteList is already
        // replaced, and a layout before a posted task would bind the new notes at the old positions.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(task);
        } else {
            task.run();
        }
    }

    /**
     * Joins up to three non-empty lines with newlines and records where the second and third lines
     * start. Example: extractText "ab", empty tag and remark "cd" give "ab\ncd", with
     * secondLineIndex 0 and thirdLineIndex 3. appendBullets skips the empty tag, so its index of 0
     * is never used.
     */
    private SpannableString buildSpannableText(BaseNoteViewHolder holder, RecycleItem item,
                                               boolean isVoice, int color) {
        String extractText = item.getExtractText();
        String tag = item.getTag();
        String remark = item.getRemark();
        String cloudId = item.getCloudId();
        StringBuffer text = new StringBuffer();
        SpannableString value = null;

        // The voice layout uses tag, remark and cloudId as its lines; the other layout uses
        // extractText, tag and remark.
        if (isVoice) {
            int secondLineIndex = 0, thirdLineIndex = 0;
            if (tag != null && !tag.isEmpty()) {
                text.append(tag);
            }
            if (remark != null && !remark.isEmpty()) {
                text.append("\n");
                secondLineIndex = text.length();
                text.append(remark);
            }
            if (cloudId != null && !cloudId.isEmpty()) {
                text.append("\n");
                thirdLineIndex = text.length();
                text.append(cloudId);
            }
            value = new SpannableString(text.toString());
            appendBullets(value, item, holder, tag, remark, cloudId, secondLineIndex, thirdLineIndex, color, true);
        } else {
            int secondLineIndex = 0, thirdLineIndex = 0;
            if (extractText != null && !extractText.isEmpty()) {
                text.append(extractText);
            }
            if (tag != null && !tag.isEmpty()) {
                text.append("\n");
                secondLineIndex = text.length();
                text.append(tag);
            }
            if (remark != null && !remark.isEmpty()) {
                text.append("\n");
                thirdLineIndex = text.length();
                text.append(remark);
            }
            value = new SpannableString(text.toString());
            appendBullets(value, item, holder, extractText, tag, remark, secondLineIndex, thirdLineIndex, color, false);
        }
        return value;
    }

    /**
     * Places a one-character image span at the start of each non-empty line. The first flag for a
     * line gives the solid bullet; otherwise the second flag gives the line bullet.
     */
    private void appendBullets(SpannableString s, RecycleItem item, BaseNoteViewHolder holder,
                               String line1, String line2, String line3,
                               int secondLineIndex, int thirdLineIndex,
                               int color, boolean isAudio) {
        boolean firstChecked = item.isChecked();
        boolean firstFavorite = item.isFavorite();
        boolean firstTop = item.isTop();
        boolean firstReminded = item.isReminded();
        boolean firstStarred = item.isMarked();
        boolean firstSynced = item.isSynced();
        // Audio lines read different getters: line one uses top and reminded, line two marked and
        // synced, and line three starred and draft.
        if (isAudio) {
            firstChecked = item.isTop();
            firstFavorite = item.isReminded();
            firstTop = item.isMarked();
            firstReminded = item.isSynced();
            firstStarred = item.isStarred();
            firstSynced = item.isDraft();
        }

        // The span covers offsets 0 to 1, so the bullet is drawn in place of the first character
        // of the line.
        if (line1 != null && !line1.isEmpty() && firstChecked) {
            addImageSpan(s, holder, R.drawable.ic_bullet, 0, 1, color);
        } else if (line1 != null && !line1.isEmpty() && firstFavorite) {
            addImageSpan(s, holder, R.drawable.ic_bullet_line, 0, 1, color);
        }

        if (line2 != null && !line2.isEmpty() && firstTop) {
            addImageSpan(s, holder, R.drawable.ic_bullet, secondLineIndex, secondLineIndex + 1, color);
        } else if (line2 != null && !line2.isEmpty() && firstReminded) {
            addImageSpan(s, holder, R.drawable.ic_bullet_line, secondLineIndex, secondLineIndex + 1, color);
        }

        if (line3 != null && !line3.isEmpty() && firstStarred) {
            addImageSpan(s, holder, R.drawable.ic_bullet, thirdLineIndex, thirdLineIndex + 1, color);
        } else if (line3 != null && !line3.isEmpty() && firstSynced) {
            addImageSpan(s, holder, R.drawable.ic_bullet_line, thirdLineIndex, thirdLineIndex + 1, color);
        }
    }

    /**
     * Returns the same SpannableString it was given, after adding a tinted image span over the
     * range from innerLineStart to innerLineEnd.
     */
    public SpannableString addImageSpan(SpannableString span, BaseNoteViewHolder holder,
                                        int drawableId, int innerLineStart, int innerLineEnd, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            // Bounds are set to the drawable's intrinsic size so the span has a size to measure; a
            // null drawable skips both bounds and tint but is still wrapped in a span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        tintDrawable(drawable, holder, color);
        ItemImageSpan imageSpan = new ItemImageSpan(context, drawable);
        span.setSpan(imageSpan, innerLineStart, innerLineEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Big-list holders in folder type 2 show a one-line summary; every other case shows up to
     * three lines.
     */
    private void updateMaxLines(BaseNoteViewHolder h) {
        if (h instanceof BigListViewHolder && categoryHelper.getCurrentFolderType() == 2) {
            h.getSummaryView().setMaxLines(1);
        } else {
            h.getSummaryView().setMaxLines(3);
        }
    }

    /**
     * A note without an attachment has its thumbnail cleared. Otherwise the view stays hidden
     * while a cached bitmap is tried first, and only then is a Glide load started.
     */
    private void loadThumbnail(BaseNoteViewHolder holder, RecycleItem item) {
        if (!item.hasAttachment()) {
            clearThumbnail(holder);
            return;
        }

        int noteId = item.getId();
        holder.getThumbnail().setVisibility(View.GONE);
        // Encrypted notes in the bin keep the thumbnail hidden and start no load.
        if (item.isEncrypted() && item.isDeleted()) {
            return;
        }

        // Try the cached thumbnail first
        Glide.with(context).clear(holder.getThumbnail());
        // bindCachedBitmap returning true means the bitmap is already in the view, so the Glide
        // request is skipped.
        if (NoteThumbnailCache.getInstance().bindCachedBitmap(noteId, holder.getThumbnail())) {
            holder.getThumbnail().setVisibility(View.VISIBLE);
            return;
        }

        // The first value of the pair is the image URL and the second is the cache key used as the
        // Glide signature.
        Pair thumbInfo = ContentParseUtils.getThumbnailInfo(item);
        String thumbUrl = (String) thumbInfo.getFirst();
        if (thumbUrl != null && !thumbUrl.isEmpty()) {
            ImageView imageView = holder.getThumbnail();
            // Tags the view with the URL being loaded; clearThumbnail resets the tag.
            imageView.setTag(thumbUrl);
            String cacheKey = (String) thumbInfo.getSecond();
            // Disk caching is off, and memory caching is skipped while the cloud server flag is
            // on. The current drawable serves as placeholder so the view does not flash empty.
            Glide.with(context)
                    .asBitmap()
                    .load(thumbUrl)
                    .placeholder(imageView.getDrawable())
                    .signature(new ObjectKey(cacheKey))
                    .skipMemoryCache(FeatureFlags.cloudServerSupported)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Bitmap>() {
                        // Sets the bitmap by hand and marks the note as loaded in the thumbnail
                        // cache. Returning true tells Glide the listener handled the resource, so
                        // the target does not set it again.
                        public boolean onBitmapReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.getThumbnail().setImageBitmap(bitmap);
                            NoteThumbnailCache.getInstance().markLoaded(noteId);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return onBitmapReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's normal path for
                            // the target.
                            return false;
                        }
                    })
                    .into(imageView);
            // Made visible as soon as the request starts, showing the placeholder until the bitmap
            // arrives.
            imageView.setVisibility(View.VISIBLE);
        } else {
            clearThumbnail(holder);
        }
    }

    /**
     * A null drawable is left alone. A color of 0 means no item color, so big-list holders use the
     * list icon color and all other holders the grid text color.
     */
    private void tintDrawable(Drawable drawable, BaseNoteViewHolder holder, int color) {
        if (drawable == null) {
            return;
        }
        if (color == 0) {
            if (holder instanceof BigListViewHolder) {
                DrawableCompat.setTint(drawable, context.getColor(R.color.icon_list_item));
            } else {
                DrawableCompat.setTint(drawable, context.getColor(ColorIds.grid_view_text_color));
            }
        } else {
            DrawableCompat.setTint(drawable, color);
        }
    }

    /**
     * Linear scan over stored rows, title rows included; returns a noteList index, not an adapter
     * position, or -1 when the id is not found.
     */
    public int indexOfId(long itemId) {
        for (int i = 0; i < noteList.size(); i++) {
            if (((RecycleItem) noteList.get(i)).getId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the date groups from the notes already in noteList.
     */
    private void groupNotes() {
        // A list whose first row is deleted is left ungrouped.
        if (!noteList.isEmpty() && ((RecycleItem) noteList.get(0)).isDeleted()) {
            return;
        }

        // The LinkedHashMap keeps group titles in first-seen order, so the groups follow the
        // current order of the notes; old title rows are skipped and rebuilt.
        Map<String, List<RecycleItem>> grouped = new LinkedHashMap<>();
        for (RecycleItem item : (List<RecycleItem>) noteList) {
            if (item.getViewType() == 200) {
                continue;
            }
            String group = NoteGroupingKt.getDateGroupTitle(item);
            if (!grouped.containsKey(group)) {
                grouped.put(group, new ArrayList<>());
            }
            grouped.get(group).add(item);
        }

        // noteList is replaced in place so getItems callers keep the same list object.
        noteList.clear();
        noteList.addAll(NoteGroupingKt.buildGroupedList(grouped));
    }

    /**
     * Only mode 2 touches the top icon, showing it for type 1 notes; other modes leave its
     * visibility as it was.
     */
    private void updateTopIcon(BaseNoteViewHolder h, RecycleItem item) {
        if (mode == 2) {
            if (item.getType() == 1) {
                h.getTopView().setVisibility(View.VISIBLE);
            } else {
                h.getTopView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Package accessor so SwipeStateListener can reach the private listener field.
     */
    static NoteActionListener getActionListener(NoteListAdapter2 adapter) {
        return adapter.actionListener;
    }

    /**
     * Chooses the title, summary and time text for a note row. An empty title falls back to the
     * subtitle.
     */
    private void bindContent(BaseNoteViewHolder h, RecycleItem item, int color) {
        boolean emptyTitle = item.isTitleEmpty();
        String title = emptyTitle ? item.getSubtitle() : item.getTitle();

        Pair titlePair = null;
        boolean buildSummary = false;
        // A note with an empty title and an attachment, or the pinned, archived or visible flag,
        // gets a generated title. The pair's Boolean (buildSummary) keeps the summary on the
        // non-voice path.
        if (item.hasAttachment() || item.isPinned() || item.isArchived() || item.isVisible()) {
            if (emptyTitle) {
                titlePair = ContentParseUtils.buildNoteTitle(item, context, mode);
                title = (String) titlePair.getFirst();
                buildSummary = (Boolean) titlePair.getSecond();
            }
        }

        if (!TextUtils.isEmpty(title)) {
            // Each entity in htmlEntities is replaced by the character at the same index in
            // specialChars, one pair after another in index order.
            int length = HtmlEscapes.specialChars.length;
            for (int i = 0; i < length; i++) {
                title = title.replace(HtmlEscapes.htmlEntities[i], HtmlEscapes.specialChars[i]);
            }

            if (isSearchActive()) {
                TextHighlighter.setTextWithHighlight(h.getTitleView(), title, getSearchKeyword(), platformColor);
            } else {
                h.getTitleView().setText(title);
            }
        } else {
            h.getTitleView().setText("");
        }

        String summaryText;
        // Empty title without buildSummary shows the tag; an expanded note shows the image path;
        // anything else shows the extract text.
        if (emptyTitle && !buildSummary) {
            summaryText = item.getTag();
        } else if (item.isExpanded()) {
            summaryText = item.getImagePath();
        } else {
            summaryText = item.getExtractText();
        }
        SpannableString spannableString = null;
        // The spannable text is built for every row, but only non-small holders use it, and only
        // outside search.
        if (emptyTitle && !buildSummary) {
            spannableString = buildSpannableText(h, item, true, color);
        } else {
            spannableString = buildSpannableText(h, item, false, color);
        }


        if (isSearchActive()) {
            // During search, an encryptState of 1 replaces the summary with a fixed string and
            // shows the encrypted label in the folder view.
            if (item.getEncryptState() == 1) {
                h.getSummaryView().setText(context.getString(StringRes.encrypt_note));
                h.getFolderView().setText(StringRes.encrypted_notes);
                h.getFolderView().setVisibility(View.VISIBLE);
            } else {
                TextHighlighter.setTextWithHighlight(h.getSummaryView(), summaryText, getSearchKeyword(), platformColor);
                h.getFolderView().setVisibility(View.VISIBLE);
            }
        } else {
            // Small-list holders get plain text without bullet spans.
            if (h instanceof SmallListViewHolder) {
                h.getSummaryView().setText(summaryText);
            } else {
                h.getSummaryView().setText(spannableString);
            }
        }

        String formattedTime = DateUtils2.formatRecentTime(context, item.getModifyTime());
        h.getTimeView().setText(formattedTime);
    }

    /**
     * The folder label shows in folder types 2 and 3 and during search, except in mode 2, where it
     * is hidden.
     */
    private void updateCategoryText(BaseNoteViewHolder h, RecycleItem item) {
        if (categoryHelper.getCurrentFolderType() == 2 ||
                categoryHelper.getCurrentFolderType() == 3
                || isSearchActive()) {

            if (mode == 2) {
                h.getFolderView().setVisibility(View.GONE);
            } else {
                // The folder map is keyed by the note's getDeleteTime() value. Encrypted notes
                // always show the encrypted label, and a missing folder shows the uncategorized
                // string.
                FolderBean category = (FolderBean) categoryHelper.getFolderBeanMap()
                        .get(item.getDeleteTime());
                if (item.isEncrypted()) {
                    h.getFolderView().setText(StringRes.encrypted_notes);
                } else {
                    if (category != null) {
                        h.getFolderView().setText(category.getName());
                    } else {
                        h.getFolderView().setText(StringRes.category_un);
                    }
                }
                h.getFolderView().setVisibility(View.VISIBLE);
            }

        } else {
            h.getFolderView().setVisibility(View.GONE);
        }
    }

    /**
     * The holder is stored as the view tag so the shared click listeners can find which row was
     * tapped.
     */
    private void bindClickListeners(BaseNoteViewHolder h) {
        h.getCheckBox().setTag(h);
        h.getCheckBox().setOnClickListener(clickListener);
        h.getNoteLayout().setTag(h);
        h.getNoteLayout().setOnClickListener(clickListener);
        h.getNoteLayout().setOnLongClickListener(longClickListener);
    }

    /**
     * Shows or hides the selection checkbox to match selection mode, fading only when the box
     * actually changes visibility.
     */
    private void updateCheckbox(BaseNoteViewHolder h, RecycleItem item) {
        // In folder type 3 the box is hidden first, so wasVisible reads false and selection mode
        // treats it as newly shown.
        if (categoryHelper.getCurrentFolderType() == 3) {
            h.getCheckBox().setVisibility(View.GONE);
        }
        boolean wasVisible = h.getCheckBox().getVisibility() == View.VISIBLE;
        // Cancels a running fade so an earlier fade-out's end action cannot hide a checkbox that
        // is being shown again. The fade length is DURATION_300 minus DURATION_67.
        h.getCheckBox().animate().cancel();
        if (isSelectionMode()) {
            h.getCheckBox().setVisibility(View.VISIBLE);
            h.getCheckBox().setChecked(item.isSelected());
            if (!wasVisible) {
                if (animateCheckbox) {
                    h.getCheckBox().setAlpha(0f);
                    h.getCheckBox().animate()
                            .alpha(1f)
                            .setDuration(AnimationConstants.DURATION_300 - AnimationConstants.DURATION_67)
                            .setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR)
                            .start();
                } else {
                    h.getCheckBox().setAlpha(1f);
                }
            }
        } else {
            h.getCheckBox().setChecked(false);
            if (wasVisible) {
                if (animateCheckbox) {
                    h.getCheckBox().setAlpha(1f);
                    h.getCheckBox().animate()
                            .alpha(0f)
                            .setDuration(AnimationConstants.DURATION_300 - AnimationConstants.DURATION_67)
                            .setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR)
                            .withEndAction(() -> hideCheckbox(h))
                            .start();
                } else {
                    h.getCheckBox().setAlpha(0f);
                    h.getCheckBox().setVisibility(View.GONE);
                }
            } else {
                h.getCheckBox().setVisibility(View.GONE);
            }
        }

        if (mode == 1 && NoteUtils.IS_FOLDABLE_SCREEN) {
            h.getCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckedChanged(h, compoundButton, isChecked));
            if (isSelectionMode()) {
                adjustTodoLayoutWidth(h);
            }
        }
    }

    /**
     * Sets the checkbox without animating it: alpha is forced to 1 and the button drawable jumps
     * to its final state.
     */
    private void updateCheckState(BaseNoteViewHolder h, boolean checked) {
        h.getCheckBox().setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
        h.getCheckBox().setAlpha(1f);
        h.getCheckBox().setChecked(checked);
        Drawable buttonDrawable = h.getCheckBox().getButtonDrawable();
        if (buttonDrawable != null) {
            buttonDrawable.jumpToCurrentState();
        }
    }

    /**
     * The selected background shows only in multi-window and only on the row whose id equals
     * selectedId. Grid holders mark their background view, and other holders the note layout.
     */
    private void updateSelectedState(BaseNoteViewHolder h, RecycleItem item) {
        if (WindowModeUtilsKt.isContextMultiWindowed(context)) {
            if (h instanceof GridListViewHolder) {
                ((GridListViewHolder) h).getBgView().setSelected(item.getId() == selectedId);
            } else {
                h.getNoteLayout().setSelected(item.getId() == selectedId);
            }
        } else {
            if (h instanceof GridListViewHolder) {
                ((GridListViewHolder) h).getBgView().setSelected(false);
            } else {
                h.getNoteLayout().setSelected(false);
            }
        }
    }

    /**
     * Mode 2 rows get no swipe handling.
     */
    private void updateSwipeMenu(BaseNoteViewHolder h, RecycleItem item) {
        if (mode == 2) return;

        OSSwipeMenuLayout swipeLayout = (OSSwipeMenuLayout) h.itemView;
        boolean isRecycler = item.isDeleted();
        // Resets the layout state first so a reused view does not keep the menu of the row it
        // showed before.
        swipeLayout.resetState(0);

        Log.e(TAG, "updateNoteSwipeMenu setSwipeEnable:" + !isSelectionMode());
        if (isSelectionMode()) {
            swipeLayout.setSwipeEnable(false);
        } else {
            swipeLayout.setSwipeEnable(true);
            // The creator and click listener capture this holder and item, so each bind replaces
            // them for the row now shown.
            swipeLayout.setMenuCreator(((leftMenu, rightMenu) ->
                    createSwipeMenu(swipeLayout, h, isRecycler, item, leftMenu, rightMenu)));
            swipeLayout.setOnMenuItemClickListener((view, pos, direction) ->
                    onSwipeMenuItemClick(h, swipeLayout, isRecycler, item, view, pos, direction));
        }
    }

    /**
     * Counts the date title rows in noteList.
     */
    @Override
    public int getFooterCount() {
        int count = 0;
        for (RecycleItem item : (List<RecycleItem>) noteList) {
            if (item.getViewType() == 200) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts selected note rows among the first getTotalCount() stored rows; title rows are never
     * counted.
     */
    @Override
    public int getSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < getTotalCount(); i++) {
            RecycleItem item = (RecycleItem) noteList.get(i);
            if (item.isSelected() && item.isNormalView()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Returns true only when the mode changes. Grouping changes only when mode 2 is entered or
     * left: entering strips title rows, leaving rebuilds them. Nothing is notified here.
     */
    public boolean setViewMode(int newMode) {
        if (this.mode != newMode) {
            if (this.mode == 2 || newMode == 2) {
                if (newMode == 2) {
                    resetItemFlags();
                } else {
                    groupNotes();
                }
            }
            this.mode = newMode;
            return true;
        }
        return false;
    }

    public void setCategoryHelper(FolderManager categoryHelper) {
        this.categoryHelper = categoryHelper;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Does not notify; refreshBindings diffs previousList against the new noteList afterwards.
     */
    public void setNoteList(List list) {
        previousList.clear();
        previousList.addAll(getItems());

        // In selection mode, each note in the new list takes the selected flag of the old note
        // with the same id, by comparing every pair of rows.
        if (isSelectionMode()) {
            for (RecycleItem recycleItem : (List<RecycleItem>) noteList) {
                for (RecycleItem item : (List<RecycleItem>) list) {
                    if (item.getId() == recycleItem.getId()) {
                        item.setSelected(recycleItem.isSelected());
                    }
                }
            }
        }

        noteList.clear();
        noteList.addAll(list);

        boolean isDeleted = false;
        if (!list.isEmpty()) {
            isDeleted = ((RecycleItem) list.get(0)).isDeleted();
        }

        // Date groups are built only outside mode 2, outside search and when the first row is not
        // deleted; otherwise title rows are removed and the list forms one group.
        if (mode != 2 && !isSearchActive() && !isDeleted) {
            groupNotes();
        } else {
            resetItemFlags();
        }
    }

    public void setRecycleListener(ViewRecycleListener viewRecycleListener) {
        this.recycleListener = viewRecycleListener;
    }

    public void setActionListener(NoteActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Same as setSelectedIdAndRefresh with refresh true.
     */
    public void setSelectedId(long selectedId) {
        setSelectedIdAndRefresh(selectedId, true);
    }

    /**
     * Stores the id and may rebind the whole list.
     */
    public void setSelectedIdAndRefresh(long selectedId, boolean refresh) {
        this.selectedId = selectedId;
        // Since && binds tighter than ||, the flat-fold and restricted-layout case rebinds even
        // when refresh is false. The multi-window case needs refresh and an id other than -10.
        if (refresh && (WindowModeUtilsKt.isContextMultiWindowed(context) && selectedId != -10)
                || (WindowModeUtilsKt.isFolderFlat() && WindowModeUtilsKt.isRestrictedLayoutDefault(context))) {
            notifyDataSetChanged();
        }
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Sends payload 6 to the old and new selected rows so only their backgrounds are rebound.
     */
    public void updateSelectedId(long newSelectedId) {
        int selectedPosition = indexOfId(this.selectedId);
        this.selectedId = newSelectedId;
        // The old row is notified with whatever indexOfId returned for it; the new row is skipped
        // when it is not found or is the same row.
        notifyItemChanged(toAdapterPosition(selectedPosition), 6);
        int newPosition = indexOfId(newSelectedId);
        if (newPosition >= 0 && newPosition != selectedPosition) {
            notifyItemChanged(toAdapterPosition(newPosition), 6);
        }
    }

    /**
     * True when any stored row, title rows included, has the selected id.
     */
    public boolean isSelectedInList() {
        List<RecycleItem> items = getItems();
        for (RecycleItem recycleItem : (List<RecycleItem>) items) {
            if (this.selectedId == recycleItem.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first unchecked note after the row with selectedId, or else the first unchecked
     * note in the list, or -10. Example: selectedId 5 at index 1 and unchecked note 7 at index 2
     * gives 7. A list of one row or none gives -10 straight away.
     */
    public long findNextUnpinnedId() {
        int total = getTotalCount();
        if (total <= 1) {
            return -10;
        }
        int selectedPosition = total;
        long target = -10;
        for (int i = 0; i < total; i++) {
            // A date group's title row (view type 200) is no note to move to.
            if (((RecycleItem) noteList.get(i)).getViewType() == 200) {
                continue;
            }
            if (!((RecycleItem) noteList.get(i)).isSelected()
                    && target == -10) {
                target = getItemId(i);
            }
            if (selectedId == getItemId(i)) {
                selectedPosition = i;
            }
            if (i > selectedPosition && !((RecycleItem) noteList.get(i)).isSelected()) {
                return getItemId(i);
            }
        }
        return target;
    }

    /**
     * Returns the id of the row after the one with selectedId; -10 when there is at most one note
     * or the id is not found.
     */
    public long findNextSelectedId() {
        if (getNoteCount() <= 1) {
            return -10;
        } else {
            int total = getTotalCount();
            for (int i = 0; i < total; i++) {
                if (selectedId == getItemId(i)) {
                    if (i == total - 1) {
                        // When the selected row is last, the id at index getSelectedHeaderCount()
                        // is used, narrowed to int.
                        return (int) getItemId(getSelectedHeaderCount());
                    } else if (i < total - 1) {
                        return getItemId(i + 1);
                    }
                }
            }
        }
        return -10;
    }

    /**
     * True when the size differs from getTotalCount() or any id differs at the same index; it
     * stops at the first mismatch.
     */
    public boolean hasListChanged(List list) {
        if (list.size() != getTotalCount()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if (((RecycleItem) list.get(i)).getId() != getItemId(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSyncClick() {
        super.onSyncClick();
    }

    /**
     * Marks the note rows whose ids are in the list as selected, after the base class has handled
     * the list.
     */
    @Override
    public void setDataList(ArrayList selectedIds) {
        super.setDataList(selectedIds);
        // A null or empty list leaves the rows unchanged.
        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }
        for (int i = 0; i < getTotalCount(); i++) {
            RecycleItem item = (RecycleItem) noteList.get(i);
            if (selectedIds.contains(item.getId()) && item.isNormalView()) {
                item.setSelected(true);
                noteList.set(i, item);
            }
        }
        // Notified without a payload, so each row gets a full bind.
        notifyItemRangeChanged(toAdapterPosition(0), noteList.size());
    }

    /**
     * Selects every note row and sends payload 1 so only checkboxes and swipe menus are rebound.
     */
    @Override
    public void checkAll() {
        int total = getTotalCount();
        for (int i = 0; i < total; i++) {
            RecycleItem item = (RecycleItem) noteList.get(i);
            if (item.isNormalView()) {
                item.setSelected(true);
            }
        }
        // The count is getTotalCount() rows starting from the first stored row.
        notifyItemRangeChanged(toAdapterPosition(0), total, 1);
    }

    /**
     * Clears selection on every note row, using the same payload-1 partial bind as checkAll.
     */
    @Override
    public void uncheckAll() {
        int total = getTotalCount();
        for (int i = 0; i < total; i++) {
            RecycleItem item = (RecycleItem) noteList.get(i);
            if (item.isNormalView()) {
                item.setSelected(false);
            }
        }
        notifyItemRangeChanged(toAdapterPosition(0), total, 1);
    }

    private void adjustTodoLayoutWidth(BaseNoteViewHolder h) {
        FrameLayout annotationLayout = (FrameLayout) h.itemView.findViewById(ViewIds.pic_todo_layout);
        ViewGroup.LayoutParams params = annotationLayout.getLayoutParams();
        // The frame is 96dp only in selection mode on a foldable device whose note layout is under
        // 900 pixels wide; otherwise it is 132dp.
        if (isSelectionMode() && DensityUtils2.isXFoldableDevice(context) && h.getNoteLayout().getWidth() < 900) {
            params.width = ScreenUtils.dpToPixelInt(context, 96f);
            narrowTodoLayout = true;
        } else {
            params.width = ScreenUtils.dpToPixelInt(context, 132f);
            narrowTodoLayout = false;
        }
        annotationLayout.setLayoutParams(params);
    }

    /**
     * Cancels any Glide request on the view, then empties the image, clears the URL tag and hides
     * it.
     */
    private void clearThumbnail(BaseNoteViewHolder holder) {
        Glide.with(context).clear(holder.getThumbnail());
        holder.getThumbnail().setImageBitmap(null);
        holder.getThumbnail().setTag(null);
        holder.getThumbnail().setVisibility(View.GONE);
    }

    /**
     * Runs each time a holder's view is attached to the window.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // In a staggered grid, header rows span every column.
        if (viewHolder.getItemViewType() == 145) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
        // The listener receives every holder as it is attached.
        if (recycleListener != null) {
            recycleListener.onItemViewRecycled(viewHolder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Picks how to tell the RecyclerView about changes; both paths go through runWhenIdle.
     */
    public void refreshBindings() {
        // A new search keyword changes highlighting that diffCallback does not compare, so every
        // row is rebound and the keyword is stored.
        if (isSearchActive()
                && !TextUtils.equals(boundSearchKeyword, getSearchKeyword())) {

            boundSearchKeyword = getSearchKeyword();
            runWhenIdle(this::notifyItemsChanged);
        } else {
            runWhenIdle(this::applyDiffResult);
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter
     * without any notification.
     */
    public List<RecycleItem> getItems() {
        return noteList;
    }

    /**
     * Compares previousList with noteList in adapter positions, with header rows counted on both
     * sides.
     */
    private final DiffUtil.Callback diffCallback = new DiffUtil.Callback() {
        @Override
        public int getOldListSize() {
            return previousList.size() +
                    getHeaderCount();
        }

        @Override
        public int getNewListSize() {
            return noteList.size() +
                    getHeaderCount();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // If either list is empty, no pair matches, so every row is treated as replaced.
            if (previousList.isEmpty() || noteList.isEmpty()) return false;

            // Header positions are clamped to data index 0, so they are compared against the first
            // stored row.
            RecycleItem oldItem = (RecycleItem) previousList.get(Math.max(0, oldItemPosition - getHeaderCount()));
            RecycleItem newItem = (RecycleItem) noteList.get(Math.max(0, newItemPosition - getHeaderCount()));
            if (oldItem == null || newItem == null) return false;
            // Two title rows match on group name alone.
            if (oldItem.getViewType() == 200
                    && newItem.getViewType() == 200) {
                return TextUtils.equals(oldItem.getGroupName(), newItem.getGroupName());
            }
            // Location and thumbnail must both match. Group and child flags are compared so that
            // changes in grouping rebind the row.
            return oldItem.getDeleteTime() == newItem.getDeleteTime() && oldItem.getRemindTime() == newItem.getRemindTime() && oldItem.getEncryptState() == newItem.getEncryptState() && oldItem.getCount() == newItem.getCount() && oldItem.isArchived() == newItem.isArchived() && TextUtils.equals(oldItem.getTitle(), newItem.getTitle()) && TextUtils.equals(oldItem.getSubtitle(), newItem.getSubtitle()) && TextUtils.equals(oldItem.getSourceUrl(), newItem.getSourceUrl()) && oldItem.getType() == newItem.getType() && oldItem.getCreateTime() == newItem.getCreateTime() && oldItem.isGroupChildStart() == newItem.isGroupChildStart() && oldItem.isGroupChildEnd() == newItem.isGroupChildEnd() && (TextUtils.equals(oldItem.getLocation(), newItem.getLocation()) && TextUtils.equals(
                    oldItem.getThumbnail(), newItem.getThumbnail()));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (previousList.isEmpty() || noteList.isEmpty()) return false;

            RecycleItem oldItem = (RecycleItem) previousList.get(Math.max(0, oldItemPosition - getHeaderCount()));
            RecycleItem newItem = (RecycleItem) noteList.get(Math.max(0, newItemPosition - getHeaderCount()));
            if (oldItem == null || newItem == null) return false;

            // Rows, title rows included, count as the same item when their ids match.
            return oldItem.getId() == newItem.getId();
        }
    };
}

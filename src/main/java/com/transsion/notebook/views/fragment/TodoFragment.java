package com.transsion.notebook.views.fragment;

import events.MaskEvent;
import events.FolderStartEvent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources2.AttrIds;
import app.resources2.ColorRes;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.adapter.AbstractNoteAdapter;
import com.transsion.notebook.adapter.TodoAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.folder.FolderState;
import com.transsion.notebook.module.database.ConfigDao;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.presenter.TodoPresenter;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.AnimationUtils2;
import com.transsion.notebook.utils.DeleteSoundPlayer;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.StringUtils2;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.FoldEmbeddingActivity;
import com.transsion.notebook.widget.manager.LinearLayoutManagerWrapper;
import com.transsion.notebook.xpopup.util.PopupMenuHelper;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import model.NoteListState;

import androidx.core.util.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.creation.TodoItemBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import todo.dialog.EditTodoDialog;

import player.ListProvider;

/**
 * Fragment that displays the Todo list.
 * Supports both normal mode and folder-list mode.
 */
public class TodoFragment extends TodoFragmentHiltBase implements ListProvider {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * True until the order LiveData has delivered once; the first delivery is not applied to the
     * list.
     */
    public boolean firstOrderLoad = true;

    private AppCompatImageView overflowButton;

    /**
     * Current sort order, taken from the popup index or the view model; it is pushed to the
     * decoration and the adapter limit, and getCount returns it.
     */
    private int orderType;

    /**
     * Right padding given to the toolbar when the overflow button is shown; read from resources in
     * onCreate.
     */
    private int menuPadding;
    private int listMarginTop = 0;
    private ListPopupWindow popupWindow;
    private NoteListDecoration listDecoration;
    /**
     * Selected item ids restored in onActivityCreated and applied when select mode starts in
     * onSelectModeDelayed; it can become null if the saved bundle lacks the key.
     */
    private ArrayList selectedItemIds = new ArrayList();
    /**
     * Set by onItemSelectionChanged and read and cleared by setItems, so only the first list
     * update after an order change fades the list.
     */
    private boolean animateNextUpdate = false;
    /**
     * True only while updateListWithAnimation is inside its animated branch; it is cleared at the
     * end of that method.
     */
    private boolean isUpdatingList = false;
    private TodoOrderViewModel viewModel;
    private EditTodoDialog editPopup;
    private boolean isFolderList = false;
    private TodoItemBean currentFolder;
    /**
     * Origin code passed to the edit dialog's keyboard mode and to the folder tab; it is saved and
     * restored with the dialog.
     */
    private int fromType = 0;
    /**
     * Last recorded screen rotation, so onConfigurationChanged can tell a rotation from another
     * configuration change.
     */
    private int rotation = 0;
    /**
     * Time of the last handled configuration change, used to drop changes that arrive within 200
     * ms of each other.
     */
    private long lastConfigChangeTime = 0;
    private int reserved = 0;
    /**
     * Lets onResume skip the show analytics on the first resume.
     */
    private boolean isFirstResume = true;

    /**
     * Fade sequence from setItems; onPause cancels it and restores the list alpha.
     */
    private AnimatorSet animatorSet;
    private TodoAdapter todoAdapter;
    private final View.OnClickListener itemClickListener = v -> {
        if (isAnimating()) {
            return;
        }
        // The view holder is stored as the item view's tag, so this cast relies on the adapter
        // setting that tag.
        TodoAdapter.ItemViewHolder holder = (TodoAdapter.ItemViewHolder) v.getTag();
        // Convert the adapter position to a data position
        int position = todoAdapter.toDataPosition(holder.getAdapterPosition());
        LogUtils2.debug(TAG, "OnItemClick .......... " + position);
        if (position >= 0 && position < todoAdapter.getItems().size()) {
            // Closes any open swipe menus before the tap is acted on.
            OSSwipeMenuLayout.closeMenus();
            if (!todoAdapter.isSelectionMode()) {
                TodoItemBean bean = todoAdapter.getItems().get(position);
                if (searchBar != null) {
                    searchBar.clearFocus();
                }
                startEditActivity(bean.getId(), false);
                NoteAnalytics.getInstance().trackTodosEdit();
            } else {
                // Selection mode: toggle the item's checked state
                if (position < todoAdapter.getItems().size()) {
                    TodoItemBean bean = todoAdapter.getItems().get(position);
                    bean.setSelected(!bean.isSelected());
                    holder.selectCheckBox.setChecked(bean.isSelected());
                    refreshActionMode();
                }
            }
        }
    };
    /**
     * Long press enters selection mode if needed and then toggles the pressed item. It returns
     * true to consume the press, or false when it was filtered out so the view handles it as
     * usual.
     */
    private final View.OnLongClickListener itemLongClickListener = v -> {
        // Ignore rapid successive long-clicks
        if (TouchUtils.isRapidClickWithin(300)) {
            return false;
        }
        // Ignore long-click in search mode
        if (inSearchMode) {
            return false;
        }
        TodoAdapter.ItemViewHolder holder = (TodoAdapter.ItemViewHolder) v.getTag();
        // Convert the adapter position to a data position
        int position = todoAdapter.toDataPosition(holder.getAdapterPosition());
        LogUtils2.info(TAG, "OnItemLongClick .......... " + position);
        // Switches the adapter and the fragment into select mode first, so the toggle below
        // applies to the first pressed item as well.
        if (!todoAdapter.isSelectionMode() && !inSearchMode) {
            todoAdapter.setSelectionMode(true);
            changeMode(FragmentMode.SELECT);
        }
        if (todoAdapter.isSelectionMode()) {
            // Selection mode: toggle the item's checked state
            if (position >= 0 && position < todoAdapter.getItems().size()) {
                TodoItemBean bean = todoAdapter.getItems().get(position);
                bean.setSelected(!bean.isSelected());
                holder.selectCheckBox.setChecked(bean.isSelected());
                refreshActionModeLongClick();
            }
        }
        return true;
    };

    /**
     * Posts a MaskEvent with codes 2 and 2 to the EventBus; the folder list and search mode post
     * nothing here.
     */
    private void postRefreshEvent() {
        // Only post when not in folder-list mode and not in search mode
        if (isFolderList || inSearchMode) {
            return;
        }
        MaskEvent event = new MaskEvent(2, 2);
        EventBus.getDefault().post(event);
    }

    /**
     * Reads the adapter's arrow-collapsed state; getSelectionCount adds the done count only while
     * it is true.
     */
    private boolean hasSelectedItems() {
        if (todoAdapter == null) {
            return false;
        }
        return todoAdapter.isArrowCollapsed();
    }


    /**
     * Returns 0 when there is no adapter or when isEmbedding is true; otherwise it returns the
     * adapter's done count.
     */
    private int getDoneListCount() {
        Log.d(TAG, "getDoneListCount, isEmbedding = " + isEmbedding());
        return todoAdapter == null || isEmbedding() ? 0 : todoAdapter.getDoneCount();
    }

    /**
     * Adapter's count of selected done items; getSelectedNum adds it when countDoneList is false.
     */
    private int getFolderItemCount() {
        if (todoAdapter == null) {
            return 0;
        }
        return todoAdapter.getDoneSelectedCount();
    }

    /**
     * Builds an overlay the size of the row, filled with the theme colour at alpha 77 of 255
     * (about 30%). The fallback colour is used when the theme does not define the attribute.
     * Corners are rounded 16 dp on tablets and 8 dp otherwise.
     */
    private ImageView createHighlightOverlay(View rootView) {
        ImageView overlay = new ImageView(rootView.getContext());
        overlay.setLayoutParams(new LinearLayout.LayoutParams(rootView.getWidth(), rootView.getHeight()));
        GradientDrawable selectDrawable = new GradientDrawable();
        int[] attrs = {AttrIds.theme_color};
        TypedArray ta = rootView.getContext().obtainStyledAttributes(attrs);
        int themeColor = ta.getColor(0, rootView.getContext().getColor(ColorRes.c_0A69FE));
        ta.recycle();
        selectDrawable.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(themeColor, 77));
        selectDrawable.setCornerRadius(ScreenUtils.dpToPixel(rootView.getContext(), (float) (NoteUtils.IS_TABLET ? 16 : 8)));
        overlay.setImageDrawable(selectDrawable);
        return overlay;
    }

    private void highLightTodoItem(int todoItemId) {
        if (recyclerView == null || todoAdapter == null) {
            Log.i(TAG, "highLightTodoItem: recyclerView or mTodoAdapter is null");
            return;
        }
        List<TodoItemBean> todoItemBeans = todoAdapter.getItems();
        if (todoItemBeans == null || todoItemBeans.isEmpty()) {
            Log.i(TAG, "highLightTodoItem: todoItemBeans is null");
            return;
        }
        int position = -1;
        for (int i = 0; i < todoItemBeans.size(); i++) {
            TodoItemBean item = todoItemBeans.get(i);
            if (item != null && todoItemId == item.getId()) {
                // Converts the data index to an adapter position, because the adapter can put rows
                // such as headers before the data.
                position = todoAdapter.toAdapterPosition(i);
                break;
            }
        }
        if (position != -1) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
                final int finalPosition = position;
                // The row view exists only after the scroll has been laid out, so the lookup is
                // delayed rather than done at once.
                recyclerView.postDelayed(() -> highlightItemView(layoutManager, finalPosition), 100);
            }
        }
    }

    private boolean isUpdatingList() {
        return isUpdatingList;
    }

    private void highlightItemView(LinearLayoutManager layoutManager, int position) {
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            Log.i(TAG, "highLightTodoItem: itemView is null");
            return;
        }
        ViewGroup linearLayout = itemView.findViewById(ViewIds.todo_recycle_layout);
        if (linearLayout == null) {
            Log.i(TAG, "highLightTodoItem: layout is null");
            return;
        }
        ImageView selectView = createHighlightOverlay(linearLayout);
        playHighlightAnimation(linearLayout, selectView);
    }
    /**
     * Callbacks from the adapter. A swipe delete goes to the presenter asynchronously, refreshes
     * the selection count in select mode, and plays the delete sound.
     */
    TodoAdapter.TodoActionListener adapterCallback = new TodoAdapter.TodoActionListener() {
        @Override
        public void confirmDelete(TodoItemBean item, Consumer builder) {
            showDeleteDialogBuilder(builder);
        }

        @Override
        public void onCollapseChanged() {
            // Stores the adapter's new total count in the base-class field after the done section
            // is collapsed or expanded.
            lastTotalCount = adapter.getTotalCount();
        }

        @Override
        public void onDelete(TodoItemBean item) {
            TodoPresenter p = (TodoPresenter) presenter;
            if (p != null) {
                p.deleteTodoAsync(item);
            }
            if (currentMode == FragmentMode.SELECT) {
                refreshActionMode();
            }
            DeleteSoundPlayer.INSTANCE.playDeleteSound();
            LazyInitializer.instance.getAnalytics().trackNoteSwipeDeleteClick();
        }
    };
    TodoAdapter.SelectListener openItemListener;

    /**
     * The listener is built in the constructor; opening an item from the adapter always passes
     * folder flag 0.
     */
    public TodoFragment() {
        openItemListener = todoItemBean -> onOpenItemRequested(todoItemBean);
    }

    private void onOpenItemRequested(TodoItemBean todoItemBean) {
        openEditFolder(todoItemBean, 0);
    }

    /**
     * Runs once from the idle handler added in onViewCreated; returning false removes the handler
     * after this run. It sets the toolbar as the support action bar unless isEmbedding is true.
     */
    private boolean onIdleSetupActivity() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && !isEmbedding()) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        return false;
    }

    /**
     * Returns false, so touches still reach the click and long-click handlers of the overflow
     * button.
     */
    private static boolean onTouchNoop(View v, MotionEvent event) {
        return false;
    }

    /**
     * A long press does the same as a click, opening the sort popup, and returns true so no
     * tooltip or other long-press action follows.
     */
    private boolean onMoreLongClick(View view) {
        NoteAnalytics.getInstance().trackTodosOrderClick();
        showPopupMenu(view);
        return true;
    }

    private void onMoreClick(View view) {
        NoteAnalytics.getInstance().trackTodosOrderClick();
        showPopupMenu(view);
    }

    /**
     * The popup row index is used as the new order type. For example, tapping the second row gives
     * order 1.
     */
    private void onPopupItemClick(final AdapterView<?> adapterView, final View view, final int index, final long id) {
        popupWindow.dismiss();
        orderType = index;
        onItemSelectionChanged(index);
    }

    /**
     * Opens the selected folder in the embedded folder pane only when the fragment is in a
     * multi-window layout that is not restricted, this is the current tab, and the fragment is not
     * already a folder list. The search state decides the folder flag.
     */
    private void openFolder() {
        Log.d("FOLD_TAG", String.format("openFolder TodoFragment : inActivityEmbedding = %1s , getSelectedFolderBean = %2s"
                , WindowModeUtilsKt.isFragmentMultiWindowed(this), todoAdapter.getSelectedFolder()));
        if (WindowModeUtilsKt.isFragmentMultiWindowed(this) && !WindowModeUtilsKt.isRestrictedLayoutDefault(getActivity())) {
            if (isCurrentType()) {
                if (!isFolderList) {
                    //If it is an Activity embedded, it will open the folder view in Todo
                    openEditFolder(todoAdapter.getSelectedFolder(), getFolderFlag());
                }
            }
        }
    }

    private void postSearchStarted() {
        EventBus.getDefault().post(new MaskEvent(getPageType(), 3));
    }

    private void postSearchResults() {
        EventBus.getDefault().post(new MaskEvent(getPageType(), 4));
    }

    /**
     * Marks the folder to be reopened when this is the current tab, leaves select mode, and
     * re-runs the presenter query through the base class.
     */
    private void resetToNormalMode() {
        if (isCurrentType()) {
            needOpenFolder = true;
        }
        if (currentMode == FragmentMode.SELECT) {
            changeMode(FragmentMode.NORMAL);
        }
        updatePresenterQuery();
    }

    private void showPopupMenu(View view) {
        // Dismisses any popup that is still showing, so only one sort popup is open at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = PopupMenuHelper.createPopupWindow(getActivity(), view, orderType);
        popupWindow.setOnItemClickListener((parent, itemView, position, id) -> onPopupItemClick(parent, itemView, position, id));
        popupWindow.show();
    }


    /**
     * Does nothing once the fragment is detached, because the call needs the host activity.
     */
    private void openEditFolder(TodoItemBean todoItemBean, int folderFlag) {
        if (!isAdded()) {
            return;
        }
        FoldEmbeddingActivity.Companion.postFolderTabWithMask(getActivity(), todoItemBean, fromType, folderFlag);
    }

    /**
     * Plays four steps in sequence on the drawable alpha: 300 ms held at 0, 300 ms rising to 100,
     * 1200 ms held at 100, and 300 ms falling to 0, which is 2.1 s in all. The alpha is out of
     * 255, so the peak multiplies the overlay's own 30% colour alpha by about 0.39. The overlay is
     * removed whether the set ends or is cancelled.
     */
    private void playHighlightAnimation(ViewGroup layout, ImageView selectView) {
        ValueAnimator va1 = ValueAnimator.ofInt(0, 0);
        va1.setDuration(300);
        ValueAnimator va2 = ValueAnimator.ofInt(0, 100);
        va2.setDuration(300);
        ValueAnimator va3 = ValueAnimator.ofInt(100, 100);
        va3.setDuration(1200);
        ValueAnimator va4 = ValueAnimator.ofInt(100, 0);
        va4.setDuration(300);

        ArrayList<ValueAnimator> list = new ArrayList();
        list.add(va1);
        list.add(va2);
        list.add(va3);
        list.add(va4);

        layout.addView(selectView);
        for (ValueAnimator valueAnimator : list) {
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    selectView.getDrawable().setAlpha(alpha);
                }
            });
        }

        // This set is local to the method and is separate from the animatorSet field that onPause
        // cancels.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(va1, va2, va3, va4);
        // The interpolator given to the set is applied to each of the four child animators.
        animatorSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                layout.removeView(selectView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layout.removeView(selectView);
            }
        });
        animatorSet.start();
    }

    /**
     * Hides the add button during search, during selection, or when isEmbedding is true; otherwise
     * it is shown.
     */
    private void updateFabVisibility() {
        if (inSearchMode || todoAdapter.isSelectionMode() || isEmbedding()) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses how to swap in the new items. The animated branch runs only outside search, with no
     * pending order fade, when the adapter already holds rows and the adapter reports an order
     * change. Callers passing from 1 or 2 always get a full notifyDataSetChanged. Other callers
     * get the adapter's finer updates: an insert for a single new item, replaceItems when items
     * come back from the done list, diffAndUpdate when only selection changed, and a full refresh
     * otherwise.
     */
    private void updateListWithAnimation(List<TodoItemBean> items, int from) {
        int realItemCount = todoAdapter.getTotalCount();
        Log.d(TAG, String.format("updateListWithAnimation : realItemCount = %1s , size = %2s,from = %s", realItemCount, items.size(), from));
        // The widgets are refreshed only when the list goes from empty to non-empty. For example,
        // 0 rows before and 1 item after gives true.
        boolean needRefreshWidget = (realItemCount == 0) && !items.isEmpty();
        // Animated updates only outside search mode
        if (!inSearchMode && !animateNextUpdate && realItemCount > 0 && todoAdapter.isOrderChanged(items)) {
            isUpdatingList = true;
            recyclerView.getItemAnimator();
            if (todoAdapter.hasSingleAddedItem(items)) {
                // Single new item added — use animated insert
                if (from == 1 || from == 2) {
                    todoAdapter.updateItems(items);
                    todoAdapter.notifyDataSetChanged();
                } else {
                    todoAdapter.updateItemsIfChanged(items);
                }
            } else {
                // Unchecked items from done list — replace entire list
                if (todoAdapter.hasUnselectedItems(items)) {
                    if (from == 1 || from == 2 || items.size() == 0) {
                        todoAdapter.updateItems(items);
                        todoAdapter.notifyDataSetChanged();
                    } else {
                        todoAdapter.replaceItems(items);
                    }
                } else if (todoAdapter.isSelectionChanged(items)) {
                    // 选中状态变化后同步数据
                    todoAdapter.diffAndUpdate(items);
                } else {
                    todoAdapter.updateItems(items);
                    todoAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Normal update — no animation
            if (!isUpdatingList()) {
                todoAdapter.updateItems(items);
                todoAdapter.notifyDataSetChanged();
            } else {
                todoAdapter.updateItems(items);
            }
        }
        // Runs the tab logic again, so a folder waiting to be opened can open with the new data.
        onTabSelected();
        isUpdatingList = false;

        if (needRefreshWidget) {
            TodoWidgetProvider.refreshWidgets(requireContext());
        }
    }

    /**
     * Sends the widget update broadcast only if the stored widget state flag is true. Setting the
     * package limits delivery to this app's own receivers.
     */
    private void sendWidgetUpdateBroadcast() {
        if (PreferenceUtils.getBoolean2("appwidget_state_key", false)) {
            Intent intent = new Intent();
            intent.setAction("com.transsion.notebook.receiver.UPDATE_ALL");
            intent.setPackage("com.transsion.notebook");
            intent.putExtra("update_widget_tab_click", true);
            NotePadApplication.getApplication().sendBroadcast(intent);
        }
    }

    @Override
    protected AbstractNoteAdapter createAdapter() {
        if (todoAdapter == null) {
            boolean isNoteFragment = getActivity() instanceof NotesList;
            todoAdapter = new TodoAdapter(getActivity(), isNoteFragment);
            orderType = viewModel.loadTodoOrder(true);
            todoAdapter.setLimit(orderType);
            todoAdapter.setCheckedChangeListener((TodoAdapter.CheckedChangeListener) presenter);
            todoAdapter.setLongClickListener(itemLongClickListener);
            todoAdapter.setClickListener(itemClickListener);
            todoAdapter.setActionListener(adapterCallback);
            todoAdapter.setSelectListener(openItemListener);
        }
        return todoAdapter;
    }

    @Override
    protected void showFloatingButton() {
        super.showFloatingButton();
        updateFabVisibility();
    }

    /**
     * While the arrow is collapsed, the done items are added to the selection count. For example,
     * 3 selected plus 2 done gives 5; with the arrow expanded it gives the base count of 3.
     */
    @Override
    protected int getSelectionCount() {
        if (!hasSelectedItems()) {
            return super.getSelectionCount();
        }
        int unfinishedCount = super.getSelectionCount();
        int doneCount = getDoneListCount();
        return unfinishedCount + doneCount;
    }

    @Override
    protected void exitDeleteMode() {
        // In folder-list mode, leaving delete mode posts MaskEvent codes 2 and 2, matching the 2
        // and 1 posted when it is entered.
        super.exitDeleteMode();
        Log.d(TAG, "onExitDeleteMode, mIsFolderList = " + isFolderList);
        if (isFolderList) {
            EventBus.getDefault().post(new MaskEvent(2, 2));
        }
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected String getDeleteMessage(int selectedCount) {
        return StringUtils2.getPluralFormattedString(getResources(),
                StringRes.todo_delete_dialog_title_fold_one,
                StringRes.todo_delete_dialog_title_fold_other, selectedCount);

    }

    /**
     * Applies a new sort order everywhere: the fade flag for the next setItems, the decoration,
     * the adapter limit, a presenter reload, the ConfigDao setting and the widgets. In
     * multi-window mode it also syncs the adapter flags and marks the folder for reopening.
     */
    @Override
    protected void onItemSelectionChanged(int newOrder) {
        super.onItemSelectionChanged(newOrder);
        orderType = newOrder;
        animateNextUpdate = true;
        LazyInitializer.instance.getAnalytics().trackTdOrder(String.valueOf(newOrder));
        listDecoration.setOrderType(orderType);
        todoAdapter.setLimit(orderType);
        ((TodoPresenter) presenter).loadData(null, false);
        ConfigDao.setOrderType(getActivity(), newOrder);
        TodoWidgetProvider.refreshWidgets(requireContext());
        if (WindowModeUtilsKt.isFragmentMultiWindowed(this)) {
            todoAdapter.syncFlags();
            needOpenFolder = true;
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_todo;
    }

    @Override
    protected void onPrepareSearch() {
        if (todoAdapter == null) {
            return;
        }
        todoAdapter.expandDoneSection();
    }

    @Override
    protected int getSearchHintRes() {
        return StringRes.search;
    }

    @Override
    protected String getHistoryType() {
        return "todo_search_history";
    }

    /**
     * Clears the mask and, if the fragment is searching, returns it to normal mode and queries
     * again.
     */
    public void cancelMaskView() {
        Log.d(TAG, "cancelMaskView");
        postRefreshEvent();
        if (currentMode == FragmentMode.SEARCH) {
            resetToNormalMode();
        }
    }

    /**
     * With countDoneList true, only the base count is used. Otherwise the adapter's selected done
     * items are added, for example 4 + 1 = 5.
     */
    @Override
    protected int getSelectedNum(boolean countDoneList) {
        int selectedCount;
        if (countDoneList) {
            selectedCount = super.getSelectionCount();
        } else {
            selectedCount = super.getSelectionCount() + getFolderItemCount();
        }
        return selectedCount;
    }

    @Override
    protected TodoPresenter createPresenter() {
        return new TodoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "TODO_HAS_GUIDE:" + NoteDao.todoHasGuide);
        super.onCreate(savedInstanceState);
        // The view model must exist before createAdapter runs, because the adapter reads the saved
        // order from it.
        viewModel = new ViewModelProvider(this).get(TodoOrderViewModel.class);
        listMarginTop = getResources().getDimensionPixelSize(DimenIds.todo_list_margin_top);
        menuPadding = getResources().getDimensionPixelSize(DimenIds.todo_menu_padding);
        // Reopens the edit dialog when it was showing at save time, using the keys written by
        // saveEditState. The rotation is recorded on both paths, so the first configuration change
        // has a baseline to compare against.
        if (savedInstanceState != null) {
            boolean isShow = savedInstanceState.getBoolean("isShow", false);
            Log.d(TAG, "onCreate, isShow = " + isShow);
            if (!isShow) {
                rotation = ScreenUtils.getRotation2(getActivity());
                return;
            }
            int editTodoId = savedInstanceState.getInt("editTodoId");
            boolean isFromDesktopWidget = savedInstanceState.getBoolean("isFromDeskAppwidget");
            fromType = savedInstanceState.getInt("fromType");
            startEditActivity(editTodoId, isFromDesktopWidget);
        }
        rotation = ScreenUtils.getRotation2(getActivity());
    }


    /**
     * The folder list hides the app bar, so it reports none.
     */
    @Override
    protected boolean hasAppBar() {
        return !isFolderList;
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        Log.d(TAG, "openFolder todo= " + needOpenFolder);
        // Opens the folder at most once per request: needOpenFolder is cleared before openFolder
        // runs, and only when the adapter has a selected folder.
        if (isCurrentType() && needOpenFolder) {
            if (todoAdapter != null) {
                if (todoAdapter.getSelectedFolder() != null) {
                    needOpenFolder = false;
                    openFolder();
                }
            }
        }
    }

    public void dismissEditPopup() {
        if (editPopup != null && editPopup.isDialogShowing()) {
            editPopup.dismiss();
        }
    }

    /**
     * Finds the toolbar's overflow button by reflection through the private fields of Toolbar,
     * ActionMenuView and ActionMenuPresenter. The button is cached, so the reflection runs only
     * once. It is shown when isGone is true, the value passed as not-in-a-mode from
     * onPrepareOptionsMenu. Any failure, such as a renamed field, is logged and leaves the button
     * unchanged.
     */
    @Override
    protected void onSelectModeChanged(boolean isGone) {
        if (!isAdded()) {
            return;
        }
        try {
            if (overflowButton == null) {
                Field mMenuViewField = Toolbar.class.getDeclaredField("mMenuView");
                mMenuViewField.setAccessible(true);
                ActionMenuView actionMenuView = (ActionMenuView) mMenuViewField.get(toolbar);
                //mPresenter is a field in ActionMenuView
                Field mPresenterField = ActionMenuView.class.getDeclaredField("mPresenter");
                mPresenterField.setAccessible(true);
                Object mPresenterObject = mPresenterField.get(actionMenuView);
                //mOverflowButton is a field in ActionMenuPresenter
                Class<?> mPresenterClass = Class.forName("androidx.appcompat.widget.ActionMenuPresenter");
                Field mOverflowButtonField = mPresenterClass.getDeclaredField("mOverflowButton");
                mOverflowButtonField.setAccessible(true);
                overflowButton = (AppCompatImageView) mOverflowButtonField.get(mPresenterObject);
                //No tooltip on long press
                overflowButton.setTooltipText(null);
                //Replace the overflow icon
                if (!isEmbedding()) {
                    overflowButton.setImageDrawable(getResources().getDrawable(DrawableRes.note_menu_more, getActivity().getTheme()));
                }
            }
            // The toolbar padding is set when the button is shown and is not reset when it is
            // hidden.
            int visibility = isGone ? View.VISIBLE : View.GONE;
            overflowButton.setVisibility(visibility);
            if (isGone) {
                toolbar.setPaddingRelative(0, 0, menuPadding, 0);
            }
            // The listeners are set again on every call, replacing the earlier ones.
            overflowButton.setOnTouchListener((v, event) -> onTouchNoop(v, event));
            overflowButton.setOnLongClickListener(view -> onMoreLongClick(view));
            overflowButton.setOnClickListener(view -> onMoreClick(view));
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    public void collapseToolbarMenu() {
        toolbar.hideOverflowMenu();
    }

    /**
     * Returns folder flag 4 when search is the pending mode and 0 otherwise; openFolder passes it
     * to the folder tab.
     */
    public int getFolderFlag() {
        if (pendingMode == FragmentMode.SEARCH) {
            return 4;
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The first delivery, or a null order, is not applied; it reloads the order from storage
        // instead. Later deliveries update the order type, the decoration and the adapter limit.
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getOrderLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer order) {
                if (order == null || firstOrderLoad) {
                    firstOrderLoad = false;
                    viewModel.loadTodoOrder(true);
                    return;
                }
                orderType = order;
                listDecoration.setOrderType(orderType);
                todoAdapter.setLimit(orderType);
            }
        });
        return view;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(requireContext()));
    }

    @Override
    public void onDestroyView() {
        // Closes the edit dialog and the sort popup so neither outlives the view they were opened
        // from.
        super.onDestroyView();
        dismissEditPopup();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void bindViews(View view) {
        toolbar.setTitle("");
        listDecoration = new NoteListDecoration(requireContext());
        listDecoration.setOrderType(orderType);
        Bundle args = getArguments();
        if (args != null) {
            isFolderList = args.getBoolean("is_folder_list", false);
            TodoItemBean folderItemBean = args.getSerializable("folder_list_item") != null ? (TodoItemBean) args.getSerializable("folder_list_item") : null;
            ((TodoPresenter) presenter).setFolderState(isFolderList, folderItemBean);
        }
        if (args != null) {
            final int todoBeanId = args.getInt("todo_bean_id", -1);
            if (todoBeanId != -1) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        highLightTodoItem(todoBeanId);
                    }
                }, 100);
            }
        }
        if (isFolderList) {
            searchBox.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            recyclerView.addItemDecoration(new TodoListItemDecoration(context, true));
        } else if (!NoteUtils.IS_TABLET) {
            recyclerView.addItemDecoration(listDecoration);
        } else {
            recyclerView.addItemDecoration(new TodoListItemDecoration(context, false));
        }
    }

    /**
     * Seeds the selection with the ids restored in onActivityCreated. Nothing happens on rapid
     * clicks, in search, when detached, when already selecting, or when embedded with order type 1.
     */
    @Override
    protected void onSelectModeDelayed() {
        super.onSelectModeDelayed();
        // Ignore while clicks come in rapid succession
        if (TouchUtils.isRapidClickWithin(300)) {
            return;
        }
        // Ignore enter select mode in search mode
        if (inSearchMode) {
            return;
        }
        // Ignore when not attached, already in select mode, or embedded with order type 1
        if (!isAdded() || todoAdapter.isSelectionMode() || inSearchMode ||
                (isEmbedding() && orderType == 1)) {
            return;
        }
        // Selection mode is set before the ids are applied and the mode changes, so the restored
        // selection is drawn in select state.
        todoAdapter.setSelectionMode(true);
        todoAdapter.setDataList(selectedItemIds);
        changeMode(FragmentMode.SELECT);
    }

    /**
     * Returns the sort order type rather than a number of items.
     */
    @Override
    public int getCount() {
        return orderType;
    }


    /**
     * Returns false in this class, so the embedding checks elsewhere take their non-embedded path
     * unless a subclass overrides it.
     */
    public boolean isEmbedding() {
        return false;
    }

    public String logTag() {
        return TAG;
    }

    /** Whether the fragment's state is saved, so that it takes no new arguments. */
    public boolean isBlocked() {
        return isStateSaved();
    }

    /** Back leaves the select or search mode first. */
    public boolean handleBack() {
        return exitCurrentMode();
    }

    /**
     * True only while the fragment is in select mode.
     */
    protected boolean isPlaying() {
        return currentMode == FragmentMode.SELECT;
    }

    /**
     * The presenter call is posted to the handler, so it runs later, after the current message,
     * and only if the presenter existed and the fragment was added when it was posted.
     */
    @Override
    public void setListener(NoteListState listener) {
        if (presenter != null && isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((TodoPresenter) presenter).onTodoBeanChanged(listener);
                }
            });
        }
    }

    @Override
    protected void handleMessageHook(Message message) {
        super.handleMessageHook(message);
    }

    /**
     * When an order change is pending, the list fades first and the data swap waits for the end of
     * the first child animation. The swap happens at once when the fade has no children. The
     * margin and view updates below run immediately in either case, so with a fade they use the
     * new items before the adapter holds them.
     */
    @Override
    public void setItems(final List items, int from) {
        if (todoAdapter != null) {
            if (animateNextUpdate) {
                // The fade is kept in the field so onPause can cancel it.
                animatorSet = AnimationUtils2.createFadeSequence(recyclerView, null);
                if (animatorSet != null && animatorSet.getChildAnimations() != null && animatorSet.getChildAnimations().size() > 0) {
                    animatorSet.getChildAnimations().get(0).addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            updateListWithAnimation(items, from);
                        }
                    });
                } else {
                    updateListWithAnimation(items,from);
                }
                animateNextUpdate = false;
            }else {
                updateListWithAnimation(items,from);
            }
        }
        // Runs even when the adapter is null; it uses only the item list and the recycler view.
        updateListMargin(items);
        updateViewAfterDataChange();
    }

    @Override
    public void clear() {
        resetToNormal();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        onSelectModeChanged(!isInMode());
    }

    @Override
    public String getName() {
        return searchQuery;
    }

    /**
     * The show event is tracked only on resumes after the first, and only when the pending type is
     * 1. Search mode posts mask code 4 again, because the mask may have been cleared while the
     * fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume && pendingType == 1) {
            NoteAnalytics.getInstance().trackNoteTodoShow();
        }
        isFirstResume = false;
        if (currentMode == FragmentMode.SEARCH) {
            MaskEvent event = new MaskEvent(getPageType(), 4);
            EventBus.getDefault().post(event);
        }
        // Re-focus the edit field if the dialog is still showing
        if (editPopup != null && editPopup.isDialogShowing() && editPopup.isKeyboardVisible()) {
            editPopup.requestFocusDelayed();
        }
    }

    public void saveEditState(Bundle outState) {
        outState.putIntegerArrayList("todo_select_item", todoAdapter.getSelectedIds());

        boolean isShow = editPopup != null && editPopup.isDialogShowing();
        Log.d(TAG, "onSaveInstanceState, isShow = " + isShow);
        if (isShow) {
            outState.putBoolean("isShow", true);
            outState.putInt("editTodoId", editPopup.getTodoId());
            outState.putBoolean("isFromDeskAppwidget", editPopup.isWidgetMode());
            outState.putInt("fromType", fromType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveEditState(outState);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a running fade and sets the list alpha back to 1, so the list is not left partly
        // faded.
        if (animatorSet != null && animatorSet.isRunning()) {
            recyclerView.setAlpha(1f);
            animatorSet.cancel();
        }
        animatorSet = null;
        TodoPresenter presenterRef = (TodoPresenter) presenter;
        // The widget broadcast is sent, and the presenter's dataChanged flag cleared, only when
        // the adapter's pending count is above 1. Otherwise the flag stays set for the next pause.
        if (presenterRef != null && presenterRef.dataChanged) {
            if (todoAdapter != null && todoAdapter.getPendingCount() > 1) {
                ((TodoPresenter) presenter).dataChanged = false;
                sendWidgetUpdateBroadcast();
            }
        }
    }

    public void startEditActivity(int id, boolean isWidgetMode) {
        Log.d(TAG, "startEditActivity");
        dismissEditPopup();
        // The fragment may be detached from its activity
        if (getActivity() == null) {
            return;
        }
        editPopup = new EditTodoDialog(getActivity(), id, isWidgetMode);
        editPopup.setKeyboardMode(fromType);
        editPopup.show();
        getActivity().getWindow().setNavigationBarColor(context.getColor(ColorRes.xos_edit_background));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMode(FragmentMode.NORMAL);
            }
        });
        // Waits until the main queue is idle before it sets up the action bar.
        Looper.myQueue().addIdleHandler(() -> onIdleSetupActivity());
    }

    /**
     * Restores the selected ids saved by saveEditState; onSelectModeDelayed applies them when
     * select mode starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            selectedItemIds = savedInstanceState.getIntegerArrayList("todo_select_item");
        }
    }

    /**
     * Shows the given folder in this fragment. It returns early when the titles match the current
     * folder, which includes two null titles, or when the fragment is detached. Otherwise it
     * leaves select mode, points the presenter at the folder, reloads the order and queries with
     * code 1.
     */
    public void openFolder(TodoItemBean todoItemBean) {
        if (currentFolder != null && todoItemBean != null) {
            if (TextUtils.equals(currentFolder.getTitle(), todoItemBean.getTitle())) {
                return;
            }
        }
        if (getActivity() == null) {
            return;
        }
        currentFolder = todoItemBean;
        changeMode(FragmentMode.NORMAL);
        ((TodoPresenter) presenter).setFolderState(true, todoItemBean);
        orderType = viewModel.getTodoOrder();
        ((TodoPresenter) presenter).queryTodos(null, 1);
    }


    /**
     * While the edit dialog is open, a foldable device with unchanged rotation saves or dismisses
     * the dialog, and any other change resizes it. Otherwise changes closer than 200 ms are
     * ignored. For example, with changes at 0 ms and 150 ms, only the first is handled. A handled
     * change with a new rotation just records it; one with the same rotation hides the delete
     * dialog, clears the mask and resets to normal mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        int rotation = ScreenUtils.getRotation2(getActivity());
        Log.d(TAG, "onConfigurationChanged, rotation = " + rotation + ", mRotation = " + this.rotation);
        if (editPopup != null && editPopup.isDialogShowing()) {
            if (NoteUtils.IS_FOLDABLE_SCREEN && this.rotation == rotation) {
                editPopup.saveOrDismiss();
            } else {
                editPopup.applyConfiguration(newConfig);
                editPopup.adjustWindowSize();
            }
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastConfigChangeTime > 200) {
            this.lastConfigChangeTime = now;
            if (this.rotation != rotation) {
                this.rotation = rotation;
            } else {
                hideDeleteDialog();
                postRefreshEvent();
                resetToNormalMode();
            }
        }
    }

    /**
     * Delivered on the main thread; it follows the same checks as the tab path in openFolder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderStart(FolderStartEvent event) {
        openFolder();
    }

    /**
     * Any String posted to the EventBus arrives here on the main thread and is passed to the
     * presenter while the fragment is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommand(String command) {
        if (presenter != null && isAdded()) {
            ((TodoPresenter) presenter).onCommand(command);
        }
    }

    /**
     * The action mode is refreshed only when both the current and the pending mode are SELECT. In
     * search, a list holding only header rows posts mask code 3, and any other non-empty list
     * posts code 4; a count of 0 with no header matches the first test.
     */
    @Override
    protected void updateViewAfterDataChange() {
        super.updateViewAfterDataChange();
        if (currentMode == FragmentMode.SELECT && currentMode == pendingMode) {
            refreshActionMode();
        }
        if (todoAdapter.getTotalCount() == todoAdapter.getHeaderOffset() && currentMode == FragmentMode.SEARCH) {
            postSearchStarted();
        } else if (todoAdapter.getTotalCount() > 0 && currentMode == FragmentMode.SEARCH) {
            postSearchResults();
        }
    }

    /**
     * Sets the list's top margin only when there are items; an empty list keeps the margin it had.
     * When the first item's type count is 1, the margin is listMarginTop in search and the folder
     * margin otherwise, or 0 when hideListTopMargin is set. Any other type count gives 0.
     */
    protected void updateListMargin(List<TodoItemBean> todoItemBeans) {
        if (todoItemBeans.size() > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (todoItemBeans.get(0).getTypeCount() == 1) {
                    marginLayoutParams.topMargin = inSearchMode
                            ? listMarginTop
                            : todoFolderMarginTop;
                    if (NoteUtils.hideListTopMargin) {
                        marginLayoutParams.topMargin = 0;
                    }
                } else {
                    marginLayoutParams.topMargin = 0;
                }
            }
        }
    }

    /**
     * Going from normal to flat resets to normal mode unless the note feature check passes. Going
     * back from flat to normal posts MaskEvent codes 2 and 2.
     */
    @Override
    public void onFolderStateChange(FolderState oldState, FolderState newState, boolean finished) {
        super.onFolderStateChange(oldState, newState, finished);
        if (oldState == FolderState.FOLDER_NORMAL && newState == FolderState.FOLDER_FLAT) {
            if (!WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
                resetToNormalMode();
            }
        } else if (oldState == FolderState.FOLDER_FLAT && newState == FolderState.FOLDER_NORMAL) {
            EventBus.getDefault().post(new MaskEvent(2, 2));
        }
    }

    @Override
    public void refreshLayout() {
        // Also resizes the edit dialog, so it matches the new layout while it is showing.
        super.refreshLayout();
        if (editPopup != null && editPopup.isDialogShowing()) {
            editPopup.adjustWindowSize();
        }
    }

    @Override
    protected void notifyPageChanged() {
        Log.d(TAG, "onAddNewClick");
        if (isAnimating()) {
            return;
        }
        if (TouchUtils.isRapidClick()) {
            return;
        }
        super.notifyPageChanged();
        startEditActivity(-1, false);
    }

    @Override
    public boolean exitCurrentMode() {
        return super.exitCurrentMode();
    }

    @Override
    protected void enterDeleteMode() {
        // In folder-list mode, entering delete mode posts MaskEvent codes 2 and 1.
        super.enterDeleteMode();
        Log.d(TAG, "onEnterDeleteMode, mIsFolderList = " + isFolderList);
        if (isFolderList) {
            EventBus.getDefault().post(new MaskEvent(2, 1));
        }
    }
}

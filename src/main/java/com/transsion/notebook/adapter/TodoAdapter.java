package com.transsion.notebook.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.note.cloud.CloudTipsViewHolder;
import com.transsion.notebook.note.cloud.NoSyncTipsViewHolder;
import com.transsion.notebook.utils.AnimationConstants;
import com.transsion.notebook.utils.AnimationUtils2;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import androidx.core.util.Consumer;

import androidx.appcompat.content.res.AppCompatResources;

import loading.LoadingItemHolder;

import com.transsion.widgetslib.view.swipmenu.SwipeMenu;
import com.transsion.widgetslib.view.swipmenu.SwipeMenuItem;

import app.creation.TodoItemBean;
import app.res2.ColorResources;
import app.resources.AttrIds;
import app.resources.DrawableIds;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TodoAdapter extends AbstractNoteAdapter {

    /**
     * Key under which each bound row's itemView is tagged with its view type number (0, 1, 2, 100
     * or 145), so code that holds only the view can tell what kind of row it is.
     */
    public static final int TAG_TYPE_KEY = ViewIds.todo_vt;

    private int limit;

    /**
     * Rows currently shown, indexed by data position. The done entries are in it only while the
     * done section is expanded or a search is active. getItems hands out this same list, not a
     * copy.
     */
    private final List<TodoItemBean> items = new ArrayList<>();

    // 标记当前点击的文件夹位置
    private int selectedPosition = -1;

    /**
     * Every entry with isDone == 1 from the last updateItems call, kept whether or not the section
     * is collapsed, so hidden entries can be restored and their selection still counted.
     */
    private final List<TodoItemBean> doneItems = new ArrayList<>();

    /**
     * Adapter index of the done header. It is set when that header binds and reset to -1 at the
     * start of every other non-loading bind, so it holds only until the next row is bound.
     */
    private int headerDonePosition = -1;

    private CheckedChangeListener checkedChangeListener;

    private SelectListener selectListener;

    /**
     * Contents that addItemUnique deduplicates. Field initializers run after super(context)
     * returns, so the inherited context is already set when these strings are read.
     */
    private List<String> helpTexts = new ArrayList<String>() {
        {
            add(context.getString(StringRes.todo_help_text1));
            add(context.getString(StringRes.todo_help_text2));
            add(context.getString(StringRes.todo_help_text3));
        }
    };

    // 是否对多选框的显示/隐藏使用动画
    private boolean animateArrow = false;

    /**
     * Shared listeners for every item row. Binding tags the select box and the row layout with
     * their ItemViewHolder, so a listener can get the holder back through getTag.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    private TodoActionListener actionListener;

    /**
     * Theme colour used to highlight the search keyword in item content.
     */
    private final int osPlatformColor = ViewUtils.resolveThemeColor(context, AttrIds.os_platform_basic_color);

    // 可折叠箭头变量
    private boolean isArrowCollapsed;

    /**
     * Icons and colours are resolved once in the constructor and reused on every bind. bindTime
     * and setTimeColor pick among them by done and overdue state.
     */
    private final Drawable alarmNormalIcon;
    private final Drawable alarmXosIcon;
    private final Drawable alarmRedIcon;

    private final int contentColor;
    private final int contentDoneColor;
    private final int timeNormalColor;
    private final int timeDoneColor;
    private final int timeOverdueColor;

    /**
     * The initial collapsed flag has no effect on the data until updateItems filters items with
     * it.
     */
    public TodoAdapter(Context context, boolean isArrowCollapsed) {
        super(context);

        this.isArrowCollapsed = isArrowCollapsed;

        alarmNormalIcon = AppCompatResources.getDrawable(this.context, DrawableRes.ic_alarm_normal);
        alarmXosIcon = AppCompatResources.getDrawable(this.context, DrawableRes.ic_alarm_xos);
        alarmRedIcon = AppCompatResources.getDrawable(this.context, DrawableRes.ic_alarm_red);

        contentColor = this.context.getColor(ColorRes.todo_item_content_clolor);
        contentDoneColor = this.context.getColor(ColorRes.todo_item_content_done_clolor);

        timeNormalColor = this.context.getColor(ColorRes.todo_time_normal_color);
        timeDoneColor = this.context.getColor(ColorRes.todo_time_done_color);
        timeOverdueColor = this.context.getColor(ColorRes.todo_item_time_clolor);
    }

    /**
     * Only the done header toggles. Other headers get the same listener but do nothing. Analytics
     * records the state after the toggle: 1 for collapsed, 0 for expanded.
     */
    private void onCollapseArrowClicked(boolean isDone, View view) {
        if (isDone) {
            toggleCollapseArrow();
            LazyInitializer.instance.getAnalytics().saveTodoDoneCollapsed(isArrowCollapsed ? 1 : 0);
        }
    }

    /**
     * Rapid repeat clicks are dropped. position is the data index captured at bind time. A full
     * refresh is needed because the previously highlighted folder row must also rebind to clear
     * its selected state, and only the new position is known here.
     */
    private void onFolderClicked(int position, TodoItemBean itemBean, View view) {
        if (TouchUtils.isRapidClick()) {
            return;
        }

        selectedPosition = position;

        if (selectListener != null) {
            selectListener.onSelect(itemBean);
        }

        notifyDataSetChanged();
    }

    private static void emptyAction() {
        // empty action for animation callback
    }

    /**
     * End action of the fade-out, so the select box leaves the layout only after its alpha reaches
     * 0.
     */
    private static void hideCheckBox(ItemViewHolder holder) {
        holder.selectCheckBox.setVisibility(View.GONE);
    }

    /**
     * Only items whose content equals one of the help texts are deduplicated: such an item is
     * skipped when items already holds one with the same content and the same isDone value. For
     * example, two pending copies of the first help text leave one, but a pending copy and a done
     * copy both stay. Any other item is appended even if it repeats.
     */
    private void addItemUnique(TodoItemBean item) {
        String content = item.getTodoContent();
        boolean matches = helpTexts.contains(content);
        if (!matches) {
            items.add(item);
            return;
        }

        boolean exists = false;
        for (TodoItemBean existing : items) {
            if (matches && content.equals(existing.getTodoContent()) &&
                    existing.getIsDone() == item.getIsDone()) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            items.add(item);
        }
    }

    /**
     * Builds a single delete entry on the right-hand menu; the left menu gets no items. The entry
     * takes the holder's binding adapter position at the moment the menu is created.
     */
    private static void createSwipeMenu(OSSwipeMenuLayout layout, ItemViewHolder holder, SwipeMenu left, SwipeMenu right) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(layout.getContext(), holder.getBindingAdapterPosition());
        deleteItem.setBackgroundColorRes(ColorResources.os_swipe_menu_delete_bg_color);
        deleteItem.setIconRes(DrawableIds.os_ic_swipmenu_default_delete);
        right.addMenuItem(deleteItem);
    }

    /**
     * Target of the delete animation's callback; it reports the item to onDelete.
     */
    private void deleteItem(TodoItemBean item, int action) {
        actionListener.onDelete(item);
    }

    /**
     * A declined confirmation does nothing. When the layout has a delete animation, onDelete waits
     * for that animation's callback so the row animates out first; otherwise the item is reported
     * at once.
     */
    private void onSwipeDeleteConfirmed(OSSwipeMenuLayout swipeMenuLayout, ItemViewHolder holder, TodoItemBean item, Boolean confirmed) {
        if (!confirmed) {
            return;
        }

        if (swipeMenuLayout.hasDeleteAnimation()) {
            swipeMenuLayout.animateDelete(holder, action -> deleteItem(item, action));
        } else {
            actionListener.onDelete(item);
        }
    }

    /**
     * The position is re-read from the holder's layout position instead of the bind position,
     * because rows may have shifted since binding; a stale or negative index drops the click. The
     * bean passed on is still the one captured at bind. The confirm callback is a raw Consumer, so
     * its value is cast to Boolean.
     */
    private void onSwipeMenuItemClick(ItemViewHolder holder, TodoItemBean item, OSSwipeMenuLayout swipeMenuLayout, View view, int menuIndex, int direction) {
        int dataPosition = toDataPosition(holder.getLayoutPosition());
        boolean isOutOfBounds = dataPosition >= items.size() || dataPosition < 0;
        if (isOutOfBounds) {
            return;
        }

        if (actionListener != null) {
            actionListener.confirmDelete(item, confirmed -> onSwipeDeleteConfirmed(swipeMenuLayout, holder, item, (Boolean) confirmed));
        }
    }

    // 保留之前的选中状态
    private void syncDoneState(List<TodoItemBean> source, List<TodoItemBean> dest) {
        // Copies each source bean's selected flag onto every dest bean with the same id; dest
        // beans whose id matches no source keep their own flag. The cost is source size times dest
        // size.
        for (TodoItemBean item : source) {
            int id = item.getId();
            for (TodoItemBean todoDoneItem : dest) {
                if (todoDoneItem.getId() != id) {
                    continue;
                }

                boolean isSelected = item.isSelected();

                todoDoneItem.setSelected(isSelected);
            }
        }
    }

    /**
     * While collapsed, the done entries are not in items, so uncheckAll clears them through this
     * list directly.
     */
    private void unselectDoneItems() {
        if (doneItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < doneItems.size(); i++) {
            TodoItemBean item = doneItems.get(i);
            item.setSelected(false);
        }
    }

    /**
     * Order matters here: toggleDoneItems reads the flag before it is flipped. A collapsed section
     * is therefore expanded by appending the done entries, and an expanded one is collapsed by
     * removing them; flipping first would invert this. The listener is told only after both steps.
     */
    private void toggleCollapseArrow() {
        Log.d("TodoAdapter", "setCollapseArrowStatus, mIsArrowCollapsed = " + isArrowCollapsed);
        toggleDoneItems();
        isArrowCollapsed = !isArrowCollapsed;
        if (actionListener != null) {
            actionListener.onCollapseChanged();
        }
    }

    /**
     * A row is overdue when the current time is past the reminder converted by toRemindMillis.
     * Overdue rows get the red alarm icon and the overdue colour, and others get the normal ones.
     * Each branch sets both text colour and icon, so a recycled row never keeps the previous row's
     * look.
     */
    private void setTimeColor(ItemViewHolder holder, TodoItemBean item) {
        long remindTime = NoteUtils.toRemindMillis(item.getRemindTime());
        boolean isExpired = System.currentTimeMillis() > remindTime;

        if (isExpired) {
            ItemViewHolder.getTimeView(holder).setTextColor(timeOverdueColor);
            ItemViewHolder.getTimeView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(alarmRedIcon, null, null, null);
        } else {
            ItemViewHolder.getTimeView(holder).setTextColor(timeNormalColor);
            ItemViewHolder.getTimeView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(alarmNormalIcon, null, null, null);
        }
    }

    /**
     * Rows with remindTime <= 0 are left untouched here; the full bind hides their time view. Done
     * rows get half alpha, the done colour and the other alarm icon whether or not they are
     * overdue. Pending rows go back to full alpha and through the overdue check.
     */
    private void bindTime(ItemViewHolder holder, TodoItemBean item) {
        boolean isTimeValid = item.getRemindTime() > 0;

        if (isTimeValid) {
            String formattedTime = DateUtils2.formatDueTime(context, item.getRemindTime());
            ItemViewHolder.getTimeView(holder).setText(formattedTime);
            if (item.getIsDone() == 1) {
                ItemViewHolder.getTimeView(holder).setAlpha(0.5f);
                ItemViewHolder.getTimeView(holder).setTextColor(timeDoneColor);
                ItemViewHolder.getTimeView(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(alarmXosIcon, null, null, null);
            } else {
                ItemViewHolder.getTimeView(holder).setAlpha(1.0f);
                setTimeColor(holder, item);
            }
        }
    }

    /**
     * itemView must be an OSSwipeMenuLayout, the root of the item layout. Resetting closes any
     * menu left open by the row this holder showed before. In multi-select mode swiping is
     * switched off and the creator and listener are not replaced. Otherwise both are set again so
     * they capture this holder and this bean.
     */
    private void bindSwipeMenu(ItemViewHolder holder, TodoItemBean item) {
        OSSwipeMenuLayout swipeLayout = (OSSwipeMenuLayout) holder.itemView;

        swipeLayout.resetSwipeState(0);

        boolean isMultipleMode = isSelectionMode();

        if (isMultipleMode) {
            swipeLayout.setSwipeEnable(false);
        } else {
            swipeLayout.setSwipeEnable(true);
            swipeLayout.setMenuCreator((left, right) -> createSwipeMenu(swipeLayout, holder, left, right));
            swipeLayout.setOnMenuItemClickListener((view, menuIndex, direction) -> onSwipeMenuItemClick(holder, item, swipeLayout, view, menuIndex, direction));
        }
    }

    /**
     * Full bind, chosen by holder class. Each branch tags the row with its type, fills its views
     * and attaches listeners that capture the bean shown at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {

        // 加载根数据
        if (holder instanceof LoadingItemHolder.LoadingViewHolder) {
            // The loading row only gets its type tag. It has no bean, so it must return before
            // items is read.
            holder.itemView.setTag(TAG_TYPE_KEY, 145);
            return;
        }

        int position = toDataPosition(index);
        TodoItemBean itemBean = items.get(position);

        // Reset before the branches, so only a done-header bind leaves a value here.
        headerDonePosition = -1;

        if (holder instanceof HeaderViewHolder) {
            holder.itemView.setTag(TAG_TYPE_KEY, 0);

            HeaderViewHolder.getTitleView((HeaderViewHolder) holder).setText(itemBean.getTitle());

            // The done header is found by its title matching the localized done string, not by a
            // flag on the bean. The arrow and the collapse click follow that match alone.
            boolean isDoneList = TextUtils.equals(context.getString(StringRes.todo_done), itemBean.getTitle());

            boolean isShouldShow = isDoneList;

            HeaderViewHolder.getArrowView((HeaderViewHolder) holder).setVisibility(isShouldShow ? View.VISIBLE : View.GONE);

            if (isShouldShow) {
                // Save header done position
                headerDonePosition = index;

                // The arrow is flipped on rotationX toward the expanded pose when the section is
                // not collapsed.
                AnimationUtils2.animateFlip(HeaderViewHolder.getArrowView((HeaderViewHolder) holder), !isArrowCollapsed, "rotationX");
            }

            View.OnClickListener listener = view -> onCollapseArrowClicked(isDoneList, view);

            holder.itemView.setOnClickListener(listener);

        } else if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderHolder = (FolderViewHolder) holder;

            folderHolder.typeView.setText(itemBean.getTitle());
            FolderViewHolder.getCountView(folderHolder).setText(NoteUtils.formatCount(context, itemBean.getTypeCount()));

            // Both sides are data indexes, the same kind onFolderClicked stores.
            boolean isSelected = selectedPosition == position;

            folderHolder.containerLayout.setSelected(isSelected);

            holder.itemView.setTag(TAG_TYPE_KEY, 2);

            View.OnClickListener listener = view -> onFolderClicked(position, itemBean, view);

            holder.itemView.setOnClickListener(listener);

        } else if (holder instanceof ItemViewHolder) {
            holder.itemView.setTag(TAG_TYPE_KEY, 1);

            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            bindSwipeMenu(itemHolder, itemBean);

            boolean isDone = itemBean.getIsDone() == 1;
            boolean hasTime = itemBean.getRemindTime() > 0;

            // The listener is removed before setChecked, so restoring this row's completion state
            // does not report a change through a listener that captured the previous bean.
            ItemViewHolder.getCheckBox(itemHolder).setOnCheckedChangeListener(null);
            ItemViewHolder.getCheckBox(itemHolder).setChecked(isDone);
            // Visibility is set here because bindTime does nothing for rows without a reminder.
            ItemViewHolder.getTimeView(itemHolder).setVisibility(hasTime ? View.VISIBLE : View.GONE);

            bindTime(itemHolder, itemBean);

            String content = itemBean.getTodoContent();

            ItemViewHolder.getContentView(itemHolder).setText(content);

            // In search mode the keyword is highlighted with the theme colour; otherwise the plain
            // content with one trailing space replaces the text set above.
            if (isSearchActive()) {
                CharSequence highlighted = ViewUtils.highlightText(content, getSearchKeyword(), osPlatformColor);
                ItemViewHolder.getContentView(itemHolder).setText(highlighted);
            } else {
                ItemViewHolder.getContentView(itemHolder).setText(content + " ");
            }

            // 设置文本颜色
            int textColor = isDone ? contentDoneColor : contentColor;

            ItemViewHolder.getContentView(itemHolder).setTextColor(textColor);

            // 设置中划线以标记文字已完成
            if (isDone) {
                // setFlags replaces the whole flag set, so each call both sets and clears
                // strike-through on recycled rows, and both keep anti-aliasing.
                ItemViewHolder.getContentView(itemHolder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                ItemViewHolder.getContentView(itemHolder).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }

            // Visibility is read before any change so that a fade runs only on a real show or
            // hide, not on every rebind.
            boolean visible = itemHolder.selectCheckBox.getVisibility() == View.VISIBLE;

            // Cancelling a fade left over from an earlier bind stops its end action, because
            // ViewPropertyAnimator runs withEndAction only when an animation ends normally.
            // Otherwise a late hide could undo the show below.
            itemHolder.selectCheckBox.animate().cancel();

            boolean isMultipleMode = isSelectionMode();

            // In multi-select mode the completion box area is hidden and made unclickable, and the
            // select box shows the bean's selected flag.
            if (isMultipleMode) {
                itemHolder.checkLayout.setVisibility(View.GONE);
                itemHolder.checkLayout.setClickable(false);

                itemHolder.marginStart.setVisibility(View.VISIBLE);
                itemHolder.selectCheckBox.setVisibility(View.VISIBLE);
                itemHolder.selectCheckBox.setChecked(itemBean.isSelected());

                // The fade-in runs only when the box was hidden and animation is on; otherwise
                // alpha is forced to 1 so a 0 left by an earlier fade-out does not persist.
                if (!visible) {
                    if (animateArrow) {
                        // 显示动画
                        itemHolder.selectCheckBox.setAlpha(0f);
                        // The duration is the difference of the two shared animation constants.
                        itemHolder.selectCheckBox.animate().alpha(1f)
                                .setDuration(AnimationConstants.DURATION_300 - AnimationConstants.DURATION_67)
                                .setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        emptyAction(); // No-op
                                    }
                                })
                                .start();
                    } else {
                        itemHolder.selectCheckBox.setAlpha(1f);
                    }
                }
            } else {
                itemHolder.checkLayout.setVisibility(View.VISIBLE);
                itemHolder.checkLayout.setClickable(true);

                itemHolder.marginStart.setVisibility(View.GONE);
                // Leaving multi-select clears the check mark so it does not reappear on the next
                // entry.
                itemHolder.selectCheckBox.setChecked(false);

                if (visible) {
                    if (animateArrow) {
                        // 隐藏动画
                        itemHolder.selectCheckBox.setAlpha(1f);
                        itemHolder.selectCheckBox.animate().alpha(0f)
                                .setDuration(AnimationConstants.DURATION_300 - AnimationConstants.DURATION_67)
                                .setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideCheckBox(itemHolder); // 动画结束后隐藏
                                    }
                                })
                                .start();
                    } else {
                        // 直接隐藏
                        itemHolder.selectCheckBox.setAlpha(0f);
                        itemHolder.selectCheckBox.setVisibility(View.GONE);
                    }
                } else {
                    // Already hidden: forced to GONE in case the recycled view came in another
                    // state.
                    itemHolder.selectCheckBox.setVisibility(View.GONE);
                }

            }

            // The holder is stored as the tag so the shared listeners can find the row they were
            // fired for.
            itemHolder.selectCheckBox.setTag(itemHolder);
            itemHolder.selectCheckBox.setOnClickListener(clickListener);

            ItemViewHolder.getRecycleLayout(itemHolder).setTag(itemHolder);
            ItemViewHolder.getRecycleLayout(itemHolder).setOnLongClickListener(longClickListener);
            ItemViewHolder.getRecycleLayout(itemHolder).setOnClickListener(clickListener);

            // Attached only after setChecked above, so only user toggles reach the listener.
            ItemViewHolder.getCheckBox(itemHolder).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkedChangeListener != null) {
                        try {

                            // 使用 Gson 深拷贝反序列化一个新的 TodoItemBean 对象
                            Gson gson = new GsonBuilder().create();

                            // The copy is detached from items and doneItems, so changes the
                            // listener makes to it are not seen here until new data arrives
                            // through updateItems.
                            String json = gson.toJson(itemBean);

                            TodoItemBean deepCopiedItem = gson.fromJson(json, TodoItemBean.class);

                            checkedChangeListener.onCheckedChanged(deepCopiedItem, isChecked);
                        } catch (Exception e) {
                            // 序列化反序列化异常回退到原始对象
                            checkedChangeListener.onCheckedChanged(itemBean, isChecked);
                        }

                    }
                }
            });
        } else if (holder instanceof CloudTipsViewHolder) {
            // Tips rows are tagged 100 and filled from the bean's cloud tips data.
            holder.itemView.setTag(TAG_TYPE_KEY, 100);
            ((CloudTipsViewHolder) holder).bind2(itemBean.getCloudTipsBean());
        }
    }

    /**
     * Returns the bean at selectedPosition only if the index is within getTotalCount() and that
     * row is a folder (type 2); -1, an out-of-range index or a non-folder row gives null.
     */
    public TodoItemBean getSelectedFolder() {
        boolean isValidPosition = selectedPosition >= 0 && selectedPosition < getTotalCount();
        if (!isValidPosition) {
            return null;
        }

        TodoItemBean selectedItem = items.get(selectedPosition);
        boolean isFolder = selectedItem.getViewType() == 2;
        return isFolder ? selectedItem : null;
    }

    /**
     * Partial bind. With no payloads it defers to super. Otherwise only the first payload is read
     * and must be an Integer. The value 5 rebinds just the time view, which checks overdue state
     * again against the current time; any other value changes nothing here. Time visibility is not
     * touched on this path.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index, @NonNull List<Object> payloads) {
        boolean hasPayloads = !payloads.isEmpty();

        if (!hasPayloads) {
            super.onBindViewHolder(holder, index, payloads);
            return;
        }

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            holder.itemView.setTag(TAG_TYPE_KEY, 1);

            int position = toDataPosition(index);
            TodoItemBean itemBean = items.get(position);
            Integer updateCount = (Integer) payloads.get(0);

            if (updateCount == 5) {
                bindTime(itemHolder, itemBean);
            }
        }

        super.onBindViewHolder(holder, index, payloads);
    }

    /**
     * Collects the ids of selected beans from items and then from doneItems. While the done
     * section is expanded, done entries are in both lists, so their ids can be added by both
     * loops.
     */
    public ArrayList getSelectedIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();

        for (int i = 0; i < getTotalCount(); i++) {
            TodoItemBean item = items.get(i);

            if (item.isSelected()) {
                selectedIds.add(item.getId());
            }
        }

        List<TodoItemBean> doneTodos = doneItems;

        if (doneTodos != null && !doneTodos.isEmpty()) {
            for (int i = 0; i < doneTodos.size(); i++) {
                TodoItemBean item = doneTodos.get(i);

                if (item.isSelected()) {
                    selectedIds.add(item.getId());
                }
            }
        }

        return selectedIds;
    }

    /**
     * View types map to layouts: 0 header, 1 item, 2 folder, 100 a NoSyncTipsViewHolder, 145 the
     * inherited loading holder. Any other type leaves viewHolder null, so getItemViewType must
     * only yield these values.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(LayoutIds.todo_header_layout, parent, false));
        } else if (viewType == 1) {
            viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(LayoutIds.todo_item_layout, parent, false));
        } else if (viewType == 2) {
            viewHolder = new FolderViewHolder(LayoutInflater.from(context).inflate(LayoutIds.todo_folder_recycle_item, parent, false));
        } else if (viewType == 100) {
            viewHolder = new NoSyncTipsViewHolder(context, parent, this);
        } else if (viewType == 145) {
            viewHolder = createHeaderViewHolder(parent);
        }

        return viewHolder;
    }

    /**
     * Counts selected done entries only while collapsed, when they are missing from items; when
     * expanded they are among items and this returns 0. An empty done list also gives 0.
     */
    public int getDoneSelectedCount() {
        Log.d("TodoAdapter", "getTodoDoneListSelectedCount");

        if (doneItems.isEmpty()) {
            return 0;
        }

        if (!isArrowCollapsed) {
            return 0;
        }

        int selectedNum = 0;
        for (TodoItemBean item : doneItems) {
            if (item.isSelected()) {
                selectedNum++;
            }
        }

        Log.d("TodoAdapter", "getTodoDoneListSelectedCount, selectedNum = " + selectedNum);
        return selectedNum;
    }

    public List<TodoItemBean> getItems() {
        return items;
    }

    /**
     * Pending means an item row (type 1) with isDone == 0; headers, folders and done rows are
     * skipped.
     */
    public int getPendingCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int pengingCount = 0;

        for (TodoItemBean item : items) {
            boolean matches = item.getViewType() == 1 && item.getIsDone() == 0;
            if (matches) {
                pengingCount++;
            }
        }

        return pengingCount;
    }

    /**
     * Compares the incoming list with everything known, including hidden done entries when
     * collapsed. It returns false whenever the non-header id sets differ in size or members. It
     * returns true only when the ids match but the done count differs. For example, the same 4 ids
     * with 1 done before and 2 after gives true.
     */
    public boolean isSelectionChanged(List<TodoItemBean> filteredItems) {
        List<TodoItemBean> fullItems = isArrowCollapsed ? getAllItems() : getItems();

        List<String> newItemsIds = toIdStrings(filteredItems);
        List<String> oldItemsIds = toIdStrings(fullItems);

        boolean hasNoChange = oldItemsIds.size() == newItemsIds.size() &&
                newItemsIds.containsAll(oldItemsIds);

        if (!hasNoChange) {
            return false;
        }

        // 判断完成状态是否发生变化
        int oldCompleteCount = countDone(isArrowCollapsed ? getAllItems() : getItems());
        int newCompleteCount = countDone(filteredItems);
        return oldCompleteCount != newCompleteCount;
    }

    /**
     * True when some non-header row within the first getTotalCount() entries of items has an id
     * missing from filteredItems. If filteredItems is at least that long, it returns false at once
     * without checking.
     */
    public boolean hasUnselectedItems(List<TodoItemBean> filteredItems) {
        if (filteredItems.size() >= getTotalCount()) {
            return false;
        }

        for (int i = 0; i < getTotalCount(); i++) {
            boolean isTodo = getItems().get(i).getViewType() != 0;
            boolean contains = toIdStrings(filteredItems).contains(getItems().get(i).getId() + "");
            if (isTodo && !contains) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any size difference against getTotalCount() counts as a change. Otherwise ids are compared
     * index by index against items, so a pure swap of two rows returns true.
     */
    public boolean isOrderChanged(List<TodoItemBean> filteredItems) {
        if (filteredItems.size() != getTotalCount()) {
            return true;
        }

        for (int i = 0; i < filteredItems.size(); i++) {
            if (filteredItems.get(i).getId() != getItems().get(i).getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts non-header ids only, with hidden done entries included when collapsed. For example, 4
     * ids before and 5 now gives true; 4 and 6 gives false.
     */
    public boolean hasSingleAddedItem(List<TodoItemBean> filteredItems) {
        List<TodoItemBean> fullItems = isArrowCollapsed ? getAllItems() : getItems();

        List<String> newItemsIds = toIdStrings(filteredItems);
        List<String> oldItemsIds = toIdStrings(fullItems);

        return newItemsIds.size() == oldItemsIds.size() + 1;
    }

    /**
     * A header is never new. Only visible items are checked, so while collapsed a done entry that
     * is hidden from items also counts as new.
     */
    public boolean isNewItem(TodoItemBean filteredItem) {
        return filteredItem.getViewType() != 0 &&
                !toIdStrings(getItems()).contains(filteredItem.getId() + "");
    }

    /**
     * Since isHeaderVisible in this class returns false, this returns without changing anything.
     * Otherwise it would drop the first entry and notify its adapter slot.
     */
    @Override
    public void loadData() {
        if (!isHeaderVisible()) {
            return;
        }

        items.remove(0);

        notifyItemRemoved(toAdapterPosition(0));
    }

    @Override
    protected List<TodoItemBean> getDataList() {
        return items;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    /**
     * Counts only item rows (type 1), not headers, folders or tips.
     */
    @Override
    public int getContentCount() {
        if (items.isEmpty()) {
            return 0;
        }

        int count = 0;

        for (TodoItemBean item : items) {
            if (1 == item.getViewType()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Counts selected beans among items only; hidden done entries are counted by
     * getDoneSelectedCount.
     */
    @Override
    public int getSelectedCount() {
        int count = 0;

        for (int i = 0; i < getTotalCount(); i++) {
            TodoItemBean itemBean = items.get(i);
            if (itemBean.isSelected()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Finds the indexes of current rows whose id is absent from dstItems before replacing the
     * data, then notifies removals. Each removal shifts later rows up by one, so every index is
     * reduced by the removals already sent. For example, removed [2, 5] notifies 2 and then 4.
     * Finally the whole new range is marked changed.
     */
    public void replaceItems(List<TodoItemBean> dstItems) {
        List<Integer> removedPositions = new ArrayList<>();

        for (int i = 0; i < getTotalCount(); i++) {
            boolean remove = true;

            for (int j = 0; j < dstItems.size(); j++) {
                TodoItemBean item = items.get(i);
                if (item.getId() == dstItems.get(j).getId()) {
                    remove = false;
                }
            }

            if (remove) {
                removedPositions.add(i);
            }
        }

        updateItems(dstItems);

        if (!removedPositions.isEmpty()) {
            int removedCount = 0;

            for (Integer removedPosition : removedPositions) {
                notifyItemRemoved(toAdapterPosition(removedPosition - removedCount));
                removedCount++;
            }
        }

        notifyItemRangeChanged(toAdapterPosition(0), dstItems.size());
    }

    /**
     * No loading header is reported as visible, which also makes loadData return at once.
     */
    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    /**
     * Nothing happens when no done header has been seen and there are no done entries. Otherwise
     * it expands the section if it is collapsed and leaves it open if it is already expanded.
     */
    public void expandDoneSection() {
        Log.d("TodoAdapter", "selectAllOpenCollapseArrow, mHeaderTodoDone = " + headerDonePosition + ", " + doneItems.size());

        if (headerDonePosition == -1 && doneItems.isEmpty()) {
            return;
        }

        boolean collapsed = isArrowCollapsed;

        if (collapsed) {
            toggleCollapseArrow();
        }
    }

    /**
     * Resets the folder selection index to the inherited count, which getSelectedFolder and folder
     * binding then treat as a data index.
     */
    public void syncFlags() {
        selectedPosition = getSelectedHeaderCount();
    }

    public void setCheckedChangeListener(CheckedChangeListener mCheckedChangeListener) {
        this.checkedChangeListener = mCheckedChangeListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Only item rows (type 1) in items are selected. Hidden done entries and headers stay as they
     * are.
     */
    @Override
    public void checkAll() {
        for (int i = 0; i < getTotalCount(); i++) {
            TodoItemBean itemBean = items.get(i);
            if (1 == itemBean.getViewType()) {
                itemBean.setSelected(true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears every bean in items and every hidden done entry.
     */
    @Override
    public void uncheckAll() {
        for (int i = 0; i < getTotalCount(); i++) {
            TodoItemBean itemBean = items.get(i);
            itemBean.setSelected(false);
        }

        // Unselect done items
        unselectDoneItems();

        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onSyncClick() {
        super.onSyncClick();
    }

    public void setActionListener(TodoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * selectedIds is a raw list checked with contains against boxed int ids, so it must hold
     * Integer values, as getSelectedIds produces. A null or empty list leaves selection as super
     * set it and skips the refresh.
     */
    @Override
    public void setDataList(ArrayList selectedIds) {
        super.setDataList(selectedIds);

        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }

        for (int i = 0; i < getTotalCount(); i++) {
            TodoItemBean item = items.get(i);
            if (selectedIds.contains(item.getId())) {
                item.setSelected(true);
                items.set(i, item);
            }
        }

        List<TodoItemBean> doneTodos = doneItems;

        if (doneTodos != null && !doneTodos.isEmpty()) {
            for (int i = 0; i < doneTodos.size(); i++) {
                TodoItemBean item = doneTodos.get(i);

                if (selectedIds.contains(item.getId())) {
                    item.setSelected(true);
                    doneTodos.set(i, item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Data rows plus the inherited header count; there is no footer.
     */
    @Override
    public int getItemCount() {
        return items.size() + getHeaderCount();
    }

    @Override
    public int toAdapterPosition(int position) {
        return super.toAdapterPosition(position);
    }

    /**
     * In multi-select mode, selection is first copied by id from the current items and done
     * entries onto the new beans, so a refresh keeps what the user picked. No notification is
     * sent; callers must notify.
     */
    public void updateItems(List<TodoItemBean> updatedItems) {
        boolean isSelection = isSelectionMode();

        if (isSelection) {
            syncDoneState(items, updatedItems);

            boolean isEmpty = doneItems.isEmpty();

            if (!isEmpty) {
                syncDoneState(doneItems, updatedItems);
            }
        }

        // items is rebuilt with help-text deduplication, while doneItems takes every done entry
        // from the input, duplicates included.
        items.clear();

        updatedItems.forEach(item -> addItemUnique(item));

        doneItems.clear();

        for (TodoItemBean updatedItem : updatedItems) {
            if (updatedItem.getIsDone() == 1) {
                doneItems.add(updatedItem);
            }
        }

        // Collapsed and not searching: done entries are dropped from the shown list. During search
        // they stay so matches among them are visible.
        if (isArrowCollapsed && !isSearchActive()) {
            items.removeAll(doneItems);
        }
    }

    /**
     * The loading position has no bean and always yields 145. Any other position returns the
     * bean's own viewType, which must be one that onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isLoading = isHeaderPosition(position);
        if (isLoading) {
            return 145;
        }

        return items.get(toDataPosition(position)).getViewType();
    }

    /**
     * Acts only on the first new item found; if none is new, nothing is updated or notified. After
     * replacing the data and marking the whole range changed, it sends two inserts when the list
     * grew to getTotalCount() + 2 and the new item is not first, at i and then i - 1, which covers
     * an item added together with the row before it; otherwise it sends one insert at i.
     */
    public void updateItemsIfChanged(List<TodoItemBean> newItems) {
        for (int i = 0; i < newItems.size(); i++) {
            boolean hasNewItem = isNewItem(newItems.get(i));
            if (!hasNewItem) {
                continue;
            }

            // 更新数据并刷新部分内容
            updateItems(newItems);

            int viewHolderPosition = toAdapterPosition(0);

            // 以newItems为准刷新后续数据
            notifyItemRangeChanged(viewHolderPosition, newItems.size());

            if (newItems.size() == (getTotalCount() + 2) && i > 0) {
                // 1.新增事项时依次通知当前位置与前一位置的插入
                notifyItemInserted(toAdapterPosition(i));

                int prePos = toAdapterPosition(i - 1);

                notifyItemInserted(prePos);
            } else {
                // 2.正常添加新item
                int itemPosition = toAdapterPosition(i);

                notifyItemInserted(itemPosition);
            }

            break;
        }
    }

    /**
     * Membership here uses equals, not ids as in replaceItems, so a bean that compares unequal
     * after an edit shows up as both removed and added.
     */
    public void diffAndUpdate(List<TodoItemBean> newItems) {
        // 1. 找出要移除的项和要添加的项的位置
        List<Integer> removedPositions = new ArrayList<>();
        List<Integer> addedPositions = new ArrayList<>();

        // 检查哪些项需要移除
        for (int i = 0; i < getTotalCount(); i++) {
            if (!newItems.contains(getItems().get(i))) {
                removedPositions.add(i);
            }
        }

        // 检查哪些项需要添加
        for (int i = 0; i < newItems.size(); i++) {
            if (!getItems().contains(newItems.get(i))) {
                addedPositions.add(i);
            }
        }

        // 2. 批量更新列表数据
        updateItems(newItems);

        // 3. 通知整段数据范围
        notifyItemRangeChanged(toAdapterPosition(0), newItems.size());

        // Removals are sent in ascending order, so each index is reduced by the number already
        // sent. For example, removed [0, 3] notifies 0 and then 2.
        int removedCount = 0;

        for (Integer removedPosition : removedPositions) {
            notifyItemRemoved(toAdapterPosition(removedPosition - removedCount));
            removedCount++;
        }

        // Added positions are final positions in ascending order, so each is notified as is. For
        // example, added [1, 3] notifies 1, then 3.
        for (Integer addPosition : addedPositions) {
            notifyItemInserted(toAdapterPosition(addPosition));
        }
    }

    public boolean isArrowCollapsed() {
        return isArrowCollapsed;
    }

    /**
     * Counts entries with isDone == 1 in any list, headers included if they carry that value.
     */
    public int countDone(List<TodoItemBean> list) {
        int doneCount = 0;
        for (TodoItemBean item : list) {
            if (item.getIsDone() == 1) {
                doneCount++;
            }
        }
        return doneCount;
    }

    public int getDoneCount() {
        return doneItems.size();
    }

    /**
     * Shown rows followed by all done entries. While expanded, the done entries appear twice, once
     * from each list.
     */
    public List<TodoItemBean> getAllItems() {
        List<TodoItemBean> allItems = new ArrayList<>();
        allItems.addAll(items);
        allItems.addAll(doneItems);
        return allItems;
    }

    /**
     * Ids as strings, skipping header rows (type 0). The parameter shadows the field, so this
     * works on whatever list is passed.
     */
    public List<String> toIdStrings(List<TodoItemBean> items) {
        List<String> ids = new ArrayList<>();

        for (TodoItemBean item : items) {
            if (item.getViewType() != 0) {
                ids.add(item.getId() + "");
            }
        }

        return ids;
    }

    /**
     * Reads the flag without flipping it, so a caller must flip it right after, as
     * toggleCollapseArrow does. Expanding appends the done entries at the end of items.
     */
    public void toggleDoneItems() {
        boolean isCollapsed = isArrowCollapsed;

        if (isCollapsed) {
            items.addAll(doneItems);
        } else {
            items.removeAll(doneItems);
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the section title and the collapse arrow; the arrow is shown only for the done header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private ImageView arrowView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIds.todo_title);

            arrowView = itemView.findViewById(ViewIds.todo_collapse_arrow);
        }

        static ImageView getArrowView(HeaderViewHolder holder) {
            return holder.arrowView;
        }

        static TextView getTitleView(HeaderViewHolder holder) {
            return holder.titleView;
        }
    }

    /**
     * Shows a folder's name and item count; containerLayout carries the selected state.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView;

        private TextView countView;

        public LinearLayout containerLayout;

        public FolderViewHolder(View itemView) {
            super(itemView);

            typeView = itemView.findViewById(ViewIds.tv_type);

            countView = itemView.findViewById(ViewIds.tv_type_count);

            containerLayout = itemView.findViewById(ViewIds.contain_recycle_layout);
        }

        static TextView getCountView(FolderViewHolder holder) {
            return holder.countView;
        }
    }

    /**
     * checkBox marks a to-do done, while selectCheckBox is the separate multi-select box.
     * checkLayout and marginStart switch visibility with selection mode, and recycleLayout takes
     * the row's clicks.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View recycleLayout;

        private CheckBox checkBox;

        private TextView contentView;

        private TextView timeView;

        public View checkLayout;

        public CheckBox selectCheckBox;

        public View marginStart;

        public ItemViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(ViewIds.todo_content);

            timeView = itemView.findViewById(ViewIds.todo_time);

            checkBox = itemView.findViewById(ViewIds.todo_check);

            selectCheckBox = itemView.findViewById(ViewIds.checkbox);

            checkLayout = itemView.findViewById(ViewIds.check_layout);

            marginStart = itemView.findViewById(ViewIds.margin_start);

            recycleLayout = itemView.findViewById(ViewIds.todo_recycle_layout);
        }

        static CheckBox getCheckBox(ItemViewHolder holder) {
            return holder.checkBox;
        }

        static TextView getContentView(ItemViewHolder holder) {
            return holder.contentView;
        }

        static View getRecycleLayout(ItemViewHolder holder) {
            return holder.recycleLayout;
        }

        static TextView getTimeView(ItemViewHolder holder) {
            return holder.timeView;
        }
    }

    /**
     * Called when a folder row is clicked, after the selection index is updated.
     */
    public interface SelectListener {
        void onSelect(TodoItemBean bean);
    }

    /**
     * Receives a Gson copy of the bean, or the original bean if copying throws, along with the new
     * completion state.
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(TodoItemBean item, boolean isChecked);
    }

    /**
     * confirmDelete must pass a Boolean to the callback. onDelete receives the bean to remove.
     * onCollapseChanged fires after the collapsed flag has changed.
     */
    public interface TodoActionListener {
        void confirmDelete(TodoItemBean bean, Consumer callback);

        void onDelete(TodoItemBean bean);

        void onCollapseChanged();
    }
}

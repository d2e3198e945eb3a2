/*
 * Shows notes as single-line small-list rows with swipe disabled, a checkbox that is checked only
 * for the note whose id equals selectedId, and an optional thumbnail. onBindViewHolder runs a
 * fixed series of bind helpers on every row because holders are recycled and each view must be
 * reset. When the FolderManager callback reports folder type 3, encrypted rows are also passed to
 * MainNoteHelper. Thumbnails come from NoteThumbnailCache when it holds a bitmap, otherwise from a
 * Glide load. replaceItems does not notify the adapter, while setSelectedId can notify it.
 */
package com.transsion.notebook.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.note.SmallListViewHolder;
import com.transsion.notebook.repository.NoteThumbnailCache;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.HtmlEscapes;
import com.transsion.notebook.widget.RoundOutlineProvider;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.FolderManager;
import kotlin.Pair;
import app.creation.RecycleItem;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

public class NoteListAdapter extends RecyclerView.Adapter {
    /**
     * 文件夹状态监听回调
     */
    private FolderManager callback;
    /**
     * 笔记绑定数据
     */
    private final List items;
    /**
     * 显示方式，默认为0
     */
    private int displayMode;
    protected Context context;
    /**
     * 点击监听
     */
    private View.OnClickListener onItemClickListener;
    private ViewOutlineProvider outlineProvider;
    /**
     * 默认选中项Id
     */
    private long selectedId;

    public NoteListAdapter(Context context) {
        // While the monkey test tool is running, a copy-on-write list is used, whose iterators
        // never throw ConcurrentModificationException when replaceItems changes the list
        // mid-iteration.
        this.items = ActivityManager.isUserAMonkey() ? new CopyOnWriteArrayList() : new ArrayList();
        displayMode = 0;
        // Starting at -10, bindCheckbox checks no row unless some item has that id.
        selectedId = -10;
        this.context = context;
        // Built with displayMode 0; onCreateViewHolder replaces it with a new provider for each
        // holder it creates.
        outlineProvider = new RoundOutlineProvider(context, true, displayMode);
    }

    /**
     * 回收缩略图
     *
     * @param holder
     */
    private void recycleThumbnail(BaseNoteViewHolder holder) {
        // Cancels any pending Glide request on the view first, so a late load cannot put a bitmap
        // back after the reset below.
        Glide.with(context)
                .clear(holder.getThumbnail());
        holder.getThumbnail().setImageBitmap(null);
        holder.getThumbnail().setTag(null);
        holder.getThumbnail().setVisibility(View.GONE);
    }

    /**
     * 限制内容摘要的行数
     *
     * @param holder
     */
    private void limitTitleLines(BaseNoteViewHolder holder) {
        holder.getSummaryView().setMaxLines(1);
    }

    /**
     * 绑定缩略图信息
     *
     * @param holder
     * @param item
     */
    private void bindThumbnail(final BaseNoteViewHolder holder, RecycleItem item) {
        // Rows without an attachment are reset fully, which also clears the tag used to hold a
        // thumbnail path.
        if (!item.hasAttachment()) {
            recycleThumbnail(holder);
            return;
        }
        final int id = item.getId();
        //默认不显示
        holder.getThumbnail().setVisibility(View.GONE);

        //文件已加密并被删除，则不显示其缩略图
        if (item.isEncrypted() && item.isDeleted()) {
            // Encrypted notes that are deleted leave the thumbnail hidden and start no load.
            return;
        }

        // Clears any earlier request on this recycled view before binding this note's thumbnail.
        Glide.with(context)
                .clear(holder.getThumbnail());
        // On a cache hit the bitmap is bound directly and no Glide request is made.
        if (NoteThumbnailCache.getInstance().bindCachedBitmap(id, holder.getThumbnail())) {
            holder.getThumbnail().setVisibility(View.VISIBLE);
        } else {
            // The pair's first value is the image path and its second is the date string used as
            // the cache signature; an empty path resets the thumbnail.
            Pair<String, String> info = ContentParseUtils.getThumbnailInfo(item);
            String path = info.getFirst();
            if (!path.isEmpty()) {
                holder.getThumbnail().setTag(path);
                String date = info.getSecond();
                // Disk caching is off, and the memory cache is skipped when sync is enabled; the
                // date signature gives a changed date a different memory-cache key.
                Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .placeholder(holder.getThumbnail().getDrawable())
                        //以缩略图信息作为缓存签名
                        .signature(new ObjectKey(date))
                        .skipMemoryCache(NotePadApplication.Companion.isSyncEnabled())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its normal failure
                                // handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The bitmap is set here and true is returned so that Glide does
                                // not set it on the target again; the note's recycle-cache entry
                                // is then dropped.
                                holder.getThumbnail().setImageBitmap(resource);
                                NoteThumbnailCache.getInstance().removeRecycleCache(id);
                                return true;
                            }
                        })
                        .into(holder.getThumbnail());
                // The view is shown at once, and the placeholder is its previous drawable, so the
                // old image stays visible until the load finishes.
                holder.getThumbnail().setVisibility(View.VISIBLE);
            } else {
                recycleThumbnail(holder);
            }
        }
    }

    /**
     * 隐藏文件夹信息视图
     *
     * @param holder
     */
    private void hideDetailView(BaseNoteViewHolder holder, RecycleItem item) {
        // The folder info view is hidden for every row whatever the item holds.
        holder.getFolderView().setVisibility(View.GONE);
    }

    /**
     * 绑定点击事件
     *
     * @param holder
     */
    private void bindClickTags(BaseNoteViewHolder holder) {
        // The holder is stored as the tag on both the checkbox and the row body, so the one shared
        // listener can tell which row was clicked.
        holder.getCheckBox().setTag(holder);
        holder.getCheckBox().setOnClickListener(onItemClickListener);
        holder.getNoteLayout().setTag(holder);
        holder.getNoteLayout().setOnClickListener(onItemClickListener);
    }

    /**
     * 重置选中状态
     *
     * @param holder
     */
    private void resetSelected(BaseNoteViewHolder holder, RecycleItem item) {
        // Clears any selected state a recycled holder kept from its previous note.
        holder.getNoteLayout().setSelected(false);
    }

    /**
     * 禁用滑动
     *
     * @param holder
     */
    private void disableSwipe(BaseNoteViewHolder holder, RecycleItem item) {
        ((OSSwipeMenuLayout) holder.itemView).setSwipeEnable(false);
    }

    /**
     * 绑定选择框
     *
     * @param holder
     * @param item
     */
    private void bindCheckbox(BaseNoteViewHolder holder, RecycleItem item) {
        // The checkbox is unchecked first, because the holder may still carry the checked state of
        // its previous note.
        holder.getCheckBox().setVisibility(View.VISIBLE);
        holder.getCheckBox().setButtonDrawable(DrawableRes.ic_edit_checkbox_radio);
        holder.getCheckBox().setChecked(false);
        // At most the rows whose id equals selectedId are checked.
        if (selectedId == item.getId()) {
            holder.getCheckBox().setChecked(true);
        }
    }

    /**
     * 绑定标题和时间信息
     *
     * @param holder
     * @param item
     * @param color  颜色
     */
    private void bindTitleAndTime(BaseNoteViewHolder holder, RecycleItem item, int color) {
        // An empty title falls back to the subtitle.
        boolean tempTitleEmpty = item.isTitleEmpty();

        //标题isEmpty,将getSubTitle()的值赋给tempTitle
        String tempTitle = "";
        if (tempTitleEmpty) {
            tempTitle = item.getSubtitle();
        } else {
            tempTitle = item.getTitle();
        }

        boolean isCopy = false;

        // The title is rebuilt only when it is empty and the note has an attachment or is pinned,
        // archived or visible; the second value of the result feeds the summary choice below.
        if (item.hasAttachment() || item.isPinned() || item.isArchived() || item.isVisible()) {
            //只有标题为空时，才处理标题和内容
            if (tempTitleEmpty) {
                Pair<String, Boolean> tempData =
                        ContentParseUtils.buildNoteTitle(item, context, displayMode);
                tempTitle = tempData.getFirst();
                isCopy = tempData.getSecond();
            }
        }

        //标题不为空，则设置标题
        if (!TextUtils.isEmpty(tempTitle)) {
            //进行标题特殊字符替换
            for (int i = 0; i < HtmlEscapes.specialChars.length; i++) {
                // Index i of htmlEntities is replaced with index i of specialChars, so both arrays
                // must line up, and htmlEntities needs at least as many entries as the loop count.
                tempTitle = tempTitle.replace(HtmlEscapes.htmlEntities[i], HtmlEscapes.specialChars[i]);
            }
            //设置标题文本
            holder.getTitleView().setText(tempTitle);

        } else {
            //标题为空，则进行文本清除
            holder.getTitleView().setText("");
        }

        //设置内容摘要
        String tempContentTxt = "";
        //如果标题为空，没有设置内容，则设置tag，反之设置摘要
        if (tempTitleEmpty && !isCopy) {
            // With an empty title and no rebuilt content the tag is shown; otherwise an expanded
            // note shows its image path and other notes show the extracted text.
            tempContentTxt = item.getTag();
        } else {
            if (item.isExpanded()) {
                tempContentTxt = item.getImagePath();
            } else {
                tempContentTxt = item.getExtractText();
            }
        }

        holder.getSummaryView().setText(tempContentTxt);

        //设置修改时间
        holder.getTimeView().setText(DateUtils2.formatRecentTime(context, item.getModifyTime()));
    }

    /**
     * 绑定锁定图标
     *
     * @param holder
     * @param item
     */
    private void bindLockIcon(BaseNoteViewHolder holder, RecycleItem item) {

        // Only type 1 shows the top view; every other type hides it, which also resets recycled
        // holders.
        if (item.getType() == 1) {
            holder.getTopView().setVisibility(View.VISIBLE);
        } else {
            holder.getTopView().setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Items must be RecycleItem objects and holders must come from onCreateViewHolder, or
        // these casts throw.
        RecycleItem item = (RecycleItem) this.items.get(position);
        BaseNoteViewHolder holder = (BaseNoteViewHolder) viewHolder;

        //禁用滑动
        disableSwipe(holder, item);
        //重置选中状态
        resetSelected(holder, item);
        //绑定标题和时间
        bindTitleAndTime(holder, item, holder.getItemColor(item, context));

        //隐藏细节视图
        hideDetailView(holder, item);
        //限制内容摘要为1行
        limitTitleLines(holder);

        //绑定锁定图标
        bindLockIcon(holder, item);
        //绑定选择框
        bindCheckbox(holder, item);

        //绑定缩略图
        bindThumbnail(holder, item);
        //绑定点击事件
        bindClickTags(holder);

        //当前文件夹类型为3且笔记已加密时，进行加密捆绑
        if (callback.getCurrentFolderType() == 3 && item.isEncrypted()) {
            // callback must be set before any row binds, or this folder-type check throws.
            MainNoteHelper.bindEncryptedHolder(holder, item, context);
        }
        //如果当前布局透明度为0，则设置为1，完成透明度适配
        if (Float.compare(viewHolder.itemView.getAlpha(), 0) == 0) {
            // Only an alpha of exactly 0 is reset; any other partial alpha is left as it is.
            viewHolder.itemView.setAlpha(1);
        }

        //设置背景资源
        holder.getNoteLayout().setBackgroundResource(DrawableRes.new_hios_note_bg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets its own RoundOutlineProvider and clips to it; the provider uses the
        // displayMode current at creation time.
        RecyclerView.ViewHolder holder = new SmallListViewHolder(LayoutInflater.from(context)
                .inflate(LayoutIds.small_list_note_item_select, parent, false));
        outlineProvider = new RoundOutlineProvider(context, true, displayMode);
        holder.itemView.setClipToOutline(true);
        holder.itemView.setOutlineProvider(outlineProvider);
        return holder;
    }

    public List getItems() {
        // Returns the live backing list, so changes made through it affect the adapter without
        // notifying it.
        return items;
    }

    public void setCallback(FolderManager callback) {
        this.callback = callback;
    }

    /**
     * 设置点击事件监听
     *
     * @param clickCallback
     */
    public void setItemClickListener(View.OnClickListener clickCallback) {
        this.onItemClickListener = clickCallback;
    }

    /**
     * 替换掉items中的值
     *
     * @param items
     */
    public void replaceItems(List items) {
        // The list is changed in place with no notify call, so callers must notify the adapter
        // themselves.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * 设置选择
     *
     * @param id            选中id
     * @param isUpdateAdapter 是否更新适配器
     */
    public void setSelectedId(long id, boolean isUpdateAdapter) {
        selectedId = id;
        if (isUpdateAdapter) {
            // A full rebind updates both the previously checked row and the newly checked one.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions outside the list, such as -1 from a stale holder, return -1 rather than
        // throwing.
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return ((RecycleItem) items.get(position)).getId();
    }

}

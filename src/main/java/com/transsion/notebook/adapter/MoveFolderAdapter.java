/*
 * Binds the rows of a folder picker, where each row shows an icon, the folder name, its note count
 * and a highlighted background when the row's position equals selectedIndex. Row 0 always shows
 * the default note icon, with the variant chosen by NoteUtils.IS_INFINIX. Every other row shows
 * the folder's cover, and falls back to that same default icon when setting the cover throws. Item
 * ids come from the folder ids.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.transsion.notebook.utils.NoteUtils;

import base.DataListAdapter;
import model.FolderBean;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;

/**
 *  选择目标文件夹的Adapter
 */
public class MoveFolderAdapter extends DataListAdapter {
    private final Context context;
    /**
     * Package-visible and defaults to 0, so the first row is highlighted until a caller changes
     * it; changing it does not notify the adapter by itself.
     */
    int selectedIndex;

    MoveFolderAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindItem(DataListAdapter.ItemHolder holder, int position, Object item) {
        // The list must hold FolderBean objects and the holder must come from onCreateViewHolder,
        // or these casts throw.
        bindItem((FolderViewHolder) holder, position, (FolderBean) item);
    }

    public void bindItem(FolderViewHolder holder, int position, FolderBean item) {
        if (position == 0) {
            if (NoteUtils.IS_INFINIX) {
                holder.folderImage.setImageResource(DrawableIds.icon_note_xos);
            } else {
                holder.folderImage.setImageResource(DrawableIds.icon_note);
            }
        } else {
            //文件夹封面资源id
            try {
                // If the cover id cannot be set, for example because it does not resolve to a
                // drawable, the catch below shows the default icon instead.
                holder.folderImage.setImageResource(item.getCoverId());
            } catch (Exception e) {
                if (NoteUtils.IS_INFINIX) {
                    holder.folderImage.setImageResource(DrawableIds.icon_note_xos);
                } else {
                    holder.folderImage.setImageResource(DrawableIds.icon_note);
                }
            }
        }
        //文件夹名称
        holder.folderName.setText(((FolderBean) dataList.get(position)).getName());
        //文件夹中笔记条数
        holder.folderCount.setText(String.valueOf(((FolderBean) dataList.get(position)).getItemCount()));
        //设置文件夹背景样式
        holder.folderLayout.setBackgroundResource(selectedIndex == position ?
                DrawableRes.move_note_item_rounded_selected : DrawableRes.move_note_item_background);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(LayoutIds.dialog_single_choice_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the folder beans, so they stay tied to folders rather than to row
        // positions.
        return ((FolderBean) dataList.get(position)).getId();
    }
}

/*
 * Fills a popup menu list with one row per IconItem, showing its text, enabled and selected states
 * and a badge, plus an icon unless icons are turned off. Row clicks report the position to an
 * OnPopupItemClickListener, but only for enabled items.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.creation.IconItem;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PopupMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<IconItem> items;
    private OnPopupItemClickListener listener;
    /**
     * Set only at construction, so every row hides or shows its icon the same way.
     */
    private boolean showIcons;

    public PopupMenuAdapter(Context context, List<IconItem> items, boolean showIcons) {
        this.context = context;
        this.items = items;
        this.showIcons = showIcons;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PopupViewHolder.
        bindPopupItem((PopupViewHolder) holder, position);
    }

    public void bindPopupItem(PopupViewHolder holder, int position) {
        IconItem item = items.get(position);
        if (showIcons) {
            holder.iconView.setImageDrawable(item.getIcon());
            holder.iconView.setEnabled(item.isEnabled());
            holder.iconView.setSelected(item.isSelected());
        } else {
            holder.iconView.setVisibility(View.GONE);
            // The hidden icon still gets the enabled state because the click handler below reads
            // it to decide whether to report the click.
            holder.iconView.setEnabled(item.isEnabled());
        }
        holder.contentView.setText(item.getText());
        holder.contentView.setEnabled(item.isEnabled());
        holder.contentView.setSelected(item.isSelected());
        holder.badgeView.setVisibility(item.hasBadge() ? View.VISIBLE : View.GONE);
        // Attached only if a listener exists at bind time, and the position reported is the one
        // from this bind.
        if (listener != null) {
            holder.itemLayout.setOnClickListener((v)-> {
                if (holder.iconView.isEnabled()) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupViewHolder(LayoutInflater.from(context).inflate(LayoutIds.popuo_window_item, parent, false));
    }

    public void setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item keeps its id only while it keeps its place.
        return position;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(int index);
    }

    class PopupViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView contentView;
        private View badgeView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.popup_window_item);
            iconView = itemView.findViewById(ViewIds.popup_window_icon);
            contentView = itemView.findViewById(ViewIds.popup_window_content);
            badgeView = itemView.findViewById(ViewIds.popup_window_badge_view);
        }
    }
}

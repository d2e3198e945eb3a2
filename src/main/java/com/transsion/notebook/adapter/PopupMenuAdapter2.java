/*
 * Fills a popup menu list from IconItem entries, each showing its text and, when the constructor
 * enabled icons, an icon. Each row copies its entry's enabled and selected state, shows a badge
 * when the entry has one, and hides the divider on the last row. A click on an enabled row reports
 * its position to the listener. The inner holder looks up its views once, and the static accessors
 * let the adapter read them.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.creation.IconItem;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import java.util.List;

public class PopupMenuAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private OnPopupItemClickListener itemClickListener;
    /**
     * replaceItems clears and refills this list, which is the one the constructor received, so
     * that list must be mutable and the caller sees the changes.
     */
    private List items;
    /**
     * Fixed at construction, so rows either all show icons or all hide them.
     */
    private boolean showIcons;

    public PopupMenuAdapter2(Context context, List items, boolean showIcons) {
        this.context = context;
        this.items = items;
        this.showIcons = showIcons;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPopupItem((PopupItemHolder) holder, position);
    }

    public void bindPopupItem(PopupItemHolder holder, int position) {
        // Entries must be IconItem objects, or this cast throws.
        IconItem item = (IconItem) items.get(position);
        if (showIcons) {
            PopupItemHolder.getIconView(holder).setImageDrawable(item.getIcon());
            PopupItemHolder.getIconView(holder).setEnabled(item.isEnabled());
            PopupItemHolder.getIconView(holder).setSelected(item.isSelected());
        } else {
            // The icon is only hidden here and never shown again, which holds because showIcons
            // cannot change.
            PopupItemHolder.getIconView(holder).setVisibility(View.GONE);
        }
        PopupItemHolder.getContentView(holder).setText(item.getText());
        PopupItemHolder.getContentView(holder).setEnabled(item.isEnabled());
        PopupItemHolder.getContentView(holder).setSelected(item.isSelected());
        PopupItemHolder.getBadgeView(holder).setVisibility(item.hasBadge() ? View.VISIBLE : View.GONE);
        // Example: with 3 items, only position 2 hides its divider.
        if (position == items.size() - 1) {
            PopupItemHolder.getDividerView(holder).setVisibility(View.GONE);
        } else {
            PopupItemHolder.getDividerView(holder).setVisibility(View.VISIBLE);
        }
        // The listener is checked at bind time, so a listener set later reaches already-bound rows
        // only once they are rebound.
        if (itemClickListener != null) {
            PopupItemHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are reported only while the content view is enabled, which binding
                    // copies from item.isEnabled(). The reported index is the position captured at
                    // bind time.
                    if (PopupItemHolder.getContentView(holder).isEnabled()) {
                        PopupMenuAdapter2.getItemClickListener(PopupMenuAdapter2.this).onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public PopupItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupItemHolder(LayoutInflater.from(context).inflate(LayoutIds.more_popuo_window_item, parent, false));
    }

    public void setItemClickListener(OnPopupItemClickListener listener) {
        itemClickListener = listener;
    }

    public void replaceItems(List newItems) {
        items.clear();
        items.addAll(newItems);
        // Every row is rebound, which also moves the hidden divider to the new last row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an entry when the list changes.
        return (long) position;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(int position);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class PopupItemHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private View badgeView;
        private TextView contentView;
        private ImageView iconView;
        private View dividerView;

        public PopupItemHolder(View itemView) {
            super(itemView);
            // The view ids come from the more_popuo_window_item layout inflated in
            // onCreateViewHolder.
            container = (ConstraintLayout) itemView.findViewById(ViewIds.popup_window_item);
            iconView = (ImageView) itemView.findViewById(ViewIds.popup_window_icon);
            contentView = (TextView) itemView.findViewById(ViewIds.popup_window_content);
            badgeView = itemView.findViewById(ViewIds.popup_window_badge_view);
            dividerView = itemView.findViewById(ViewIds.v_line);
        }

        static ConstraintLayout getContainer(PopupItemHolder holder) {
            return holder.container;
        }

        static ImageView getIconView(PopupItemHolder holder) {
            return holder.iconView;
        }

        static TextView getContentView(PopupItemHolder holder) {
            return holder.contentView;
        }

        static View getBadgeView(PopupItemHolder holder) {
            return holder.badgeView;
        }

        static View getDividerView(PopupItemHolder holder) {
            return holder.dividerView;
        }
    }

    /**
     * Returns the current listener, which onClick reads when a click happens, not the listener
     * that was set at bind time.
     */
    static OnPopupItemClickListener getItemClickListener(PopupMenuAdapter2 adapter) {
        return adapter.itemClickListener;
    }
}

/*
 * Splits share targets into pages of `columns` items each, shown as one GridView per page in a
 * RecyclerView-backed pager. Each page binds a fresh ShareListAdapter over a sublist view of its
 * slice. Grid taps come back through onGridItemClick, which sends the first slot of the first page
 * to onAddClick and every other slot to onItemClick.
 */
package com.transsion.notebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;

import app.creation.AppItem;

public class SharePagerAdapter extends RecyclerView.Adapter<SharePagerAdapter.GridViewHolder> {
    private int columns;
    private List items;
    private int pageCount;
    private SharePageListener listener;

    public SharePagerAdapter(int shareListGridColums, List shareItems, SharePageListener listener) {
        this.columns = shareListGridColums;
        items = shareItems;
        this.listener = listener;
        // Rounded up so a partial last page counts, e.g. 7 items in 3 columns give ceil(7/3.0) = 3
        // pages. The count is fixed here and is not recomputed later.
        pageCount = (int) Math.ceil(shareItems.size() * 1.0 / columns);
    }

    public interface SharePageListener {
        void onItemClick(AppItem item);

        void onAddClick();
    }

    private void onGridItemClick(int pageIndex, int columns, AppItem item) {
        // Both values are non-negative, so the sum is zero only for position 0 on page 0. A tap
        // with start 3 and position 0 goes to onItemClick.
        if (pageIndex + columns == 0) {
            if (listener != null) {
                listener.onAddClick();
            }
        } else {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        bindPage(holder, position);
    }

    private void bindGridPage(GridView view, int page) {
        view.setNumColumns(columns);
        int startIndex = page * columns;
        // Clamped so the last page ends at the list size, e.g. page 2 of 7 items in 3 columns
        // spans indices 6 to 7.
        int endIndex = Math.min(startIndex + columns, items.size());
        // subList is a view over items, so this page's adapter reads the shared list directly.
        ShareListAdapter adapter = new ShareListAdapter(view.getContext(), items.subList(startIndex, endIndex));
        view.setAdapter(adapter);
        // The first lambda argument is the position within this page's slice, and it is passed on
        // as the columns argument alongside the page's start index.
        adapter.setListener((column, item) -> {
            onGridItemClick(startIndex, column,item);
        });

    }

    public void bindPage(GridViewHolder holder, int page) {
        bindGridPage((GridView) holder.itemView, page);
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GridView grid = (GridView) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.share_list_grid, parent, false);
        return new GridViewHolder(grid);
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View v) {
            super(v);
        }

    }
}

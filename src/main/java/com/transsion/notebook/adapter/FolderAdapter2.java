/*
 * Binds the folder list held by a FolderManager into a RecyclerView, one NoteCategoryView row per
 * FolderBean, and forwards the row's two operation buttons and row taps to a FolderItemListener.
 * The list is read from the manager on every count and bind, so the adapter keeps no copy of it.
 * toggleSelectMode flips a shared flag and rebinds every row. Each row gets the flag for its
 * operation visibility, and the category view is disabled while the flag is on.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.notebook.widget.NoteCategoryView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import model.FolderBean;
import model.FolderManager;

public class FolderAdapter2 extends RecyclerView.Adapter<FolderAdapter2.CategoryViewHolder> {
    private boolean selectMode = false;
    private Context context;
    private FolderManager categoryGroup;
    private final FolderItemListener listener;
    /**
     * Taken from the manager's current folder id at construction; setCurrentId replaces it.
     */
    private long currentId;

    public FolderAdapter2(Context context, FolderManager categoryGroup, FolderItemListener listener) {
        this.context = context;
        this.categoryGroup = categoryGroup;
        this.listener = listener;
        currentId = categoryGroup.getCurrentFolderId();
    }

    /**
     * Each of these three forwarders drops the view and does nothing when no listener was given.
     */
    private void onFirstOperation(int position,FolderBean item, View v) {
        if (listener != null) {
            listener.onFirstOperation(position, item);
        }
    }

    private void onSecondOperation(int position, FolderBean item, View v) {
        if (listener != null) {
            listener.onSecondOperation(position, item);
        }
    }

    private void onItemClick(int position, FolderBean item, View v) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Callbacks receive the adapter position at bind time and the bean bound there.
     */
    public interface FolderItemListener {
        void onFirstOperation(int position, FolderBean item);

        void onSecondOperation(int position, FolderBean item);

        void onItemClick(int position, FolderBean item);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        // Position indexes straight into the manager's list. A null entry returns early, so the
        // recycled row keeps whatever it showed before.
        FolderBean categoryBean = (FolderBean) categoryGroup.getFolderBeanList().get(position);
        if (categoryBean == null) {
            return;
        }
        // Beans of type 5 or 6 set a flag that is passed to the row together with selectMode to
        // decide its operation visibility.
        boolean isSpecificBean = categoryBean.getType() == 5 ||
                categoryBean.getType() == 6;

        holder.categoryView.setTitle(categoryBean.getName());
        // The count is shown as plain text, e.g. 12 becomes "12".
        holder.categoryView.setSubtitle(categoryBean.getItemCount() + "");
        holder.categoryView.updateOperationVisibility(selectMode, isSpecificBean);
        holder.categoryView.setEnabled(!selectMode);

        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // bean.
        holder.categoryView.setFirstOperationListener(v -> onFirstOperation(position, categoryBean, v));
        holder.categoryView.setSecondOperationListener(v -> onSecondOperation(position, categoryBean, v));
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position, categoryBean, v);
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it to the parent itself.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(LayoutIds.folder_rv_item, parent, false));
    }

    public void detach() {
        context = null;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        NoteCategoryView categoryView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(ViewIds.note_category_view);
        }
    }

    @Override
    public int getItemCount() {
        return categoryGroup.getFolderBeanList().size();
    }

    public void setCurrentId(long id) {
        currentId = id;
    }

    /**
     * Returns the new mode. notifyDataSetChanged rebinds all rows so each picks up the new enabled
     * state and visibility flag.
     */
    public boolean toggleSelectMode() {
        selectMode = !selectMode;
        notifyDataSetChanged();
        return selectMode;
    }
}

/*
 * Shows a list of BackgroundInfo backgrounds in which a stroke marks the selected one, with an
 * optional editable entry at position 1. Whether that entry is shown decides two things: the list
 * contents, through updateBgChangeItem inserting or removing an item of type 4, and the view type
 * at position 1. Clicks go to a BgChangeListener and move the selection. A selection change
 * redraws rows with payload 3, and payload 4 resets the editable entry to its guide state without
 * a full rebind.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.notebook.intelligent.BackgroundInfo;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.widget.RoundLottieAnimationView;

import java.util.List;

import app.image.ImageLoadManager;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class BgChangeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BackgroundInfo> items;
    private BgChangeListener listener;
    private boolean showBgChange;
    /**
     * Used both as the BackgroundInfo type of the editable entry and as the payload that resets
     * its row.
     */
    private final int changeBgViewType = 4;
    /**
     * Position whose row gets the theme-colored stroke; it starts at the first item.
     */
    private int selectedPosition = 0;

    public BgChangeAdapter(Context context, List<BackgroundInfo> items, boolean showBgChange) {
        this.context = context;
        this.items = items;
        this.showBgChange = showBgChange;
        // Only removal happens here; when the entry is shown, the list is used as given.
        if (!showBgChange) {
            updateBgChangeItem(false);
        }
    }

    private void bindBgItem(RecyclerView.ViewHolder holder, BackgroundInfo bgItem, int position) {
        // Holds a color resource id, not a color: for example, if selectedPosition is 2, row 2
        // gets the theme color resource and every other row gets the transparent one.
        int strokeColor = (selectedPosition == position) ? NoteUtils.getThemeColorResId(context) : ColorRes.transparent_background;
        if (holder instanceof BgItemViewHolder) {
            ((BgItemViewHolder) holder).bgImage.setBackground(AppCompatResources.getDrawable(context, bgItem.getResId()));
            ((BgItemViewHolder) holder).bgImage.setStrokeColorResource(strokeColor);
            ((BgItemViewHolder) holder).newTipsView.setVisibility(hasUsedBg(bgItem.getId()) ? View.VISIBLE : View.GONE);
            // The click listener is attached only if one is set at bind time; a listener set later
            // takes effect once the row is bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener((v)-> onBgItemClicked(position, bgItem, v));
            }
        }
        // The editable row is first reset to its guide state so that a recycled holder does not
        // keep an old preview.
        if (holder instanceof BgChangeViewHolder){
            ((BgChangeViewHolder) holder).bgView.setBackgroundColor(Color.TRANSPARENT);
            ((BgChangeViewHolder) holder).guideView.setVisibility(View.VISIBLE);
            ((BgChangeViewHolder) holder).loadingView.setVisibility(View.GONE);
            // Only items with a local path get a preview, loaded asynchronously from getUrl; the
            // callback replaces the guide with the loaded image and shows the loading view.
            if (bgItem.getLocalPath() != null) {
                ImageLoadManager.loadCropDrawable(context, bgItem.getUrl(), (drabable)-> applyPreviewDrawable((BgChangeViewHolder) holder, drabable));
            }
            ((BgChangeViewHolder) holder).bgView.setStrokeColorResource(strokeColor);
            // Clicks on this row are wired only while the entry is shown.
            if (listener != null && showBgChange) {
                holder.itemView.setOnClickListener((v)-> onBgChangeItemClicked(position, bgItem, (BgChangeViewHolder) holder, v));
            }
        }
    }

    private void onBgItemClicked(int position, BackgroundInfo info, View view) {
        listener.onItemSelected(position, info);
        // Clearing the flag after the first click hides that background's new tip on later binds.
        clearUsedFlag(info.getId());
        setSelectedPosition(position);
    }

    private static void applyPreviewDrawable(BgChangeViewHolder holder, Drawable drabable) {
        holder.bgView.setBackground(drabable);
        holder.guideView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    private void onBgChangeItemClicked(int position, BackgroundInfo info, BgChangeViewHolder holder, View view) {
        listener.onItemEdit(position, info, holder.guideView, holder.loadingView, holder.maskingView, holder.bgView);
        setSelectedPosition(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundInfo bgItem = items.get(position);
        bindBgItem(holder, bgItem, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Computed the same way as in bindBgItem, so a partial update gives the same stroke as a
        // full bind.
        int strokeColor = (selectedPosition == position) ? NoteUtils.getThemeColorResId(context) : ColorRes.transparent_background;
        if (!payloads.isEmpty()) {
            // Only the first payload counts, and it must be an Integer; the adapter itself only
            // posts 3 and 4.
            int payload = (int) payloads.get(0);
            if (holder instanceof BgItemViewHolder) {
                BackgroundInfo bgItem = items.get(position);
                if (payload == 3) {
                    ((BgItemViewHolder) holder).bgImage.setStrokeColorResource(strokeColor);
                    ((BgItemViewHolder) holder).newTipsView.setVisibility(hasUsedBg(bgItem.getId()) ? View.VISIBLE : View.GONE);
                    return;
                }
            }
            if (holder instanceof BgChangeViewHolder) {
                if (payload == 3) {
                    ((BgChangeViewHolder) holder).bgView.setStrokeColorResource(strokeColor);
                    return;
                }
                // Resets the editable row the same way a full bind starts, without reloading its
                // preview.
                if (payload == changeBgViewType) {
                    ((BgChangeViewHolder) holder).bgView.setBackgroundColor(Color.TRANSPARENT);
                    ((BgChangeViewHolder) holder).guideView.setVisibility(View.VISIBLE);
                    ((BgChangeViewHolder) holder).loadingView.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Any other payload or holder, or an empty payload list, falls back to the full bind
        // through onBindViewHolder(holder, position).
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from position 1, and only while the entry is shown.
        if (viewType == 0) {
            return new BgChangeViewHolder(LayoutInflater.from(context).inflate(LayoutIds.ai_bg_change_item, parent, false));
        }
        return new BgItemViewHolder(LayoutInflater.from(context).inflate(LayoutIds.ai_bg_item, parent, false));
    }

    public void setShowBgChange(boolean showBgChange) {
        // Passing the current value does nothing; a change edits the list and then redraws
        // everything, because positions after 1 shift.
        if (showBgChange != this.showBgChange) {
            this.showBgChange = showBgChange;
            updateBgChangeItem(showBgChange);
            notifyDataSetChanged();
        }
    }

    public void addBgChangeItem() {
        // Adds no item: it resets the row at position 1 to its guide state through payload 4.
        notifyItemChanged(1, changeBgViewType);
    }

    public void setSelectedPosition(int position) {
        if (this.selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        // Every row gets payload 3 because both the old and the new selection must redraw their
        // stroke; for example, moving from 0 to 2 repaints all rows, and only row 2 turns to the
        // theme color.
        notifyItemRangeChanged(0, items.size(), 3);
    }

    public void setListener(BgChangeListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BackgroundInfo> items) {
        // Replaces the list without notifying and without running updateBgChangeItem again, so the
        // caller must send a notify call.
        this.items = items;
    }

    /**
     * Three ids each have a preference flag that defaults to true, so their new tip shows until
     * clearUsedFlag stores false; every other id never shows it.
     */
    public boolean hasUsedBg(int type) {
        return switch (type) {
            case -100007 -> PreferenceUtils.getBoolean2("has_use_paper_bg", true);
            case -100008 -> PreferenceUtils.getBoolean2("has_use_leaf_bg", true);
            case -100009 -> PreferenceUtils.getBoolean2("has_use_draw_bg", true);
            default ->  false;
        };
    }

    public void clearUsedFlag(int type) {
        switch (type) {
            case -100007 -> PreferenceUtils.putBoolean2("has_use_paper_bg", false);
            case -100008 -> PreferenceUtils.putBoolean2("has_use_leaf_bg", false);
            case -100009 -> PreferenceUtils.putBoolean2("has_use_draw_bg", false);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with the entry shown, position 1 gets type 0 while positions 0 and 2 get
        // type 1.
        if (showBgChange && position == 1) {
            return 0;
        }
        return 1;
    }

    private void updateBgChangeItem(boolean isShow) {
        if (isShow) {
            // An existing type-4 item means the entry is already present, so it is never added
            // twice.
            for (BackgroundInfo record : items) {
                if (record.getType() == changeBgViewType) {
                    return;
                }
            }
            BackgroundInfo backgroundInfo = new BackgroundInfo();
            backgroundInfo.setDefault(false);
            backgroundInfo.setType(changeBgViewType);
            // Inserting at index 1 needs a mutable list with at least one item, and it matches the
            // position that getItemViewType treats as the entry.
            items.add(1, backgroundInfo);
        } else {
            // Removes only the first type-4 item.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == changeBgViewType) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    public interface BgChangeListener {
        void onItemSelected(int index, BackgroundInfo bg);
        /**
         * The editable row's views are handed over so the listener can animate and update them in
         * place.
         */
        void onItemEdit(int index, BackgroundInfo bg, RoundLottieAnimationView guideView, ImageView loadingView, ImageView maskingView, ShapeableImageView bgView);
    }

    class BgItemViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView bgImage;
        private TextView newTipsView;

        public BgItemViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(ViewIds.ai_bg_image);
            newTipsView = itemView.findViewById(ViewIds.new_tips);
        }
    }

    class BgChangeViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView bgView;
        private RoundLottieAnimationView guideView;
        private ImageView loadingView;
        private ImageView maskingView;

        public BgChangeViewHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(ViewIds.bg_view);
            guideView = itemView.findViewById(ViewIds.guide_view);
            loadingView = itemView.findViewById(ViewIds.loading_view);
            maskingView = itemView.findViewById(ViewIds.masking_view);
        }
    }
}

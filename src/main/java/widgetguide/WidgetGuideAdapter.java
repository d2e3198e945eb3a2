/*
 * Shows the widget guide's pages through a RecyclerView adapter: each bind copies one
 * WidgetGuidePage's title, description and preview picture into a recycled PageHolder, whose views
 * are looked up once when the item layout is inflated. One fullHeight flag, shared by every page,
 * decides at bind time how the preview's LinearLayout params are set, so switching it rebinds all
 * pages.
 */
package widgetguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Pages of the widget guide's ViewPager2. In full height the preview takes the room the page
 * leaves; otherwise it keeps its own height.
 */
public class WidgetGuideAdapter extends RecyclerView.Adapter<WidgetGuideAdapter.PageHolder> {
    private final List<WidgetGuidePage> pages;
    /**
     * Starts false, so previews keep their own height until setFullHeight(true) is called.
     */
    private boolean fullHeight = false;

    public WidgetGuideAdapter(List<WidgetGuidePage> pages) {
        this.pages = pages;
    }

    public void setFullHeight(boolean fullHeight) {
        if (this.fullHeight != fullHeight) {
            this.fullHeight = fullHeight;
            // Pages already on screen still hold params from the old mode and would keep them
            // until rebound. Setting the same value again skips the rebind.
            notifyDataSetChanged();
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.appwidget_preview_item, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        WidgetGuidePage page = pages.get(position);
        holder.title.setText(page.getTitle());
        holder.description.setText(page.getDescription());
        holder.preview.setImageResource(page.getPreviewRes());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.previewLayout.getLayoutParams();
        // Height 0 with weight 1 lets the LinearLayout give the preview all height left after the
        // other children; WRAP_CONTENT with weight 0 brings back its natural height. Both fields
        // are set on every bind because a holder can be reused after the mode changes.
        params.height = fullHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = fullHeight ? 1 : 0;
        holder.previewLayout.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final View previewLayout;
        final ImageView preview;
        final TextView title;
        final TextView description;

        PageHolder(View itemView) {
            super(itemView);
            previewLayout = itemView.findViewById(ViewIds.ll_item_preview);
            preview = itemView.findViewById(ViewIds.appwidget_item_preview);
            title = itemView.findViewById(ViewIds.appwidget_item_title);
            description = itemView.findViewById(ViewIds.appwidget_item_description);
        }
    }
}

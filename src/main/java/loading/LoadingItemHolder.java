package loading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters whose lists can end in a loading row; that row's holder is a
 * LoadingViewHolder.
 */
public abstract class LoadingItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package loading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters whose lists can end in a loading row; that row's holder is a
 * LoadingViewHolder.
 */
public abstract class LoadingItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The list is asked to load its rows again. */
    public void onReload() {
    }

    /** A cloud sync that the user asked for starts. */
    public void onSyncStart() {
    }

    public void onSyncClick() {
        onSyncStart();
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

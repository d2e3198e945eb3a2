package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the list it is given (not a copy); subclasses bind each row from its item.
 */
public abstract class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ItemHolder> {
    protected final List dataList;

    public DataListAdapter(List dataList) {
        this.dataList = dataList;
    }

    public abstract void onBindItem(ItemHolder holder, int position, Object item);

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        onBindItem(holder, position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        /** Whether the row takes taps. */
        public void setSetOnClickListener(boolean clickable) {
            itemView.setClickable(clickable);
        }
    }
}

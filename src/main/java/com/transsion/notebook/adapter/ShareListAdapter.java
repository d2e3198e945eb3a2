/*
 * Fills a list or grid with share targets, one inflated row per AppItem showing its title and
 * icon. Rows are reused through convertView, and their looked-up views are cached in a holder
 * stored as the view tag. A tap reports the position and item to a ShareItemListener set
 * beforehand.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.creation.AppItem;

public class ShareListAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private ShareItemListener listener;
    private Context context;
    /**
     * Used here only as a tag object holding the two looked-up views.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder{
        private ShapeableImageView icon;
        private TextView nameView;
        public ShareViewHolder(View view){
            super(view);
            icon = view.findViewById(ViewIds.share_icon);
            nameView = view.findViewById(ViewIds.share_name);
        }
    }
    public ShareListAdapter(Context context,List items){
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setListener(ShareItemListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return  items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the position rather than the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder shareViewHolder;
        // A fresh view gets a holder stored as its tag, and a recycled view hands that holder
        // back, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.share_list_item, parent, false);
            shareViewHolder  = new ShareViewHolder(convertView);
            convertView.setTag(shareViewHolder);
        }else{
            shareViewHolder = (ShareViewHolder) convertView.getTag();
        }
        AppItem item = (AppItem) items.get(position);
        shareViewHolder.nameView.setText(item.getTitle());
        shareViewHolder.icon.setImageDrawable(item.getIcon());
        // The listener is read at bind time. When it is set, each bind replaces the row's click
        // handler so the row reports its current position and item.
        if(listener!=null){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is relative to this adapter's list. When the list is a page
                    // slice, the position is within that page.
                    listener.onShareClick(position,item);
                }
            });
        }
        return convertView;
    }
    public interface ShareItemListener{
        void onShareClick(int position,AppItem item);
    }

}

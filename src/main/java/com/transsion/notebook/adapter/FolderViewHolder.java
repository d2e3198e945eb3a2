/*
 * Holds the layout, image, name and count views of one folder row. They are found by id once, when
 * the holder is built, so binding code can set them without further lookups.
 */
package com.transsion.notebook.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.notebook.widget.RoundImageView;

import base.DataListAdapter;

import app.resources2.ViewIds;

class FolderViewHolder extends DataListAdapter.ItemHolder {
    RelativeLayout folderLayout;
    RoundImageView folderImage;
    TextView folderName;
    TextView folderCount;

    FolderViewHolder(View itemView) {
        super(itemView);
        folderLayout = itemView.findViewById(ViewIds.rl_folder);
        folderImage = itemView.findViewById(ViewIds.rimv_folder);
        folderName = itemView.findViewById(ViewIds.tv_folder_name);
        folderCount = itemView.findViewById(ViewIds.tv_folder_count);
        // Passes true to the base holder's setSetOnClickListener.
        setSetOnClickListener(true);
    }
}

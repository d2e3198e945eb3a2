/*
 * Binds one row of the small-list layout, choosing the row background and divider from the row's
 * position inside its group. The row is first reset to a single-line title with visible summary
 * and divider, then the position case overrides them, and finally the shared
 * BaseNoteViewHolder.bindSearch runs.
 */
package com.transsion.notebook.note

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.creation.RecycleItem
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.ViewIds
import com.transsion.notebook.utils.NoteUtils

class SmallListViewHolder(itemView: View) : BaseNoteViewHolder(itemView) {
    private var divider: View = itemView.findViewById(ViewIds.diver_small_list)

    override fun bindSearch(item: RecycleItem, context: Context, keyword: String?) {
        val isFolder = folderView.visibility == VISIBLE
        // These three settings are reapplied on every bind, because a recycled holder may keep
        // values from its previous row.
        titleView.isSingleLine = true
        summaryView.visibility = VISIBLE
        divider.visibility = VISIBLE

        when {
            // A row that both starts and ends a group stands alone, so it takes the full
            // background and no divider. Checking this case first keeps it from matching the
            // start-only or end-only branches.
            item.isGroupChildStart && item.isGroupChildEnd -> {
                val bg =  if (NoteUtils.IS_HIOS) DrawableRes.new_hios_note_bg else DrawableRes.new_xos_note_bg
                noteLayout.setBackgroundResource(bg)
                divider.visibility = GONE
            }

            // The first row of a group gets the top variant and keeps its divider.
            item.isGroupChildStart -> {
                val bg = if (NoteUtils.IS_HIOS) DrawableRes.new_hios_note_bg_top else DrawableRes.new_xos_note_bg_top
                noteLayout.setBackgroundResource(bg)
            }

            // The last row of a group gets the bottom variant and drops the divider, so no line is
            // drawn under the group.
            item.isGroupChildEnd -> {
                val bg = if (NoteUtils.IS_HIOS) DrawableRes.new_hios_note_bg_bottom else DrawableRes.new_xos_note_bg_bottom
                noteLayout.setBackgroundResource(bg)
                divider.visibility = GONE
            }
            else -> {
                // Middle rows use a plain colour resource, picked by NoteUtils.IS_HIOS like the
                // drawable variants.
                val bg =   if (NoteUtils.IS_HIOS) ColorRes.new_hios_note_bg_color else ColorRes.os_fab_bg_color_xos
                noteLayout.setBackgroundResource(bg)
            }

        }

        // The shared binding runs after the background and divider are set.
        super.bindSearch(item, context, keyword)
    }
}

/*
 * Shows the cloud tips row, using the no-sync string as the format for the unsynced count.
 */
package com.transsion.notebook.note.cloud

import android.content.Context
import android.view.ViewGroup

import app.resources2.StringRes

class NoSyncTipsViewHolder(
        context: Context,
        parent: ViewGroup,
        listener: TipsActionListener?
) : CloudTipsViewHolder(context, parent, listener) {

    override fun getTipsTextRes(): Int = StringRes.note_no_sync
}

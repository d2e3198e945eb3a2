/*
 * Relays the incoming intent's action and data to NotesList in a new task that clears the old one,
 * then finishes. On foldable screens, when NotesList or NoteEditActivity is already open, it
 * relays only if the data URI is non-empty and the ActivityStack entry at index 0 is NotesList or
 * FoldEmbeddingActivity; otherwise it finishes without starting anything.
 */
package com.transsion.notebook.views.activity

import android.content.Intent
import android.os.Bundle
import com.transsion.notebook.NotesList
import com.transsion.notebook.application.ActivityStack
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.utils.NoteUtils

class RemoteActivity: CategoryBasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		if (NoteUtils.IS_FOLDABLE_SCREEN && (ActivityStack.isActivityOpened(NotesList::class.java) ||
				ActivityStack.isActivityOpened(NoteEditActivity::class.java))) {
			if (intent.data?.toString()?.isNotEmpty() == true){
				ActivityStack.getActivityDetail(0)?.let {
					if (it.activityClass == NotesList::class.java || it.activityClass == FoldEmbeddingActivity::class.java) {
						Intent(this, NotesList::class.java).apply {
							flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
							action = intent.action
							data = intent.data
							startActivity(this)
						}
					}
				}
			}
			finish()
			return
		}
		Intent(this, NotesList::class.java).apply {
			action = getIntent().action
			data = getIntent().data
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			startActivity(this)
		}
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        intent.data = null
    }
}

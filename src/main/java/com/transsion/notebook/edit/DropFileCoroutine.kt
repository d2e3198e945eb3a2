/*
 * dropItems calls this on the main thread for check code 1.
 */
package com.transsion.notebook.edit

internal fun dropFile(fragment: NoteEditFragment){
    fragment.onEditorFocusChanged()
}

package com.transsion.notebook.edit

/**
 * The editor's bottom panel state that styles depend on: the note's theme mode (0 is the plain
 * theme; 8 and 10 are the dark ones, on which text is written white).
 */
class BottomPanelHelper(private val fragment: NoteEditFragment) {

    fun modeCode(): Int = fragment.currentNote.themeStyle
}

package com.transsion.notebook.photoedit

import android.transition.ChangeBounds

/**
 * Moves and resizes the shared picture from its place in the note to its place in the photo
 * editor when the editor opens.
 */
class CustomTransition : ChangeBounds()

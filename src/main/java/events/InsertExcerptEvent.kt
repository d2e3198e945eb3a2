package events

/**
 * An excerpt from another app, posted while the excerpt window floats, for the open note to
 * insert; saved tells whether the excerpt screen saved a note of it already.
 */
data class InsertExcerptEvent(val content: String, val pkg: String, val saved: Boolean)

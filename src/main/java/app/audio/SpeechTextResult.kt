/*
 * Text update for observers; status is 0 at start, 1 per result, 2 at stop.
 */
package app.audio

import java.io.File

data class SpeechTextResult(
    val text: String,
    val isResultEnd: Boolean,
    val status: Int,
    val recordFile: File? = null
)

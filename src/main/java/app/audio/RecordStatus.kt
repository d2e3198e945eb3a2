/*
 * Holds whether recording is running and, once it stops, the recorded file.
 */
package app.audio

import java.io.File

data class RecordStatus(
    val isRecording: Boolean,
    val recordFile: File?
)

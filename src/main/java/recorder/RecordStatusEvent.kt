package recorder

import app.audio.RecordStatus

/** Posted when recording starts, and again with the recorded file when it stops. */
class RecordStatusEvent(val status: RecordStatus)

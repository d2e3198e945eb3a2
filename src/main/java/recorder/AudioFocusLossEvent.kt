package recorder

/** Posted when recording loses audio focus to another app. */
class AudioFocusLossEvent

package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.api.media.RTAudio;

/**
 * A recording in the editor's text, drawn by its preview image.
 */
public class AudioSpan extends MediaSpan {

    public AudioSpan(RTAudio audio) {
        super(audio);
    }

    public RTAudio getAudio() {
        return (RTAudio) mMedia;
    }
}

package com.onegravity.rteditor.api.media;

import java.io.Serializable;

/**
 * A media item (image, audio, placeholder) held by a MediaSpan in the editor's text.
 */
public interface RTMedia extends Serializable {

    String getFilePath();

    String getFileName();

    String getUUID();

    void setUUID(String uuid);

    int getWidth();

    int getHeight();

    int getIndex();

    void setIndex(int index);

    boolean exists();

    void remove();
}

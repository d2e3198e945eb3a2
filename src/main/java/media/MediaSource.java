/*
 * Declares operations on a readable media input: preparing, opening, seeking, reading into a byte
 * buffer, attaching to an Android MediaExtractor, and closing.
 */
package media;

import android.media.MediaExtractor;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface MediaSource {
    void prepare() throws IOException;
    void seekTo(long progress) throws IOException;
    int read(byte[] buf, int offset, int len) throws IOException;
    void attach(MediaExtractor extractor) throws IOException;
    void open() throws FileNotFoundException;
    void close();
}

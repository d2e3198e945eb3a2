package media;

import java.util.HashMap;
import java.util.Map;

import media.player.NoteMediaPlayer;

/**
 * The players open on recorded files, by path, so that a screen which
 * drops a file can release the player that plays it.
 */
public final class MediaPlayerHelper {
    private static final Map<String, NoteMediaPlayer> players = new HashMap<>();

    private MediaPlayerHelper() {
    }

    public static synchronized void release(String path) {
        NoteMediaPlayer player = players.remove(path);
        if (player != null) {
            player.release();
        }
    }
}

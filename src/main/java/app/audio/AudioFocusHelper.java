/*
 * Tracks transient audio focus for the app and calls a FocusLostListener when focus is judged
 * lost. requestFocus asks AudioManager for AUDIOFOCUS_GAIN_TRANSIENT on the music stream and
 * registers a recording callback; abandonFocus gives focus back and unregisters it. Loss is
 * reported from two paths: a focus-loss change, or a recording change that shows more than one
 * speech capture. Both paths share the public audioFocusHeld flag with requestFocus.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.util.Log;

import com.transsion.notebook.application.NotePadApplication;

import java.util.List;

public class AudioFocusHelper {

    /**
     * On a loss it is cleared only when a listener is set, since both loss paths clear it inside
     * the listener check.
     */
    public boolean audioFocusHeld = false;

    private FocusLostListener listener;
    private FocusChangeListener focusListener;

    private final AudioManager audioManager;

    public AudioFocusHelper(FocusLostListener listener) {
        this.listener = listener;
        audioManager = (AudioManager) NotePadApplication.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * True when there is no AudioManager, or when it reports no active recording of any source.
     */
    public boolean isNoActiveRecording() {
        return audioManager == null ||
                audioManager.getActiveRecordingConfigurations().isEmpty();
    }

    public void abandonFocus() {
        audioFocusHeld = false;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
        }
    }

    public boolean requestFocus() {
        Log.d("AudioFocusHelper", "requestAudioFocus: mIsAudioFocusHeld = " + audioFocusHeld);
        // Returning early keeps a second call from requesting again and registering the recording
        // callback twice.
        if (audioFocusHeld) {
            return true;
        }
        // Created once and reused, so abandonFocus passes the same listener that was registered.
        if (focusListener == null) {
            focusListener = new FocusChangeListener();
        }
        int ret = audioManager.requestAudioFocus(
                focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Registered before the result is checked, so this happens whether or not focus was
        // granted; abandonFocus removes it.
        audioManager.registerAudioRecordingCallback(recordingCallback, null);
        // Any other result leaves focus marked not held.
        audioFocusHeld = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ret;
        return audioFocusHeld;
    }

    private final AudioManager.AudioRecordingCallback recordingCallback =
            new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(final List<AudioRecordingConfiguration> configs) {
                    super.onRecordingConfigChanged(configs);
                    // Only MIC and VOICE_COMMUNICATION sources count. Two MIC captures give 2 and
                    // report a loss, while one MIC plus any other source gives 1 and nothing
                    // happens.
                    int speechRecCount = 0;
                    for (int i = 0; i < configs.size(); i++) {
                        AudioRecordingConfiguration config = configs.get(i);
                        if (config != null) {
                            switch (config.getClientAudioSource()) {
                                case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                                case MediaRecorder.AudioSource.MIC:
                                    speechRecCount++;
                                    break;
                            }
                        }
                    }
                    if (speechRecCount > 1) {
                        Log.d("AudioFocusHelper", "AudioRecordingCallback: stop");
                        if (listener != null) {
                            listener.onFocusLost();
                            audioFocusHeld = false;
                        }
                    }
                }
            };

    private class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d("AudioFocusHelper", "onAudioFocusChange: focusChange = " + focusChange);
            // Any other value, such as a transient gain, leaves the flag unchanged.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocusHeld = true;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (listener != null) {
                        listener.onFocusLost();
                        audioFocusHeld = false;
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the owner to react when either loss path fires.
     */
    public interface FocusLostListener {
        void onFocusLost();
    }
}

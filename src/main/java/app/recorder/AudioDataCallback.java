/*
 * Receives PCM chunks, error codes and the start, stop and end events of a recording.
 */
package app.recorder;

public abstract class AudioDataCallback {

    public abstract void onAudioData(byte[] data, int len);

    public abstract void onError(int code);

    public abstract void onRecordingStarted();

    public abstract void onRecordingStopped();

    public abstract void onRecordingEnd();

}

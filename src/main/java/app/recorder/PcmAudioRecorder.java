/*
 * Records 16 kHz mono 16-bit PCM from the VOICE_RECOGNITION source on a dedicated read thread and
 * hands each filled buffer to an AudioDataCallback. startRecording stops any existing thread and
 * starts a new one, which creates the AudioRecord itself, so creation failures surface only as
 * onError(800001). stopRecording clears the thread's running flag and wakes it; the thread then
 * releases the AudioRecord and reports onRecordingStopped, then onRecordingEnd. The callback and
 * timerInterval fields are shared with the thread.
 */
package app.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

public class PcmAudioRecorder {

    /**
     * Used both as milliseconds between reads and as the step the buffer size is rounded to;
     * initAudioRecord may raise it, and the new value stays for later recordings.
     */
    protected int timerInterval = 60;
    protected AudioDataCallback callback = null;
    private ReadThread readThread;

    private int sampleRate = 16000;
    private int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 2048;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    public PcmAudioRecorder() {
        // 16000 samples per second × 2 bytes × 60 ms = 1920 bytes, one 60 ms chunk of 16-bit mono
        // audio.
        bufferSize = 16000 * 2 * 60 / 1000;
    }

    private void startReadThread() {
        // Stopping first leaves at most one thread marked running, though the old one may still be
        // finishing its cleanup.
        stopReadThread();
        readThread = new ReadThread();
        readThread.setPriority(Thread.MAX_PRIORITY);
        // Must come before start, or run would find running false and leave its loop at once.
        readThread.markRunning();
        readThread.start();
    }

    private void stopReadThread() {
        if (readThread != null) {
            Log.d("TranAudioRecorder", "PCMReadThread stop");
            readThread.stopRunning();
            readThread = null;
        }
    }

    public boolean isRecording() {
        if (readThread == null) {
            return false;
        }
        return readThread.isRunning();
    }

    public void clearCallback() {
        callback = null;
    }

    public void setCallback(AudioDataCallback callback) {
        this.callback = callback;
    }

    public void startRecording() {
        Log.d("TranAudioRecorder", "startRecording begin");
        try {
            startReadThread();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError(800001);
            }
        }

    }

    public void stopRecording() {
        Log.d("TranAudioRecorder", "stopRecording func");
        stopReadThread();
    }

    class ReadThread extends Thread {
        private AudioRecord audioRecord = null;
        private boolean running = false;

        public ReadThread() {
            super("PCMReadThread");
            Log.d("TranAudioRecorder", "PCMReadThread constructor");
        }

        private int initAudioRecord() {
            int bufferSize = PcmAudioRecorder.this.bufferSize;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (bufferSize < minBufferSize) {
                bufferSize = minBufferSize;
            }

            int alignment = 32;
            int frames = bufferSize / alignment;
            // Rounds the count of 32-byte units up to a multiple of timerInterval. With 1920
            // bytes, 60 units already fit and nothing changes. With 2560 bytes, 80 units become
            // 120, so timerInterval becomes 120 and bufferSize becomes 3840.
            if (frames % timerInterval != 0) {
                frames = frames / timerInterval * timerInterval;
                frames += timerInterval;
                // the read interval follows the rounded-up buffer length
                timerInterval = frames;
                bufferSize = frames * alignment;
            }

            Log.d("TranAudioRecorder", "AudioRecord.getMinBufferSize:" + minBufferSize + " mSampleRate: " + sampleRate + " mAudioChannels: " + channelConfig
                    + " mAudioFormat: " + audioFormat + " DEFAULT_TIMER_INTERVAL:" + timerInterval + " bufferSize:" + bufferSize);
            int i = 0;
            // Up to six attempts, with a pause of timerInterval ms after each of the first five
            // failures; after the sixth failure audioRecord is left null, which run checks.
            while (true) {
                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    break;
                }
                Log.d("TranAudioRecorder", "create AudioRecord error, state: " + audioRecord.getState());
                audioRecord.release();
                audioRecord = null;
                i++;
                if (5 < i) {
                    Log.e("TranAudioRecorder", "failed to create AudioRecord");
                    break;
                }
                SystemClock.sleep(timerInterval);
            }
            return bufferSize;
        }

        public void dispatchData(byte[] data) {
            int len = data != null ? data.length : -1;
            // Always passes the full array length; callback must be non-null, which run checks
            // before each read.
            if (data != null && len > 0) {
                callback.onAudioData(data, data.length);
            } else {
                Log.e("TranAudioRecorder", "onRecordCallback, recording error, bufLen:" + len);
                callback.onError(800001);
            }

        }

        public boolean isRunning() {
            return running;
        }

        public void markRunning() {
            synchronized (this) {
                running = true;
            }
        }

        public void stopRunning() {
            synchronized (this) {
                running = false;
                // notify wakes the wait in run, so a stop takes effect without waiting out the
                // rest of the interval.
                notify();
            }
        }

        @Override
        public void run() {
            int bufSize = 0;
            Log.d("TranAudioRecorder", "PCMReadThread start, tid: " + getId());
            // A new thread always starts with audioRecord null; if creation fails, run reports
            // onError and exits without the stopped and end events.
            if (audioRecord == null) {
                bufSize = initAudioRecord();
                if (audioRecord == null) {
                    Log.e("TranAudioRecorder", "fatal error, audio recorder is null");
                    if (null != callback) {
                        callback.onError(800001);
                    }

                    running = false;
                    return;
                }
            }

            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                Log.d("TranAudioRecorder", "startRecording is RECORDSTATE_RECORDING");
                running = false;
                return;
            }

            if (null != callback) {
                callback.onRecordingStarted();
            }

            audioRecord.startRecording();

            while (running) {
                try {
                    if (null != callback) {
                        // A new array is made for each read, so the callback may keep the one it
                        // is given.
                        byte[] buf = new byte[bufSize];
                        int readLen = audioRecord.read(buf, 0, bufSize);
                        // A stop that arrived while read was blocked drops this buffer unsent.
                        if (!running) {
                            break;
                        }

                        if (readLen > 0) {
                            dispatchData(buf);
                            synchronized (this) {
                                // timerInterval never drops below 60, so this waits at least 50 ms
                                // unless stopRunning notifies earlier.
                                wait((long) (timerInterval - 10));
                            }

                        } else {
                            Log.e("TranAudioRecorder", "Recording error:" + readLen);
                            callback.onError(800001);
                            break;
                        }
                    } else {
                        Log.e("TranAudioRecorder", "fatal error, RecordListener is null");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            stopRunning();
            if (null != callback) {
                callback.onRecordingStopped();
            }
            if (audioRecord != null) {
                // Release and onRecordingEnd happen once running is cleared, which is done
                // above on every exit from the loop.
                if (!running) {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                }
            }

            if (!running && null != callback) {
                callback.onRecordingEnd();
            }

            Log.d("TranAudioRecorder", "PCMReadThread exit, tid: " + getId());
        }
    }
}

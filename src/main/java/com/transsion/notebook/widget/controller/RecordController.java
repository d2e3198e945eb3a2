/*
 * Manages a voice-recording session for the note editor. startRecording records the start time,
 * listens for other recordings and posts an ongoing notification. tryStopRecording refuses to stop
 * before MIN_DURATION_MS, while stopRecording always stops. Both paths go through releaseRecorder,
 * which removes the notification, stops the recorder and unregisters the callback. When a second
 * capture client shows up, the callback clears recording and starts a timer that keeps polling the
 * presenter's checkSuperSaving.
 */
package com.transsion.notebook.widget.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.util.Log;

import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.views.activity.FoldEmbeddingActivity;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.presenter.EditNotePresenter;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;

import java.io.File;
import java.util.List;

import app.resources2.DrawableRes;
import app.resources2.StringRes;

public class RecordController {

    /**
     * Serves both as the shortest length a recording may be stopped at and as the delay before the
     * first timer tick.
     */
    private static final Long MIN_DURATION_MS = 1200l;
    private final Context context;
    private MediaRecorder recorder;
    private File recordFile;
    private NotificationManager notificationManager;
    private EditNotePresenter presenter;
    private long startTime;
    private AudioManager audioManager;
    long timestamp = 0;
    /**
     * True from startRecording until releaseAudioFocus or resetRecordingState clears it.
     */
    public boolean recording = false;

    public RecordController(Context context, EditNotePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Registered in startRecording and unregistered in releaseAudioFocus.
     */
    private final AudioManager.AudioRecordingCallback recordingCallback =
            new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List configs) {
                    super.onRecordingConfigChanged(configs);
                    // Count active recordings from the microphone or voice communication sources
                    int recCnt = 0;
                    for (int i = 0; i < configs.size(); i++) {
                        AudioRecordingConfiguration config = (AudioRecordingConfiguration) configs.get(i);
                        if (config != null) {
                            int audioSource = config.getClientAudioSource();
                            if (audioSource == MediaRecorder.AudioSource.MIC || audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                                recCnt++;
                            }
                        }
                    }
                    // Two or more microphone or voice-communication clients, for example two apps
                    // recording at once, trigger a reset. A single client is ignored.
                    if (recCnt > 1) {
                        Log.d("RecordController", "AudioRecordingCallback: stop");
                        // Only the flag and the timer change here. The recorder and the
                        // notification are left as they are.
                        resetRecordingState();
                    }
                }
            };


    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 1000ms while checkSuperSaving returns true. The first false
            // return ends the loop.
            if (presenter.checkSuperSaving()) {
                ThreadHelper.MAIN.postDelayed(this, 1000);
            }
        }
    };

    private void restartTimer() {
        // Removing the pending task first keeps at most one copy queued, however often this is
        // called.
        ThreadHelper.MAIN.removeCallbacks(timerTask);
        ThreadHelper.MAIN.postDelayed(timerTask, MIN_DURATION_MS);
    }

    private void releaseRecorder() {
        cancelNotification();
        // Exceptions from stop or release are logged and swallowed so that startTime and the audio
        // focus are still reset.
        if (recordFile != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                Log.d("RecordController", "stopRecording RuntimeException: e=" + e.getMessage());
                e.printStackTrace();
            }
        }
        // With startTime at 0, the elapsed-time check in tryStopRecording passes straight away.
        startTime = 0;
        releaseAudioFocus();
    }

    private void releaseAudioFocus() {
        recording = false;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
        }
    }

    /**
     * Uses channel "NRC" and notification id 9999, the same id that cancelNotification removes.
     * The Stop action sends a one-shot broadcast. Tapping the notification brings back the screen
     * beside the list (FoldEmbeddingActivity) when isEmbed is true, otherwise opens NoteEditActivity.
     */
    private void showNotification(boolean isEmbed) {
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager)
                            context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder builder = new Notification.Builder(context, "NRC");
        builder
                .setSmallIcon(NotificationUtils.getSmallIcon())
                .setContentTitle(context.getApplicationContext().getString(StringRes.app_name))
                .setContentText(context.getApplicationContext().getString(StringRes.record_recording))
                .setSound(null)
                .setVibrate(null)
                .setLocalOnly(true);
        Intent intent = new Intent();
        intent.setAction("com.transsion.notebook.record_stop");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context.getApplicationContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Action action =
                new Notification.Action(
                        DrawableRes.ic_note_recording_hios,
                        context.getString(StringRes.record_stop),
                        pendingIntent);
        builder.addAction(action);

        Intent clickIntent;
        if (isEmbed) {
            clickIntent = new Intent(context, FoldEmbeddingActivity.class);
        } else {
            clickIntent = new Intent(context, NoteEditActivity.class);
        }
        clickIntent.putExtra("from_view_record_controller", true);
        PendingIntent contentIntent =
                PendingIntent.getActivity(
                        context.getApplicationContext(),
                        0,
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(9999, builder.build());
        Log.d(
                "RecordController",
                "showNotification: notify=9999");
    }

    private void resetRecordingState() {
        // The notification and the recorder stay as they are. Only the flag and the timer change.
        recording = false;
        restartTimer();
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(9999);
        }
    }

    public void stopRecording() {
        // Stops no matter how long the recording has run, unlike tryStopRecording, and also
        // cancels the polling timer.
        ThreadHelper.MAIN.removeCallbacks(timerTask);
        releaseRecorder();
    }

    public File saveRecordFile() {
        // Returns null when there is no file or it no longer exists on disk.
        if (recordFile == null || !recordFile.exists()) {
            return null;
        }
        // The new name comes from buildNoteFileName with an .amr suffix, in the same directory.
        File newRecordFile = new File(recordFile.getParent(), NoteUtils.buildNoteFileName(".amr"));
        boolean rename = recordFile.renameTo(newRecordFile);
        // After a successful rename the field is cleared, so a second call returns null.
        if (rename) {
            boolean isDelete = recordFile.delete();
            Log.d("RecordController", "saveRecordFile: ret = " + isDelete);
            recordFile = null;
        }
        Log.d(
                "RecordController", "saveRecordFile: newRecordFile path = " + newRecordFile.getAbsolutePath());
        return newRecordFile;
    }

    /**
     * A recording began: the minimum length counts from now, other recordings are watched and the
     * recording notification shows.
     */
    public void startRecording() {
        startTime = System.currentTimeMillis();
        recording = true;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerAudioRecordingCallback(recordingCallback, null);
        showRecordingNotification();
    }

    public void showRecordingNotification() {
        showNotification(context instanceof FoldEmbeddingActivity);
    }

    /**
     * Returns true when the recording is too short and is kept running. For example, start 10000
     * and now 10800 give 800 < 1200, so it returns true. Returns false once the recorder has been
     * released.
     */
    public boolean tryStopRecording() {
        if (System.currentTimeMillis() - startTime < MIN_DURATION_MS) {
            Log.d("RecordController", "stopRecording: time < 1s");
            return true;
        }

        releaseRecorder();
        return false;
    }
}

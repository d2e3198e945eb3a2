/*
 * Process-wide wrapper around a PcmAudioRecorder, created once through double-checked getInstance.
 * Around each recording it adjusts AudioManager's assistant services UID list by reflection:
 * startRecording removes the system UID if present, and stopRecording adds it back. It also
 * records the start time for getElapsedTime.
 */
package app.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class AudioRecordHelper {
    private AudioManager audioManager;
    private PcmAudioRecorder recorder;
    /**
     * volatile so the double-checked getInstance publishes a fully built object.
     */
    private static volatile AudioRecordHelper instance;
    private long startTime;

    /**
     * Any failure is only printed, leaving recorder or audioManager null; each public method that
     * uses recorder checks it for null first.
     */
    public AudioRecordHelper(Context context) {
        try {
            recorder = new PcmAudioRecorder();
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addAssistantServicesUids() {
        Log.i("AudioRecordHelper", "addAssistantServicesUids ");
        try {
            int[] value = {Process.SYSTEM_UID};
            Class<?> audioManagerClass = Class.forName("android.media.AudioManager");
            // Reached by reflection; if the lookup or call fails, the exception is only logged and
            // the UID list stays as it was.
            Method method = audioManagerClass.getMethod("addAssistantServicesUids", int[].class);
            method.setAccessible(true);
            method.invoke(audioManager, value);
        } catch (Exception e) {
            Log.e("AudioRecordHelper", e.toString());
        }
    }

    private void checkAssistantUid() {
        int[] uids = getAssistantServicesUids();
        if (uids != null) {
            Log.d("AudioRecordHelper", "uid = " + Arrays.toString(uids));
            // Boxing to a List allows contains; removal happens only when the system UID is
            // already in the list.
            List<Integer> uidList = Arrays.stream(uids).boxed().collect(Collectors.toList());
            if (uidList.contains(Process.SYSTEM_UID)) {
                removeAssistantServicesUids();
            }
        } else {
            Log.e("AudioRecordHelper", "uid == null");
        }
    }

    private int[] getAssistantServicesUids() {
        int[] value = null;
        try {
            Class<?> audioManagerClass = Class.forName("android.media.AudioManager");
            Method method = audioManagerClass.getMethod("getAssistantServicesUids");
            method.setAccessible(true);
            value = (int[]) method.invoke(audioManager);
            Log.d("AudioRecordHelper", "value = " + value);
        } catch (Exception e) {
            Log.e("AudioRecordHelper", e.toString());
        }
        return value;
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static AudioRecordHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecordHelper.class) {
                if (instance == null) {
                    instance = new AudioRecordHelper(context);
                }
            }
        }
        return instance;
    }

    private void removeAssistantServicesUids() {
        Log.i("AudioRecordHelper", "removeAssistantServicesUids ");
        try {
            int[] value = {Process.SYSTEM_UID};
            Class<?> audioManagerClass = Class.forName("android.media.AudioManager");
            Method method = audioManagerClass.getMethod("removeAssistantServicesUids", int[].class);
            method.setAccessible(true);
            method.invoke(audioManager, value);
        } catch (Exception e) {
            Log.e("AudioRecordHelper", e.toString());
        }
    }

    public long getElapsedTime() {
        // Milliseconds since the last successful start: started at 1000 and read at 4500 gives
        // 3500. stopRecording does not reset startTime, and before any start it is 0.
        return System.currentTimeMillis() - startTime;
    }

    public void setCallback(AudioDataCallback callback) {
        if (recorder != null) {
            recorder.setCallback(callback);
        }
    }

    public boolean startRecording() {
        if (recorder == null) {
            Log.e("AudioRecordHelper", "failed to start recording, recorder is null");
            return false;
        }
        try {
            // Returns true only when the recorder was idle and its start did not throw. The
            // AudioRecord is created later on the read thread, so capture failures reach the
            // callback's onError rather than this result.
            if (!recorder.isRecording()) {
                Log.d("AudioRecordHelper", "start record ");
                checkAssistantUid();
                recorder.startRecording();
                startTime = System.currentTimeMillis();
                return true;
            }
        } catch (Throwable e) {
            Log.e("AudioRecordHelper", "start record error");
        }

        return false;
    }

    public void stopRecording() {
        if (recorder != null) {
            Log.i("AudioRecordHelper", "stop record ");
            // The UID is added back on every stop, whether or not a recording was running.
            addAssistantServicesUids();
            recorder.stopRecording();
        }
    }

    public void clearCallback() {
        if (recorder != null) {
            recorder.clearCallback();
        }
    }

}

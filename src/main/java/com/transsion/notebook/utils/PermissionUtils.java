/*
 * Checks runtime permissions and, when they are missing, requests them through
 * Activity.requestPermissions. Each request method returns true when the caller may go on now. It
 * returns false when a request was issued, and the answer then arrives later in the activity's
 * onRequestPermissionsResult with the same requestCode. openAppSettings opens the system
 * app-details screen for this package.
 */
package com.transsion.notebook.utils;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.transsion.notebook.application.NotePadApplication;

public abstract class PermissionUtils {
    /**
     * Open apps settings default interface
     */
    public static void openAppSettings(Context context) {
        // If no activity handles the intent, the exception is only logged.
        try {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null)));
        } catch (Exception e) {
            Log.w("NotePad", "No app can handle android.intent.action.MANAGE_APP_PERMISSIONS");
        }
    }

    /**
     * request permission for notification
     */
    public static boolean requestNotificationPermission(Activity activity, int requestCode) {
        // Below API 33 this check fails for POST_NOTIFICATIONS, so the else branch returns true
        // there without requesting.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PERMISSION_GRANTED) {
            Log.d("Notification", "requestPermissionForNotification: has permission");
            // There is already permission , no requested permission
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //request permission, android api>=33
                Log.d("Notification", "requestPermissionForNotification: no permission");
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},requestCode);
                return false;
            } else {
                // android api<33 ,default has permission
                Log.d("Notification", "requestPermissionForNotification: has permission");
                return true;
            }
        }
    }

    /**
     * @return true has permission false no permission
     */
    public static boolean requestRecordPermission(Activity activity,int requestCode){
        // A null activity is only handled for the check; a missing permission calls
        // requestPermissions on activity, so it must be non-null then.
        Context context = activity != null ? activity.getApplicationContext() : NotePadApplication.getApplication().getApplicationContext();
        boolean requestMicrophonePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED;

        if (!requestMicrophonePermission) {
            return true;
        }

        Log.d("PermissionUtils", "requestPermissionForRecord: requestMicrophonePermission = " + requestMicrophonePermission);

        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},requestCode);
        return false;
    }

    /**
     * @param requestCode 4 requests audio, 5 requests images and video
     */
    public static boolean requestStoragePermission(Activity mActivity, int requestCode) {
        int readPermission;
        int writePermission;
        String[] mPermissions;

        // From API 34 no check or request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO);
            writePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES);
            // Both READ_MEDIA_AUDIO and READ_MEDIA_IMAGES must be granted to skip the request.
            // Otherwise requestCode picks what is asked: 4 asks for audio, 5 for images and video,
            // and any other code for READ_EXTERNAL_STORAGE.
            if (readPermission == PERMISSION_GRANTED && writePermission == PERMISSION_GRANTED) {
                return true;
            }

            if (requestCode == 4) {
                mPermissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
            } else if (requestCode == 5) {
                mPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        } else {
            // Below API 33, if either legacy storage permission is missing, both are requested
            // together.
            readPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            writePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readPermission == PERMISSION_GRANTED && writePermission == PERMISSION_GRANTED) {
                return true;
            }

            mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        mActivity.requestPermissions(mPermissions, requestCode);
        return false;
    }
}

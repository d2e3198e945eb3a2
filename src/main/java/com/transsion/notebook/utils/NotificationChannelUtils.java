package com.transsion.notebook.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Arrays;

import app.resources2.StringRes;

public abstract class NotificationChannelUtils {

    /**
     * Per-process static flag. It starts false again after a process restart, so the channels are
     * registered again; the system keeps user-changed settings of existing channels.
     */
    public static boolean channelsCreated = false;

    public static void createNotificationChannels(Context context) {
        // Check if the channels have already been created
        if (channelsCreated) {
            return;  // Channels have already been created, so don't create them again
        }

        // Set the flag to true to indicate that the channels have been created
        channelsCreated = true;

        NotificationManager notificationManager =context.getSystemService(
                NotificationManager.class);
        // The id of the channel.
        String channelId = "NTD";
        // The user-visible name of the channel.
        String channelName = context.getString(StringRes.todo_tab);
        // Channel IDs "NTD", "NRC" and "NNT" are stored by the system and repeated in
        // updateNotificationChannelNames. A changed ID creates a new channel and leaves the old
        // one in settings.
        NotificationChannel todoChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        // Null sound makes this high-importance channel silent. The system keeps the sound fixed
        // once the channel exists.
        todoChannel.setSound(null,null);

        String recordChannelId = "NRC";
        // The user-visible name of the channel.
        String recordChannelName = context.getString(StringRes.app_name);
        NotificationChannel recordChannel = new NotificationChannel(recordChannelId,
                recordChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        recordChannel.setSound(null,null);
        // Null pattern means no custom vibration pattern.
        recordChannel.setVibrationPattern(null);

        String alertChannelId = "NNT";
        // The user-visible name of the channel.
        String alertChannelName = context.getString(StringRes.new_title);
        NotificationChannel alertNotificationChannel = new NotificationChannel(alertChannelId,
                alertChannelName, NotificationManager.IMPORTANCE_HIGH);
        // All three channels are registered in one call. Only the alert channel keeps the default
        // sound.
        notificationManager.createNotificationChannels(Arrays.asList(alertNotificationChannel, todoChannel, recordChannel));
    }

    public static void updateNotificationChannelNames(Context context) {

        // Create the channels first if they haven't been created yet
        if (!channelsCreated) {
            // The first call only creates the channels, and they already carry the current names.
            createNotificationChannels(context);return;
        }

        NotificationManager notificationManager = context.getSystemService(
                NotificationManager.class);

        // Update the name of the alert channel
        String alertChannelId = "NNT";
        // Assumes all three channels exist; getNotificationChannel returns null otherwise.
        NotificationChannel alertChannel = notificationManager.getNotificationChannel(alertChannelId);
        alertChannel.setName(context.getString(StringRes.new_title));  // Set the new name for the channel

        // Update the name of the todo channel
        String todoChannelId = "NTD";
        NotificationChannel todoChannel = notificationManager.getNotificationChannel(todoChannelId);
        todoChannel.setName(context.getString(StringRes.todo_tab));  // Set the new name for the channel

        // Update the name of the record channel
        String recordChannelId = "NRC";
        NotificationChannel recordChannel = notificationManager.getNotificationChannel(recordChannelId);
        recordChannel.setName(context.getString(StringRes.app_name));  // Set the new name for the channel

        notificationManager.createNotificationChannels(Arrays.asList(alertChannel, todoChannel, recordChannel));
    }
}

/*
 * Plays a bundled alarm sound, shows a long toast and posts a high-priority notification each time
 * the receiver gets a broadcast. onReceive starts playback first and then calls
 * showAlarmNotification. That method builds the notification, creates its channel on Android 8.0
 * and later if the channel does not exist yet, and then posts it. Tapping the notification opens
 * HomeActivity.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quatetec.mdirectory.HomeActivity;

import mdirectory.secapps.com.mdirectory.R;

public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Replaced on every onReceive call, so it only ever refers to the player from the latest
     * broadcast.
     */
    MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        player = MediaPlayer.create(context, R.raw.tutu );
        // The player frees itself when the clip ends, so nothing has to keep this reference to
        // release it.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        Toast.makeText(context, "Alarm....", Toast.LENGTH_LONG).show();
        showAlarmNotification(context);
    }
    void showAlarmNotification(Context context) {

        Intent intent = new Intent(context,HomeActivity.class);
        // Request code 0 is fixed, so every notification from this method shares one PendingIntent
        // for HomeActivity. Android 12 and later need an explicit mutability flag, which is why
        // the version check exists; older versions get a one-shot intent instead.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,"2533")
                        .setSmallIcon(2131230942)
                        .setContentTitle("My notification")
                        .setContentText("Hello World!")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        // Sets an ID for the notification
        int mNotificationId = 12356;
        NotificationManagerCompat mNotifyMgr =
                NotificationManagerCompat.from(context);

        String channelId = "2533";
        String channelName = "medicine";

        // Create the notification.
        Notification notification = mBuilder.build();

        // Channels exist only from Android 8.0. The builder already names "2533", so the channel
        // is created under that ID on the first alarm and reused on later ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = mNotifyMgr.getNotificationChannel(channelId);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
        }

        // Because the ID is fixed, a new alarm replaces a notification from this method that is
        // still showing instead of adding a second one.
        mNotifyMgr.notify(mNotificationId, notification);
    }
}

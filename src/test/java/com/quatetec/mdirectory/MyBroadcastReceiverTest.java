/*
 * Sends an explicit broadcast to MyBroadcastReceiver and checks its effects: a toast, and a
 * notification with id 12356 on channel 2533 that uses the alarm icon and whose content intent
 * opens HomeActivity.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quatetec.mdirectory.Alarm.Reminder.MyBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {
    @Test
    public void broadcastPostsTheAlarmNotificationOpeningHome() {
        // ShadowMediaPlayer fails on a data source it has no info for, so every source gets an
        // empty MediaInfo and whatever sound the receiver plays is accepted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MyBroadcastReceiver.class));
        // The broadcast is delivered on the main looper, so idling runs the receiver before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alarm....", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12356);
        assertEquals("My notification", shadowOf(notification).getContentTitle().toString());
        // A raw id alone would match any drawable holding that number; the entry-name check that
        // follows ties it to the alarm icon.
        assertEquals(2131230942, notification.getSmallIcon().getResId());
        assertEquals("ic_alarm_notification", app.getResources().getResourceEntryName(2131230942));
        assertEquals("2533", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("2533"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

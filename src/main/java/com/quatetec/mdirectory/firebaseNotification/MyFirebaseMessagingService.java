/*
 * Turns each incoming push into a stored notification record and a system notification.
 * onMessageReceived parses the data field "message" as JSON and builds a Book from the title,
 * detail, url and urltype of its "payload" object. When the Remote Config LOCAL_AD_KEY value is
 * "bd", "in" or "global", it saves the Book through MedicineRecordStore and posts a notification
 * that opens NotificationActivity. Any exception while parsing or saving is printed and the
 * message is dropped. A new token is only kept in AppState here.
 */
package com.quatetec.mdirectory.firebaseNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quatetec.mdirectory.NotificationActivity;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.ColorUtil;
import com.quatetec.mdirectory.model.book.Book;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

import java.util.Map;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        try {

            Map<String, String> data = remoteMessage.getData();
            // A missing or malformed "message" makes the parsing below throw, which the final
            // catch handles, so nothing is saved or shown.
            String message= data.get("message");

            JSONObject jsonObject=new JSONObject(message);
            // The letter is the first letter of the title, and raw holds the whole JSON.
            Book book=new Book();
            book.setBackgroundColor(ColorUtil.getColor("A700"));
            // A payload without title, detail, url or urltype throws from getString, dropping the
            // whole message.
            book.setTitle(jsonObject.getJSONObject("payload").getString("title"));
            book.setDetails(jsonObject.getJSONObject("payload").getString("detail"));
            // An empty title makes substring throw, so such a push is also dropped.
            book.setLetter(book.getTitle().substring(0,1));
            book.setRaw(jsonObject.toString());
            book.setUrl(jsonObject.getJSONObject("payload").getString("url"));
            book.setUrlType(jsonObject.getJSONObject("payload").getString("urltype"));
            // All three cases do the same thing; any other value, including an empty one, saves
            // and shows nothing.
            switch (getRemoteConfig().getString(RemoteConfigKeys.LOCAL_AD_KEY)){

                case "bd":
                    saveMessageToDatabase(book);
                    showNotification(jsonObject.getJSONObject("payload").getString("title"),jsonObject.getJSONObject("payload").getString("detail"));
                    break;
                case "in":
                    saveMessageToDatabase(book);
                    showNotification(jsonObject.getJSONObject("payload").getString("title"),jsonObject.getJSONObject("payload").getString("detail"));
                    break;
                case "global":
                    saveMessageToDatabase(book);
                    showNotification(jsonObject.getJSONObject("payload").getString("title"),jsonObject.getJSONObject("payload").getString("detail"));
                    break;


            }

        }catch(Exception e){
            // The exception is only printed: the push is not retried and no notification appears.
            e.printStackTrace();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());


        }





    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Unlike the token service, this override does not register the token with the server.
        AppState.sessionToken=token;
    }

    /**
     * The Remote Config instance itself, so a push that starts the app's process reads the last
     * activated values, else the defaults.
     */
    FirebaseRemoteConfig getRemoteConfig(){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }
    public void saveMessageToDatabase(Book book){
        // The store is opened and closed for each message.
        com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore store = new com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore(this);
        store.open();
        store.addNotification(book);
        store.close();
    }
    private void showNotification(String noty_title,String noty_des) {
        Intent intent = new Intent(this, NotificationActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and an unchanging intent mean every notification shares one
        // PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On Android 8 and later the notification shows only on an existing channel, so the
        // "drugbook" channel is created on first use.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this,"drugbook")

                        .setSmallIcon(R.drawable.pill)
                        .setContentTitle(noty_title)
                        .setContentText(noty_des)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager.getNotificationChannel("drugbook") == null) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("drugbook", "drugbook", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(0, mBuilder.build());

        try {
            // The wake lock turns the screen on. The 15000 ms timeout releases it after 15
            // seconds, and any failure is only printed. It is kept in AppState for the news and
            // rate dialogs to release.
            PowerManager.WakeLock wakeLock = ((PowerManager) this.getSystemService(POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
            wakeLock.acquire(15000);
            // Overwrites any earlier reference; the earlier lock is still released by its own
            // timeout.
            AppState.wakeLock = wakeLock;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles a medicine reminder alarm by playing a sound, recording a pending dose and posting a
 * notification with Taken and Later buttons. onReceive takes the reminder JSON from the "jsonData"
 * extra and hands it to showReminderNotification. That method picks a random ID, inserts a row
 * under that ID through saveReminderToDatabase, and then posts the notification under the same ID.
 * Tapping opens ReminderViewActivity. Each button broadcasts the ID and JSON to
 * NotificationActionReceiver, so its update reaches the row inserted here.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.ReminderViewActivity;
import com.quatetec.mdirectory.Utility.DateUtil;
import com.quatetec.mdirectory.models.medicinetaken.MedicineTaken;

import java.util.Calendar;
import java.util.Random;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

public class OnetimeAlarmReceiver extends BroadcastReceiver {

    String jsonData;
    MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            player = MediaPlayer.create(context, R.raw.medicine_reminder );
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            if(intent!= null){
                jsonData = intent.getStringExtra("jsonData");
            }
            showReminderNotification(context,jsonData);
        }catch (Exception e){
            Log.e("Error on notification",e.toString());
        }
    }
    private void showReminderNotification(Context context,String jsonData) {
        try {
            // The Random is seeded with the clock, so each alarm draws a new number. Math.abs
            // turns, for example, -42 into 42, but it returns Integer.MIN_VALUE unchanged.
            int alarmId = new Random(System.currentTimeMillis()).nextInt();
            int nId = Math.abs(alarmId);
            // The row is stored before the notification is built, with status "3", the same code
            // NotificationActionReceiver keeps for an unrecognised action. A failure here is
            // caught inside the call and does not stop the notification.
            saveReminderToDatabase(context,jsonData,"3",nId);
            JSONObject reminderData = new JSONObject(jsonData);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent contentIntent = new Intent(context, ReminderViewActivity.class);
            contentIntent.putExtra("jsonData",jsonData);
            contentIntent.putExtra("nid",nId);
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // nId as the request code gives each notification its own content PendingIntent.
            // Without it, a newer alarm would get back an older intent that still carries the
            // older JSON.
            PendingIntent contentPendingIntent = PendingIntent.getActivity(context, nId, contentIntent, PendingIntent.FLAG_IMMUTABLE);

            // action taken Intent
            Intent takenIntent = new Intent("mdirectory.secapps.com.mdirectory.taken");
            takenIntent.putExtra("notificationId", nId);
            takenIntent.putExtra("jsonData", jsonData);
            takenIntent.setAction("mdirectory.secapps.com.mdirectory.taken");
            takenIntent.setClass(context, NotificationActionReceiver.class);
            // nId is the request code here too, so each notification's actions keep their own
            // extras; the action string keeps taken and later apart.
            PendingIntent pendingTakenIntent = PendingIntent.getBroadcast(context, nId, takenIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // action later Intent
            Intent laterIntent = new Intent("mdirectory.secapps.com.mdirectory.later");
            laterIntent.putExtra("notificationId", nId);
            laterIntent.putExtra("jsonData", jsonData);
            laterIntent.setAction("mdirectory.secapps.com.mdirectory.later");
            laterIntent.setClass(context, NotificationActionReceiver.class);
            PendingIntent pendingLaterIntent = PendingIntent.getBroadcast(context, nId, laterIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Creating the text to be shown on the notification.
            String mealText = reminderData.getString("before_or_after_food").equals("1") ? " before take meal" : " after take meal";
            String medicineName = reminderData.getString("medicine_name");
            String does = reminderData.getString("number_of_does");
            String photoUrl = null;
            // photo_url is optional. Without it the notification has no large icon.
            if(reminderData.has("photo_url")){
                photoUrl = reminderData.getString("photo_url");
            }

            // mealText uses the before-meal wording only when before_or_after_food is exactly "1";
            // any other value gives the after-meal wording.
            String notifymessage = "Take " + does + " does " + mealText + " . Tap to Open";

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "2533");

            if(photoUrl!= null){
                // The URL is read as a local file path and decoded at reduced size for a 64 by 64
                // icon.
                mBuilder.setLargeIcon(decodeScaledBitmap(64,64,photoUrl));
            }
            mBuilder.setSmallIcon(2131230935)
                            .setContentTitle("Time to take " + medicineName)
                            .setContentText(notifymessage)
                            .setAutoCancel(true)
                            .setColor(Color.WHITE)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notifymessage))
                            .setContentIntent(contentPendingIntent)
                            .addAction(0, "Taken", pendingTakenIntent)
                            .addAction(0, "Later", pendingLaterIntent);

            // Both receivers in this package create channel "2533" with the same name, importance
            // and vibration, so whichever alarm fires first sets it up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("2533");
                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    notificationChannel = new NotificationChannel("2533", "medicine", importance);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            // Posting under nId ties the notification to the stored row and to the ID that the
            // action broadcasts cancel.
            mNotificationManager.notify(nId, mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes the file twice: first only its bounds, then the pixels with a whole-number sample
     * size.
     */
    public Bitmap decodeScaledBitmap(int reqWidth, int reqHeight,String imagePath) {
        // Raw height and width of image
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final int width = options.outWidth;
        final int height = options.outHeight;
        // The smaller of the two ratios keeps both sides at or above the requested size. For
        // example, 640 by 480 gives min(10, 7) = 7. An image under 64 pixels on a side gives 0,
        // which the decoder treats as no subsampling.
        int inSampleSize = Math.min(width / reqWidth, height / reqHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Builds a MedicineTaken row keyed by nId from the reminder JSON. Every key read here except
     * photo_url is required: getString throws on a missing key, and the catch then skips the
     * insert.
     */
    public void saveReminderToDatabase(Context context,String jsonData,String status,int nId){
        try{

            JSONObject data = new JSONObject(jsonData);
            String brand_id = data.getString("brand_id");
            String timeId = data.getString("time_id");
            String reminderId = data.getString("reminder_id");
            String photoUrl = null;
            if(data.has("photo_url")){
               photoUrl = data.getString("photo_url");
            }
            String name = data.getString("medicine_name");
            String form = data.getString("form");
            String strength = data.getString("strength");
            String times_a_day = data.getString("times_a_day");
            String before_or_after_food = data.getString("before_or_after_food");
            String number_of_does = data.getString("number_of_does");
            String schedule_type = data.getString("schedule_type");
            String isWeekday = data.getString("isWeekday");
            String isDayInterval = data.getString("isDayInterval");
            String weekdays = data.getString("week_days");
            String day_interval = data.getString("day_interval");
            String time_stamp_hour = data.getString("key_original_time_hour");
            String time_stamp_min = data.getString("key_original_time_min");

            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);

            long [] times = DateUtil.getTimeDifference(Integer.parseInt(time_stamp_hour),Integer.parseInt(time_stamp_min),hour,min);

            MedicineTaken medicineTaken = new MedicineTaken();

            medicineTaken.setId(nId);
            medicineTaken.setTimeId(timeId);
            medicineTaken.setBrandId(brand_id);
            medicineTaken.setIsTaken(status);

            // Fixed text at insert time. The real delay is only computed when the user answers
            // through NotificationActionReceiver.
            medicineTaken.setTimeDelayed("Please don't miss");
            // The hour and minute when the alarm fired, stored next to the scheduled ones set just
            // below.
            medicineTaken.setTakenHour(Integer.toString(hour));
            medicineTaken.setTakenMin(Integer.toString(min));
            medicineTaken.setOriginalHour(time_stamp_hour);
            medicineTaken.setOriginalMin(time_stamp_min);
            medicineTaken.setMedicineName(name);
            medicineTaken.setMedicineForm(form);
            medicineTaken.setMedicineStrength(strength);
            ReminderStore reminderStore = new ReminderStore(context);
            reminderStore.open();
            reminderStore.insertMedicineTaken(medicineTaken);
            reminderStore.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

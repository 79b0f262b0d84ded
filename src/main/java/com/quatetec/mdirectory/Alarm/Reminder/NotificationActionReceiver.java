/*
 * Handles the Taken and Later buttons on a medicine reminder notification. onReceive turns the
 * broadcast action into a status code: 1 for taken, 2 for later, and 3 for any other action. It
 * passes that code and the reminder JSON to saveReminderResponse, then cancels the notification by
 * the ID carried in the intent. saveReminderResponse compares the reminder's scheduled hour and
 * minute with the current clock and stores the status and the formatted difference on the matching
 * row.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.Utility.DateUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int status = 3;
        // This ID is both the notification to cancel and the database row key, because
        // OnetimeAlarmReceiver inserts its row under the same number.
        int nId = intent.getIntExtra("notificationId",0);

        if ("mdirectory.secapps.com.mdirectory.later".equals(action)) {
            Log.v("shuffTest", "Action LATER");
            Toast.makeText(context, "Medicine action later",Toast.LENGTH_SHORT).show();
            status = 2;
        }
        else if ("mdirectory.secapps.com.mdirectory.taken".equals(action)) {
            Log.v("shuffTest", "Action TAKEN");
            Toast.makeText(context, "Medicine action taken",Toast.LENGTH_SHORT).show();
            status = 1;
        }

        String jsonData = intent.getStringExtra("jsonData");
        saveReminderResponse(context,nId,status,jsonData);

        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(nId);
    }

    public void saveReminderResponse(Context context,int nId, int status,String jsonData){
        try{
            JSONObject data = new JSONObject(jsonData);
            String time_stamp_hour = data.getString("key_original_time_hour");
            String time_stamp_min = data.getString("key_original_time_min");

            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);

            // The scheduled time is passed first and the current time second. The result goes
            // straight to DateUtil.formatLater.
            long [] times = DateUtil.getTimeDifference(Integer.parseInt(time_stamp_hour),Integer.parseInt(time_stamp_min),hour,min);
            ReminderStore reminderStore = new ReminderStore(context);
            reminderStore.open();

            String timeRemain = DateUtil.formatLater(times);
            Log.d("Time remain",timeRemain+" "+nId);
            reminderStore.updateMedicineTaken(nId,status,timeRemain);
            reminderStore.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Schedules alarms for stored reminder times when a broadcast arrives, after showing a short
 * toast. It walks the store's reminder time cursor row by row. For each row it uses schedule_type
 * to pick the daily, weekly or day-interval scheduler of ReminderAlarmHelper. Each call gets the
 * row's id, start hour and minute, plus a reminder that ReminderLoader loads from id and
 * reminder_id. Any exception ends the loop, and it is only printed.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.schedule.loader.ReminderLoader;
import com.quatetec.mdirectory.schedule.alarm.ReminderAlarmHelper;

public class bootTimeAlarmReceiver extends BroadcastReceiver {

    /**
     * Stored so the helper and loader are built from the same context that onReceive received.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        try{
            Toast.makeText(context, "Phone booted", Toast.LENGTH_SHORT).show();
            ReminderAlarmHelper alarmHelper = new ReminderAlarmHelper(this.context);
            final ReminderLoader reminderLoader = new ReminderLoader(this.context);

            ReminderStore reminderStore = new ReminderStore(context);
            reminderStore.open();

            Cursor timeCursor = reminderStore.getReminderTimeCursor();

            // A null or empty cursor schedules nothing, but the store is still closed below.
            if(timeCursor!= null && timeCursor.getCount()>0){
                timeCursor.moveToFirst();
                while(!timeCursor.isAfterLast()){

                    // Type 1 is daily, 2 is weekly using the week_days string, and 3 repeats every
                    // day_interval days. A row of any other type is passed over without
                    // scheduling.
                    if(timeCursor.getInt(timeCursor.getColumnIndex("schedule_type")) == 1){
                        // schedule daily
                        alarmHelper.scheduleDailyReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")),timeCursor.getInt(timeCursor.getColumnIndex("start_time_hour")),timeCursor.getInt(timeCursor.getColumnIndex("start_time_min")),reminderLoader.loadReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")),timeCursor.getInt(timeCursor.getColumnIndex("reminder_id"))));
                    }else if(timeCursor.getInt(timeCursor.getColumnIndex("schedule_type")) == 2){
                        // schedule weekly
                        alarmHelper.scheduleWeeklyReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")),timeCursor.getInt(timeCursor.getColumnIndex("start_time_hour")),timeCursor.getInt(timeCursor.getColumnIndex("start_time_min")),timeCursor.getString(timeCursor.getColumnIndex("week_days")),reminderLoader.loadReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")),timeCursor.getInt(timeCursor.getColumnIndex("reminder_id"))));
                    }else if(timeCursor.getInt(timeCursor.getColumnIndex("schedule_type")) == 3){
                        // schedule by day interval
                        alarmHelper.scheduleExactReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")), timeCursor.getInt(timeCursor.getColumnIndex("start_time_hour")),timeCursor.getInt(timeCursor.getColumnIndex("start_time_min")), timeCursor.getInt(timeCursor.getColumnIndex("day_interval")), reminderLoader.loadReminder(timeCursor.getInt(timeCursor.getColumnIndex("id")),timeCursor.getInt(timeCursor.getColumnIndex("reminder_id"))));
                    }
                    timeCursor.moveToNext();
                }
            }
            // The cursor is closed before the store it came from, on both the empty and the
            // non-empty path.
            if(timeCursor!= null) timeCursor.close();
            reminderStore.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

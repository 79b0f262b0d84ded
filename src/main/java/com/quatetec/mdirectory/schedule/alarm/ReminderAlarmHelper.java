/*
 * Turns a ReminderKeys into a JSON string and hands it, with the reminder id and time, to
 * AlarmScheduler so that the alarm carries the reminder's details. Each public schedule or cancel
 * method serializes first and then calls the matching scheduler method; the times the scheduler
 * returns are discarded.
 */
package com.quatetec.mdirectory.schedule.alarm;

import android.content.Context;

import com.quatetec.mdirectory.reminder.keys.ReminderKeys;

import org.json.JSONObject;

public class ReminderAlarmHelper {
    Context context;
    AlarmScheduler scheduler;

    public ReminderAlarmHelper(Context context){
        this.context=context;
        scheduler=new AlarmScheduler(context);
    }

    public void cancelReminder(int reminderId,ReminderKeys reminder){
        // The payload cannot change which alarms are cancelled, since PendingIntent matching
        // ignores intent extras; the reminder id, used as both the request code and part of the
        // URI, selects them.
        String jsonData = toJson(reminder);
        scheduler.cancelAlarm(reminderId,jsonData);
    }

    /**
     * Any exception while building the object makes this return null, and that null then goes to
     * the scheduler as the payload. The key number_of_does keeps that spelling, the same as the
     * column ReminderLoader reads.
     */
    public String toJson(ReminderKeys reminder ) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("brand_id", reminder.getBrandId());
            jsonData.put("time_id", reminder.getTimeId());
            jsonData.put("reminder_id", reminder.getReminderId());
            jsonData.put("photo_url", reminder.getPhotoUrl());
            jsonData.put("medicine_name", reminder.getMedicineName());
            jsonData.put("form", reminder.getForm());
            jsonData.put("strength", reminder.getStrength());
            jsonData.put("times_a_day", reminder.getTimesADay());
            jsonData.put("before_or_after_food", reminder.getBeforeOrAfterFood());
            jsonData.put("number_of_does", reminder.getNumberOfDoses());
            jsonData.put("schedule_type", reminder.getScheduleType());
            jsonData.put("isWeekday",reminder.getIsWeekday());
            jsonData.put("isDayInterval",reminder.getIsDayInterval());
            jsonData.put("week_days",reminder.getWeekDays());
            jsonData.put("day_interval",reminder.getDayInterval());
            jsonData.put("key_original_time_hour",reminder.getOriginalTimeHour());
            jsonData.put("key_original_time_min",reminder.getOriginalTimeMin());


           return jsonData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public  void scheduleDailyReminder (int reminderId, int hour, int min, ReminderKeys reminder){
        String jsonData = toJson(reminder);
        scheduler .scheduleDailyAlarm(reminderId,hour,min,jsonData);
    }

    public void scheduleExactReminder(int reminderId, int hour, int min,int delayDay, ReminderKeys reminder){
        String jsonData = toJson(reminder);
        scheduler .scheduleExactAlarm(reminderId,hour,min,jsonData,delayDay);
    }

    public void scheduleWeeklyReminder(int reminderId,int hour,int min, String dayTenth, ReminderKeys reminder){
        // dayTenth is a comma list of Calendar weekday numbers, so "2,4" sets two weekly alarms,
        // Monday and Wednesday. Pieces are not trimmed, so "2, 4" makes Integer.parseInt throw on
        // " 4".
        String[] days=dayTenth.split(",");
        for (String day: days){
            String jsonData = toJson(reminder);
            scheduler .scheduleWeeklyAlarm(reminderId,hour,min,jsonData,Integer.parseInt(day));
        }
    }
}

package com.quatetec.mdirectory.schedule.alarm;

import android.content.Context;

import com.quatetec.mdirectory.reminder.keys.ReminderKeys;

import org.json.JSONObject;

/**
 * Wraps AlarmScheduler and sends each ReminderKeys to the receiver as a JSON string in the
 * "jsonData" extra.
 */
public class ReminderAlarmHelper {
    Context context;
    AlarmScheduler scheduler;

    public ReminderAlarmHelper(Context context){
        this.context=context;
        scheduler=new AlarmScheduler(context);
    }

    /**
     * reminderId must be the same id used when scheduling, or no alarm matches.
     */
    public void cancelReminder(int reminderId,ReminderKeys reminder){
        String jsonData = toJson(reminder);
        scheduler.cancelAlarm(reminderId,jsonData);
    }

    /**
     * These JSON keys are the names the receiving side has to read. On any exception the result is
     * null, and that null is passed on as jsonData.
     */
    public String toJson(ReminderKeys reminder ) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("brand_id", reminder.getBrandIdKey());
            jsonData.put("time_id", reminder.getTimeIdKey());
            jsonData.put("reminder_id", reminder.getReminderIdKey());
            jsonData.put("photo_url", reminder.getPhotoUrlKey());
            jsonData.put("medicine_name", reminder.getMedicineNameKey());
            jsonData.put("form", reminder.getFormKey());
            jsonData.put("strength", reminder.getStrengthKey());
            jsonData.put("times_a_day", reminder.getTimesADayKey());
            jsonData.put("before_or_after_food", reminder.getBeforeOrAfterFoodKey());
            jsonData.put("number_of_does", reminder.getNumberOfDosesKey());
            jsonData.put("schedule_type", reminder.getScheduleTypeKey());
            jsonData.put("isWeekday",reminder.getIsWeekdayKey());
            jsonData.put("isDayInterval",reminder.getIsDayIntervalKey());
            jsonData.put("week_days",reminder.getWeekDaysKey());
            jsonData.put("day_interval",reminder.getDayIntervalKey());
            jsonData.put("key_original_time_hour",reminder.getOriginalTimeHourKey());
            jsonData.put("key_original_time_min",reminder.getOriginalTimeMinKey());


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
        // dayTenth is a comma-separated list of DAY_OF_WEEK numbers such as "2,4".
        // Integer.parseInt does not trim, so " 4" or an empty entry throws NumberFormatException.
        String[] days=dayTenth.split(",");
        for (String day: days){
            String jsonData = toJson(reminder);
            scheduler .scheduleWeeklyAlarm(reminderId,hour,min,jsonData,Integer.parseInt(day));
        }
    }
}

/*
 * Rebuilds a ReminderKeys from the database by reading a reminder's medicine details and one of
 * its time settings, filling the fields that ReminderAlarmHelper.toJson writes. It opens a
 * ReminderStore for the call and closes the store, and any cursor it opened, before each return.
 */
package com.quatetec.mdirectory.schedule.loader;

import android.content.Context;
import android.database.Cursor;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.reminder.keys.ReminderKeys;

public  class ReminderLoader {

	Context context;
	public ReminderLoader(Context context){
		this.context=context;
	}

	/**
	 * Builds a ReminderKeys from the reminder-view row for reminderId and the time row for timeId.
	 * Returns null when the reminder cursor is null or either row is missing.
	 */
	public ReminderKeys loadReminder(int timeId,int reminderId) {
		ReminderStore store = new ReminderStore(context);
		store.open();

		// Only the first row of each cursor is read: the reminder view supplies the brand fields,
		// and the time row supplies the schedule fields.
		Cursor brand=store.getReminderViewById(reminderId);
		if(brand!=null && brand.moveToFirst()){

			ReminderKeys reminder=new ReminderKeys();
			reminder.setBrandId(brand.getString(brand.getColumnIndex("brand_id")));
			reminder.setPhotoUrl(brand.getString(brand.getColumnIndex("photo_url")));
			reminder.setMedicineName(brand.getString(brand.getColumnIndex("medicine_name")));
			reminder.setForm(brand.getString(brand.getColumnIndex("form")));
			reminder.setStrength(brand.getString(brand.getColumnIndex("strength")));
			reminder.setTimesADay(brand.getString(brand.getColumnIndex("times_a_day")));

			// The ids come from the arguments and are stored as decimal strings, so timeId 5
			// becomes "5".
			reminder.setTimeId(Integer.toString(timeId));
			reminder.setReminderId(Integer.toString(reminderId));

			Cursor time=store.getReminderTimeById(timeId);
			if(!time.moveToFirst()){
				time.close();
				brand.close();
				store.close();
				return null;
			}
			reminder.setBeforeOrAfterFood(time.getString(time.getColumnIndex("before_or_after_food")));
			reminder.setNumberOfDoses(time.getString(time.getColumnIndex("number_of_does")));
			reminder.setScheduleType(time.getString(time.getColumnIndex("schedule_type")));
			reminder.setIsWeekday(time.getString(time.getColumnIndex("isWeekday")));
			reminder.setIsDayInterval(time.getString(time.getColumnIndex("isDayInterval")));
			reminder.setWeekDays(time.getString(time.getColumnIndex("week_days")));
			reminder.setDayInterval(time.getString(time.getColumnIndex("day_interval")));
			// The time row's start hour and minute go into the original-time fields, which toJson
			// writes as key_original_time_hour and key_original_time_min.
			reminder.setOriginalTimeHour(time.getString(time.getColumnIndex("start_time_hour")));
			reminder.setOriginalTimeMin(time.getString(time.getColumnIndex("start_time_min")));

			time.close();
			brand.close();
			store.close();
			return reminder;
		}
		if(brand!=null) brand.close();
		store.close();
		return null;
	}
}

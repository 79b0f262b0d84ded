/*
 * Collects the column names for a reminder's timing settings: start hour and minute, food timing,
 * dose count, schedule type, and the weekday or day-interval choice. As in BrandColumns, each name
 * is an instance field with a getter and a setter, so every new instance starts from the defaults
 * below.
 */
package com.quatetec.mdirectory.db.columns;

public class ReminderColumns {

	String reminderIdKey="reminder_id";
	/**
	 * start_time_hour and start_time_min are the columns that ReminderLoader copies into the
	 * reminder's original time hour and minute.
	 */
	String startTimeHourKey="start_time_hour";
	String startTimeMinKey="start_time_min";
	String beforeOrAfterFoodKey="before_or_after_food";
	String numberOfDosesKey="key_number_of_does";
	String scheduleTypeKey="schedule_type";
	/**
	 * The two flag names keep camelCase, isWeekday and isDayInterval, which is the spelling
	 * ReminderLoader reads from the time row and toJson writes into the alarm payload.
	 */
	String isWeekdayKey = "isWeekday";
	String isDayIntervalKey = "isDayInterval";
	String weekDaysKey = "week_days";
	String dayIntervalKey = "day_interval";


	public String getBeforeOrAfterFoodKey() {
		return beforeOrAfterFoodKey;
	}
	public String getDayIntervalKey() {
		return dayIntervalKey;
	}
	public String getIsDayIntervalKey() {
		return isDayIntervalKey;
	}
	public String getIsWeekdayKey() {
		return isWeekdayKey;
	}
	public String getNumberOfDosesKey() {
		return numberOfDosesKey;
	}
	public String getReminderIdKey() {
		return reminderIdKey;
	}
	public String getScheduleTypeKey() {
		return scheduleTypeKey;
	}
	public String getStartTimeHourKey() {
		return startTimeHourKey;
	}
	public String getStartTimeMinKey() {
		return startTimeMinKey;
	}
	public String getWeekDaysKey() {
		return weekDaysKey;
	}
	public void setBeforeOrAfterFoodKey(String beforeOrAfterFoodKey) {
		this.beforeOrAfterFoodKey = beforeOrAfterFoodKey;
	}
	public void setDayIntervalKey(String dayIntervalKey) {
		this.dayIntervalKey = dayIntervalKey;
	}
	public void setIsDayIntervalKey(String isDayIntervalKey) {
		this.isDayIntervalKey = isDayIntervalKey;
	}
	public void setIsWeekdayKey(String isWeekdayKey) {
		this.isWeekdayKey = isWeekdayKey;
	}
	public void setNumberOfDosesKey(String numberOfDosesKey) {
		this.numberOfDosesKey = numberOfDosesKey;
	}
	public void setReminderIdKey(String reminderIdKey) {
		this.reminderIdKey = reminderIdKey;
	}
	public void setScheduleTypeKey(String scheduleTypeKey) {
		this.scheduleTypeKey = scheduleTypeKey;
	}
	public void setStartTimeHourKey(String startTimeHourKey) {
		this.startTimeHourKey = startTimeHourKey;
	}
	public void setStartTimeMinKey(String startTimeMinKey) {
		this.startTimeMinKey = startTimeMinKey;
	}
	public void setWeekDaysKey(String weekDaysKey) {
		this.weekDaysKey = weekDaysKey;
	}
	
	
}

/*
 * Carries one dose time of a reminder from the add form into the reminder_time store, as a plain
 * bean whose members are all text. The schedule is spread over scheduleType, the isWeekday and
 * isDayInterval flags, and the weekDays or dayInterval detail. Each setter stores only its own
 * value, so keeping these consistent is left to the caller.
 */
package com.quatetec.mdirectory.reminder.model;

/**
 * A reminder_time row: one dose time of a reminder, as ReminderAddActivity saves it.
 */
public class ReminderTime {

    // reminder_id, the reminder_view id
    private String reminderId;
    /**
     * Hour and minute are kept as separate text values with no range check, so a value such as
     * "25" is stored as given.
     */
    private String startTimeHour;
    private String startTimeMin;
    // before_or_after_food: 1 before, 2 after
    private String beforeOrAfterFood;
    // number_of_does
    private String numberOfDoses;
    // schedule_type: 1 every day, 2 specific days, 3 day interval
    private String scheduleType;
    // isWeekday, "1" for specific days
    private String isWeekday;
    // isDayInterval, "1" for a day interval
    private String isDayInterval;
    // week_days, Calendar day numbers such as "2,4"
    private String weekDays;
    // day_interval, days between doses
    private String dayInterval;

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderId() {
        return reminderId;
    }

    public void setStartTimeHour(String startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeMin(String startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public String getStartTimeMin() {
        return startTimeMin;
    }

    public void setBeforeOrAfterFood(String beforeOrAfterFood) {
        this.beforeOrAfterFood = beforeOrAfterFood;
    }

    public String getBeforeOrAfterFood() {
        return beforeOrAfterFood;
    }

    public void setNumberOfDoses(String numberOfDoses) {
        this.numberOfDoses = numberOfDoses;
    }

    public String getNumberOfDoses() {
        return numberOfDoses;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setIsWeekday(String isWeekday) {
        this.isWeekday = isWeekday;
    }

    public String getIsWeekday() {
        return isWeekday;
    }

    public void setIsDayInterval(String isDayInterval) {
        this.isDayInterval = isDayInterval;
    }

    public String getIsDayInterval() {
        return isDayInterval;
    }

    /**
     * In java.util.Calendar numbering, where Sunday is 1, "2,4" names Monday and Wednesday. The
     * list is plain text and is neither split nor validated here.
     */
    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getWeekDays() {
        return weekDays;
    }

    /**
     * dayInterval and weekDays are independent fields, and setting one does not clear the other.
     */
    public void setDayInterval(String dayInterval) {
        this.dayInterval = dayInterval;
    }

    public String getDayInterval() {
        return dayInterval;
    }
}

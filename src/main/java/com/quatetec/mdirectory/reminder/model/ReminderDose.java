/*
 * Holds the schedule of one stored dose time, for showing on a reminder card. Every setter stores
 * its text as given. Only the id, the food timing and the start hour and minute can be read back,
 * the last two through getHour and getMinute rather than names that match setStartTimeHour and
 * setStartTimeMinute.
 */
package com.quatetec.mdirectory.reminder.model;

/**
 * One reminder_time row of a stored reminder.
 */
public class ReminderDose {

    // reminder_time id, the id its alarm was scheduled under
    private String id;
    private String reminderId;
    // before_or_after_food: 1 before, 2 after
    private String beforeOrAfterFood;
    // number_of_does
    private String numberOfDoses;
    private String scheduleType;
    // isWeekday, "1" for specific days
    private String isWeekday;
    // isDayInterval, "1" for a day interval
    private String isDayInterval;
    private String weekDays;
    // day_interval
    private String intervalDays;
    /**
     * startTimeHour pairs with startTimeMinute. Both are text, so a caller building a clock time
     * must parse each one and handle null when a row never set them.
     */
    private String startTimeHour;
    // start_time_min
    private String startTimeMinute;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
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

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setIsWeekday(String isWeekday) {
        this.isWeekday = isWeekday;
    }

    public void setIsDayInterval(String isDayInterval) {
        this.isDayInterval = isDayInterval;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public void setIntervalDays(String intervalDays) {
        this.intervalDays = intervalDays;
    }

    public void setStartTimeHour(String startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    /**
     * Returns startTimeHour, the value setStartTimeHour stored.
     */
    public String getHour() {
        return startTimeHour;
    }

    public void setStartTimeMinute(String startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    /**
     * Returns startTimeMinute, the value setStartTimeMinute stored.
     */
    public String getMinute() {
        return startTimeMinute;
    }
}

/*
 * Carries one alarm's values, from either the add form or the stored reminder rows, to the alarm
 * code as a plain bean. Every member is a String, including ids, counts and the scheduled hour and
 * minute, so nothing is parsed here. A value set as "08" comes back as "08". Any number
 * conversion, and its failure on bad text, belongs to whoever reads the value. A member never set
 * stays null, and each setter overwrites the last value without checks.
 */
package com.quatetec.mdirectory.reminder.keys;

/**
 * The values one alarm carries (ReminderAlarmHelper.toJson sends them to the receiver). Set
 * from the form by ReminderAddActivity or from the stored rows by ReminderLoader, through the
 * same setters.
 */
public class ReminderKeys {

    private String brandId;
    // time_id, the reminder_time id the alarm is set under
    private String timeId;
    // reminder_id, the reminder_view id
    private String reminderId;
    private String photoUrl;
    private String medicineName;
    private String form;
    private String strength;
    /**
     * timesADay is plain text. Nothing here relates it to numberOfDoses or checks that it is a
     * number.
     */
    private String timesADay;
    private String beforeOrAfterFood;
    // number_of_does
    private String numberOfDoses;
    /**
     * scheduleType, isWeekday and isDayInterval are stored independently. A caller that changes
     * the schedule must set all three itself, along with weekDays or dayInterval, because no
     * setter updates the others.
     */
    private String scheduleType;
    private String isWeekday;
    private String isDayInterval;
    /**
     * weekDays and dayInterval are both kept whatever the schedule is. Setting one does not clear
     * the other, so an earlier value stays until it is overwritten.
     */
    private String weekDays;
    private String dayInterval;
    // key_original_time_hour, the scheduled hour
    private String originalTimeHour;
    // key_original_time_min, the scheduled minute
    private String originalTimeMin;

    /**
     * Setters and getters come in pairs, in field order. The form and the stored-row path both
     * fill this object through them, so a format rule such as zero-padding the hour must be
     * applied by those callers.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderId() {
        return reminderId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getStrength() {
        return strength;
    }

    public void setTimesADay(String timesADay) {
        this.timesADay = timesADay;
    }

    public String getTimesADay() {
        return timesADay;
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

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setDayInterval(String dayInterval) {
        this.dayInterval = dayInterval;
    }

    public String getDayInterval() {
        return dayInterval;
    }

    public void setOriginalTimeHour(String originalTimeHour) {
        this.originalTimeHour = originalTimeHour;
    }

    public String getOriginalTimeHour() {
        return originalTimeHour;
    }

    public void setOriginalTimeMin(String originalTimeMin) {
        this.originalTimeMin = originalTimeMin;
    }

    public String getOriginalTimeMin() {
        return originalTimeMin;
    }
}

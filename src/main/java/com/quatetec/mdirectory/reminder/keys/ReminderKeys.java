package com.quatetec.mdirectory.reminder.keys;

/**
 * The values one alarm carries (ReminderAlarmHelper.toJson sends them to the receiver). Set
 * from the form by ReminderAddActivity (short setters) or from the stored rows by ReminderLoader
 * (the ...Key setters).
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
    private String timesADay;
    private String beforeOrAfterFood;
    // number_of_does
    private String numberOfDoses;
    private String scheduleType;
    private String isWeekday;
    private String isDayInterval;
    private String weekDays;
    private String dayInterval;
    // key_original_time_hour, the scheduled hour
    private String originalTimeHour;
    // key_original_time_min, the scheduled minute
    private String originalTimeMin;

    public void setBrandIdKey(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandIdKey() {
        return brandId;
    }

    public void setTimeIdKey(String timeId) {
        this.timeId = timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTimeIdKey() {
        return timeId;
    }

    public void setReminderIdKey(String reminderId) {
        this.reminderId = reminderId;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderIdKey() {
        return reminderId;
    }

    public void setPhotoUrlKey(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setImagePath(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrlKey() {
        return photoUrl;
    }

    public void setMedicineNameKey(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineNameKey() {
        return medicineName;
    }

    public void setFormKey(String form) {
        this.form = form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getFormKey() {
        return form;
    }

    public void setStrengthKey(String strength) {
        this.strength = strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getStrengthKey() {
        return strength;
    }

    public void setTimesADayKey(String timesADay) {
        this.timesADay = timesADay;
    }

    public void setTimesPerDay(String timesADay) {
        this.timesADay = timesADay;
    }

    public String getTimesADayKey() {
        return timesADay;
    }

    public void setBeforeOrAfterFoodKey(String beforeOrAfterFood) {
        this.beforeOrAfterFood = beforeOrAfterFood;
    }

    public void setBeforeOrAfter(String beforeOrAfterFood) {
        this.beforeOrAfterFood = beforeOrAfterFood;
    }

    public String getBeforeOrAfterFoodKey() {
        return beforeOrAfterFood;
    }

    public void setNumberOfDosesKey(String numberOfDoses) {
        this.numberOfDoses = numberOfDoses;
    }

    public void setDose(String numberOfDoses) {
        this.numberOfDoses = numberOfDoses;
    }

    public String getNumberOfDosesKey() {
        return numberOfDoses;
    }

    public void setScheduleTypeKey(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setFrequency(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleTypeKey() {
        return scheduleType;
    }

    public void setIsWeekdayKey(String isWeekday) {
        this.isWeekday = isWeekday;
    }

    public void setSpecificDayFlag(String isWeekday) {
        this.isWeekday = isWeekday;
    }

    public String getIsWeekdayKey() {
        return isWeekday;
    }

    public void setIsDayIntervalKey(String isDayInterval) {
        this.isDayInterval = isDayInterval;
    }

    public void setDayIntervalFlag(String isDayInterval) {
        this.isDayInterval = isDayInterval;
    }

    public String getIsDayIntervalKey() {
        return isDayInterval;
    }

    public void setWeekDaysKey(String weekDays) {
        this.weekDays = weekDays;
    }

    public void setSpecificDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getWeekDaysKey() {
        return weekDays;
    }

    public void setDayIntervalKey(String dayInterval) {
        this.dayInterval = dayInterval;
    }

    public void setDayIntervalDays(String dayInterval) {
        this.dayInterval = dayInterval;
    }

    public String getDayIntervalKey() {
        return dayInterval;
    }

    public void setOriginalTimeHourKey(String originalTimeHour) {
        this.originalTimeHour = originalTimeHour;
    }

    public void setHour(String originalTimeHour) {
        this.originalTimeHour = originalTimeHour;
    }

    public String getOriginalTimeHourKey() {
        return originalTimeHour;
    }

    public void setOriginalTimeMinKey(String originalTimeMin) {
        this.originalTimeMin = originalTimeMin;
    }

    public void setMinute(String originalTimeMin) {
        this.originalTimeMin = originalTimeMin;
    }

    public String getOriginalTimeMinKey() {
        return originalTimeMin;
    }
}

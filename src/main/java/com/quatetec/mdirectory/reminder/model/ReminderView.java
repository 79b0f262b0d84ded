/*
 * Carries the medicine part of one reminder from the add form into the reminder_view store, as a
 * plain bean of text values. It holds no row id of its own. The stored row's id is what each
 * ReminderTime's reminderId refers to, so several dose times hang off one view.
 */
package com.quatetec.mdirectory.reminder.model;

/**
 * A reminder_view row: the medicine of a reminder, as ReminderAddActivity saves it.
 */
public class ReminderView {

    private String brandId;
    // photo_url, the picked image path; null when there is none
    private String photoUrl;
    private String medicineName;
    private String form;
    private String strength;
    /**
     * timesADay is text. It is not compared with the number of ReminderTime rows saved for the
     * view.
     */
    private String timesADay;
    /**
     * The added hour and minute are text with no range check. They are separate from each
     * ReminderTime's start hour and minute.
     */
    private String addedTimeHour;
    private String addedTimeMin;
    // schedule_type: 1 every day, 2 specific days, 3 day interval
    private String scheduleType;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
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

    public void setAddedTimeHour(String addedTimeHour) {
        this.addedTimeHour = addedTimeHour;
    }

    public String getAddedTimeHour() {
        return addedTimeHour;
    }

    public void setAddedTimeMin(String addedTimeMin) {
        this.addedTimeMin = addedTimeMin;
    }

    public String getAddedTimeMin() {
        return addedTimeMin;
    }

    /**
     * scheduleType is also kept on each ReminderTime, and setting it here does not change theirs.
     */
    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleType() {
        return scheduleType;
    }
}

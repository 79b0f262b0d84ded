package com.quatetec.mdirectory.reminder.model;

import java.util.ArrayList;

/**
 * One reminder card: the active one an alarm opened (from the alarm's JSON) or a stored
 * reminder_view row with its dose times.
 */
public class DoseEntry {

    // true for the card the alarm opened
    private boolean active;
    // reminder_view id of a stored reminder
    private String reminderId;
    // photo_url
    private String imagePath;
    // medicine_taken row id (the notification id) of the active card
    private int medicineTakenId;
    private String medicineName;
    private String form;
    private String strength;
    private String timesADay;
    // key_original_time_hour of the active card
    private String originalHour;
    // key_original_time_min of the active card
    private String originalMinute;
    // the reminder_time rows of a stored reminder
    private ArrayList<ReminderDose> doses;
    // brand_id; kept here only, nothing reads it
    private String brandId;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderId() {
        return reminderId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setMedicineTakenId(int medicineTakenId) {
        this.medicineTakenId = medicineTakenId;
    }

    public int getMedicineTakenId() {
        return medicineTakenId;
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

    public void setOriginalHour(String originalHour) {
        this.originalHour = originalHour;
    }

    public String getOriginalHour() {
        return originalHour;
    }

    public void setOriginalMinute(String originalMinute) {
        this.originalMinute = originalMinute;
    }

    public String getOriginalMinute() {
        return originalMinute;
    }

    public void setDoses(ArrayList<ReminderDose> doses) {
        this.doses = doses;
    }

    public ArrayList<ReminderDose> getDoses() {
        return doses;
    }

    /**
     * brand_id: kept, but nothing reads it, so it has no getter.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}

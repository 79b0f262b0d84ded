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

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setName(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getName() {
        return reminderId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setPosition(int medicineTakenId) {
        this.medicineTakenId = medicineTakenId;
    }

    public int getPosition() {
        return medicineTakenId;
    }

    public void setDescription(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getDescription() {
        return medicineName;
    }

    public void setLabel(String form) {
        this.form = form;
    }

    public String getLabel() {
        return form;
    }

    public void setStartTime(String strength) {
        this.strength = strength;
    }

    public String getStartTime() {
        return strength;
    }

    public void setEndTime(String timesADay) {
        this.timesADay = timesADay;
    }

    public String getEndTime() {
        return timesADay;
    }

    public void setAmount(String originalHour) {
        this.originalHour = originalHour;
    }

    public String getAmount() {
        return originalHour;
    }

    public void setCount(String originalMinute) {
        this.originalMinute = originalMinute;
    }

    public String getCount() {
        return originalMinute;
    }

    public void setDoses(ArrayList<ReminderDose> doses) {
        this.doses = doses;
    }

    public ArrayList<ReminderDose> getDoses() {
        return doses;
    }

    /**
     * brand_id: not kept, nothing reads it.
     */
    public void ignoreValue(String brandId) {
    }
}

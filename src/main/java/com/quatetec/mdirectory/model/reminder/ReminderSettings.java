/*
 * A flat row of the daily report list: a header row carries only the day text, and an entry row
 * carries its created day plus a medicine's name, strength, form, taken status and time. Unset
 * fields keep Java defaults: null strings, 0 for takenStatus and false for header.
 */
package com.quatetec.mdirectory.model.reminder;

/**
 * One row of the daily report: a day header or a medicine_taken entry.
 */
public class ReminderSettings {

    // true for a day header
    private boolean header;
    // header text, or key_created_day of an entry
    private String day;
    private int medicineTakenId;
    private String timeDelayed;
    // key_medicine_name
    private String medicineName;
    // key_medicine_strength
    private String medicineStrength;
    // key_medicine_form
    private String medicineForm;
    // is_taken: 1 taken, 2 later, 3 pending
    private int takenStatus;
    // key_taken_hour:key_taken_min in 12-hour form
    private String takenTime;

    /**
     * Check isHeader first: unless set, a header row leaves takenStatus at 0, which matches none
     * of the codes 1 to 3.
     */
    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isHeader() {
        return header;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setMedicineTakenId(int medicineTakenId) {
        this.medicineTakenId = medicineTakenId;
    }

    public void setTimeDelayed(String timeDelayed) {
        this.timeDelayed = timeDelayed;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineStrength(String medicineStrength) {
        this.medicineStrength = medicineStrength;
    }

    public String getMedicineStrength() {
        return medicineStrength;
    }

    public void setMedicineForm(String medicineForm) {
        this.medicineForm = medicineForm;
    }

    public String getMedicineForm() {
        return medicineForm;
    }

    public void setTakenStatus(int takenStatus) {
        this.takenStatus = takenStatus;
    }

    public int getTakenStatus() {
        return takenStatus;
    }

    /**
     * Stores the text as given; the 12-hour conversion, for example hour 14 becoming 2, happens
     * before this setter is called.
     */
    public void setTakenTime(String takenTime) {
        this.takenTime = takenTime;
    }

    public String getTakenTime() {
        return takenTime;
    }
}

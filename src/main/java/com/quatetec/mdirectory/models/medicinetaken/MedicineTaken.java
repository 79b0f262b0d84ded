/*
 * Carries one medicine_taken row between the database and the screens, with every column except
 * the id kept as a String. It pairs the scheduled time (original hour and minute) with the time of
 * the user's answer (taken hour and minute), and copies the medicine's name, form and strength
 * onto the row.
 */
package com.quatetec.mdirectory.models.medicinetaken;

/**
 * A medicine_taken row: one fired reminder and the user's answer to it.
 */
public class MedicineTaken {

    // medicine_taken_id, the notification id
    private int id;
    // r_id, the reminder_time id the alarm was set under
    private String timeId;
    private String brandId;
    // is_taken: 1 taken, 2 later, 3 pending
    private String isTaken;
    private String timeDelayed;
    // key_taken_hour
    private String takenHour;
    // key_taken_min
    private String takenMin;
    // key_original_hour, the scheduled hour
    private String originalHour;
    // key_original_min
    private String originalMin;
    // key_medicine_name
    private String medicineName;
    // key_medicine_form
    private String medicineForm;
    // key_medicine_strength
    private String medicineStrength;

    /**
     * The only numeric column held as an int; the rest, including timeId, are strings.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * isTaken holds the status code as text, "1", "2" or "3"; compare it with equals or parse it,
     * since ReminderSettings keeps the same status as an int.
     */
    public void setIsTaken(String isTaken) {
        this.isTaken = isTaken;
    }

    public String getIsTaken() {
        return isTaken;
    }

    public void setTimeDelayed(String timeDelayed) {
        this.timeDelayed = timeDelayed;
    }

    public String getTimeDelayed() {
        return timeDelayed;
    }

    /**
     * Hours and minutes are strings too, and "9" sorts after "10" as text, so parse them before
     * comparing a taken time with its original; for example, taken 8:30 against scheduled 8:00
     * gives 30 minutes only once both are numbers.
     */
    public void setTakenHour(String takenHour) {
        this.takenHour = takenHour;
    }

    public String getTakenHour() {
        return takenHour;
    }

    public void setTakenMin(String takenMin) {
        this.takenMin = takenMin;
    }

    public String getTakenMin() {
        return takenMin;
    }

    public void setOriginalHour(String originalHour) {
        this.originalHour = originalHour;
    }

    public String getOriginalHour() {
        return originalHour;
    }

    public void setOriginalMin(String originalMin) {
        this.originalMin = originalMin;
    }

    public String getOriginalMin() {
        return originalMin;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineForm(String medicineForm) {
        this.medicineForm = medicineForm;
    }

    public String getMedicineForm() {
        return medicineForm;
    }

    public void setMedicineStrength(String medicineStrength) {
        this.medicineStrength = medicineStrength;
    }

    public String getMedicineStrength() {
        return medicineStrength;
    }
}

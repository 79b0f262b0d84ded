/*
 * Carries one prescribed medicine between the prescribe_medicine store and the screens as a plain
 * bean. Each setter stores its value unchanged and the matching getter hands it back, with no
 * checks or conversions. Apart from id, its ten fields match by name the ten columns
 * PrescriptionMailer posts for each row. A column added there has no slot here until a field is
 * added as well.
 */
package com.quatetec.mdirectory.models.prescription;

/**
 * A medicine of the prescription as stored in prescribe_medicine. Dose is the same type under the
 * name the prescription screens use.
 */
public class PrescribeMedicine {

    /**
     * Unset int fields stay 0. A medicine built without setBrandId or setId therefore reads as
     * brand 0 and row 0, not as missing.
     */
    private int brandId;
    private String brandName;
    private String genericName;
    private String companyName;
    private String brandStrength;
    private String form;
    // morning_does
    private int morningDose;
    // middle_does
    private int middleDose;
    // night_does
    private int nightDose;
    /**
     * continueDay, like the three dose counts above, is an int with no range check. A zero or
     * negative value is stored as given.
     */
    private int continueDay;
    // row id
    private int id;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setBrandStrength(String brandStrength) {
        this.brandStrength = brandStrength;
    }

    public String getBrandStrength() {
        return brandStrength;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    public void setMorningDose(int morningDose) {
        this.morningDose = morningDose;
    }

    public int getMorningDose() {
        return morningDose;
    }

    public void setMiddleDose(int middleDose) {
        this.middleDose = middleDose;
    }

    public int getMiddleDose() {
        return middleDose;
    }

    public void setNightDose(int nightDose) {
        this.nightDose = nightDose;
    }

    public int getNightDose() {
        return nightDose;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }

    public int getContinueDay() {
        return continueDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

/*
 * Holds one brand's detail row, with each field taken from one column of that query as text and
 * nothing converted or checked. Any field whose setter is never called stays null. Price, strength
 * and pack size are plain strings, so sums or comparisons need parsing first.
 */
package com.quatetec.mdirectory.model.profile;

/**
 * The brand detail row of DetailQueries.brandDetailSqlPrefix, set by column index. Each member is
 * named for the column it holds.
 */
public class Profile {

    // column 0, brand_id
    private String brandId;
    // column 1, generic_id
    private String genericId;
    // column 2, company_id
    private String companyId;
    // column 3, brand_name
    private String brandName;
    // column 4, strength
    private String strength;
    // column 5, price
    private String price;
    // column 6, packsize
    private String packSize;
    // column 7, generic_name
    private String genericName;
    // column 8, precaution
    private String precaution;
    // column 9, indication
    private String indication;
    // column 10, contra_indication
    private String contraIndication;
    // column 11, dose
    private String dose;
    // column 12, side_effect
    private String sideEffect;
    // column 13, mode_of_action
    private String modeOfAction;
    // column 14, interaction
    private String interaction;
    // column 15, company_name
    private String companyName;
    // column 16, pregnancy_name
    private String pregnancyName;
    // column 17, pregnancy_description
    private String pregnancyDescription;
    // column 18, form
    private String form;

    /**
     * Brand id from column 0; each getter returns exactly what its setter stored, or null if it
     * was never called.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setGenericId(String genericId) {
        this.genericId = genericId;
    }

    public String getGenericId() {
        return genericId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getStrength() {
        return strength;
    }

    /**
     * Price stays as the column's text; "12.50" sorts before "9.00" as a string, so parse before
     * comparing or summing.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Pack size is also text; nothing here derives a count from it.
     */
    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPackSize() {
        return packSize;
    }

    /**
     * Generic name comes from column 7 and genericId from column 1; they are set separately, and
     * nothing here keeps them matched.
     */
    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    /**
     * Precaution through interaction, columns 8 to 14, are long text fields; each may be null if
     * left unset.
     */
    public void setPrecaution(String precaution) {
        this.precaution = precaution;
    }

    public String getPrecaution() {
        return precaution;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public String getIndication() {
        return indication;
    }

    public void setContraIndication(String contraIndication) {
        this.contraIndication = contraIndication;
    }

    public String getContraIndication() {
        return contraIndication;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getDose() {
        return dose;
    }

    public void setSideEffect(String sideEffect) {
        this.sideEffect = sideEffect;
    }

    public String getSideEffect() {
        return sideEffect;
    }

    public void setModeOfAction(String modeOfAction) {
        this.modeOfAction = modeOfAction;
    }

    public String getModeOfAction() {
        return modeOfAction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Pregnancy name and description come from columns 16 and 17 and are set separately, so either
     * may be null while the other is set.
     */
    public void setPregnancyName(String pregnancyName) {
        this.pregnancyName = pregnancyName;
    }

    public String getPregnancyName() {
        return pregnancyName;
    }

    public void setPregnancyDescription(String pregnancyDescription) {
        this.pregnancyDescription = pregnancyDescription;
    }

    public String getPregnancyDescription() {
        return pregnancyDescription;
    }

    /**
     * Form is column 18, the highest index this class holds.
     */
    public void setForm(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    /**
     * Column 2, company_id: kept, nothing reads it yet.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}

package com.quatetec.mdirectory.model.profile;

/**
 * The brand detail row of DetailQueries.brandDetailSqlPrefix, set by column index. The setters
 * keep the names DetailActivity calls; brand id, brand name, strength and company name are read
 * back as getBrandId, getBrandName, getStrength and getManufacturerName.
 */
public class Profile {

    // column 0, brand_id
    private String brandId;
    // column 1, generic_id
    private String genericId;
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

    public void setName(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setAddress(String genericId) {
        this.genericId = genericId;
    }

    public String getAddress() {
        return genericId;
    }

    public void setCity(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setPhone(String strength) {
        this.strength = strength;
    }

    public String getStrength() {
        return strength;
    }

    public void setEmail(String price) {
        this.price = price;
    }

    public String getEmail() {
        return price;
    }

    public void setFirstName(String packSize) {
        this.packSize = packSize;
    }

    public String getFirstName() {
        return packSize;
    }

    public void setGender(String genericName) {
        this.genericName = genericName;
    }

    public String getGender() {
        return genericName;
    }

    public void setDateOfBirth(String precaution) {
        this.precaution = precaution;
    }

    public String getDateOfBirth() {
        return precaution;
    }

    public void setZipCode(String indication) {
        this.indication = indication;
    }

    public String getZipCode() {
        return indication;
    }

    public void setCountry(String contraIndication) {
        this.contraIndication = contraIndication;
    }

    public String getCountry() {
        return contraIndication;
    }

    public void setState(String dose) {
        this.dose = dose;
    }

    public String getState() {
        return dose;
    }

    public void setWebsite(String sideEffect) {
        this.sideEffect = sideEffect;
    }

    public String getWebsite() {
        return sideEffect;
    }

    public void setCompanyName(String modeOfAction) {
        this.modeOfAction = modeOfAction;
    }

    public String getCompanyName() {
        return modeOfAction;
    }

    public void setJobTitle(String interaction) {
        this.interaction = interaction;
    }

    public String getJobTitle() {
        return interaction;
    }

    public void setCreatedAt(String companyName) {
        this.companyName = companyName;
    }

    public String getManufacturerName() {
        return companyName;
    }

    public void setUpdatedAt(String pregnancyName) {
        this.pregnancyName = pregnancyName;
    }

    public String getUpdatedAt() {
        return pregnancyName;
    }

    public void setAvatarUrl(String pregnancyDescription) {
        this.pregnancyDescription = pregnancyDescription;
    }

    public String getAvatarUrl() {
        return pregnancyDescription;
    }

    public void setLastName(String form) {
        this.form = form;
    }

    public String getLastName() {
        return form;
    }

    /**
     * Column 2, company_id: not kept, nothing reads it.
     */
    public void reset(String companyId) {
    }
}

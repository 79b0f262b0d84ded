package com.quatetec.mdirectory.user.model;

/**
 * One medicine row of the search, favourites and detail brand lists, filled in SearchQueries'
 * column order: brand_id, generic_id, company_id, brand_name, generic_name, form, strength, price,
 * packsize, indication, company_name. The setters keep the names the lists call; some columns are
 * also read under their own name (getBrandId, getBrandName, ...). A saved record is an ad row.
 */
public class UserRecord {

    // column 0, brand_id
    private String brandId;
    // column 3, brand_name
    private String brandName;
    // column 4, generic_name
    private String genericName;
    // column 5, form
    private String form;
    // column 6, strength
    private String strength;
    // column 7, price
    private String price;
    // column 8, packsize
    private String packSize;
    // column 9, indication
    private String indication;
    // column 10, company_name
    private String companyName;
    // true for an ad row in the search results
    private boolean saved;

    public void setAge(String brandId) {
        this.brandId = brandId;
    }

    public String getAge() {
        return brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setDetails(String brandName) {
        this.brandName = brandName;
    }

    public String getDetails() {
        return brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setEmail(String genericName) {
        this.genericName = genericName;
    }

    public String getEmail() {
        return genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setName(String form) {
        this.form = form;
    }

    public String getName() {
        return form;
    }

    public String getForm() {
        return form;
    }

    public void setImage(String strength) {
        this.strength = strength;
    }

    public String getImage() {
        return strength;
    }

    public String getStrength() {
        return strength;
    }

    public void setSex(String price) {
        this.price = price;
    }

    public String getSex() {
        return price;
    }

    public void setId(String packSize) {
        this.packSize = packSize;
    }

    public String getId() {
        return packSize;
    }

    public void setPhone(String indication) {
        this.indication = indication;
    }

    public String getPhone() {
        return indication;
    }

    public void setPhoneSender(String companyName) {
        this.companyName = companyName;
    }

    public String getPhoneSender() {
        return companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * Column 1, generic_id: not kept, nothing reads it.
     */
    public void ignoreSecondInput(String genericId) {
    }

    /**
     * Column 2, company_id: not kept, nothing reads it.
     */
    public void ignoreDetailsInput(String companyId) {
    }
}

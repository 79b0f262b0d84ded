package com.quatetec.mdirectory.model.schedule;

/**
 * One row of the history list: a search text (row kind 1) or a medicine (row kind 2) read in
 * SearchQueries' column order (brand_id, generic_id, company_id, brand_name, generic_name, form,
 * strength, price, packsize, indication, company_name). Each member is named for what it holds.
 */
public class ScheduleEntry {

    // column 0, brand_id
    private String brandId;
    // column 1, generic_id
    private String genericId;
    // column 2, company_id
    private String companyId;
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
    // row kind: 1 search text, 2 medicine
    private int rowKind;
    // the search text of a history row
    private String historyText;
    // my_history row id of a search text; -1 while there is none
    private int historyId = -1;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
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

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public String getIndication() {
        return indication;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setRowKind(int rowKind) {
        this.rowKind = rowKind;
    }

    public int getRowKind() {
        return rowKind;
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
    }

    public String getHistoryText() {
        return historyText;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getHistoryId() {
        return historyId;
    }

    /**
     * Column 1, generic_id: kept, nothing reads it yet.
     */
    public void setGenericId(String genericId) {
        this.genericId = genericId;
    }

    /**
     * Column 2, company_id: kept, nothing reads it yet.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}

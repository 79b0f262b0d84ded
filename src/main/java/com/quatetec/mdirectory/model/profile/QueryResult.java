package com.quatetec.mdirectory.model.profile;

import android.database.Cursor;

/**
 * One row of the detail screen's list. The view type picks the card kind (1 brand, 2 text section,
 * 3 ad, 4 brands of the same generic, read from the cursor). A brand card holds the generic name,
 * pack size, form and price; a text section holds its title and description.
 */
public class QueryResult {

    private String genericName;
    private String packSize;
    private String form;
    private String price;
    private int viewType;
    private boolean active;
    private String title;
    private String description;
    private Cursor cursor;
    private String genericId;

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The generic id: kept, nothing reads it yet.
     */
    public void setGenericId(String genericId) {
        this.genericId = genericId;
    }
}

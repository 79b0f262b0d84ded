package com.quatetec.mdirectory.model.profile;

import android.database.Cursor;

/**
 * One row of the detail screen's list. The count picks the card kind (1 brand, 2 text section,
 * 3 ad, 4 brands of the same generic, read from the cursor).
 */
public class QueryResult {

    private String key;
    private String value;
    private String type;
    private String label;
    private int count;
    private boolean active;
    private String status;
    private String description;
    private Cursor cursor;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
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
     * The generic id: not kept, nothing reads it.
     */
    public void reset(String genericId) {
    }
}

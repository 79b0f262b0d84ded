package com.quatetec.mdirectory.model;

/**
 * One tile of the home grid: its name, its icon (a drawable id) and its background colour.
 */
public class Session {

    // tile name
    private String name;
    // icon drawable id
    private int iconId;
    // background colour, e.g. "#FF0000"
    private String backgroundColor;
    // state handed in by the home grid, e.g. "empty"
    private String state;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Kept, nothing reads it.
     */
    public void setState(String state) {
        this.state = state;
    }
}

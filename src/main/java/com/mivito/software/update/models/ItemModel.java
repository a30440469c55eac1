package com.mivito.software.update.models;

/**
 * One entry of MockData's list. The icon is a drawable resource id stored as decimal text.
 */
public class ItemModel {
    private int id;
    private String icon;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Plain data holder for one advertised game: a numeric id, a title, a store link, an icon
 * reference, a rating kept as text, and a downloaded flag. Every field is public and also has a
 * getter and setter, so direct field access and the accessors read and write the same value.
 */
package com.mivito.software.update.models;

public class AdGameModel {
    public int id;
    public String Title;
    public String AppUrl;
    public String Icon;
    public String Star;
    public boolean isDownload;

    public String getStar() {
        return Star;
    }

    public void setStar(String star) {
        Star = star;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

/*
 * Describes one installed app for listing: name, icon, package, source directory, version, install
 * and update times, plus type, id, update status and new-update text. Three constructors fill
 * different subsets of these, and setters fill the rest. Static comparators order lists by name,
 * by newest update or by oldest install. Each comparator casts its arguments to AppModel, so
 * sorting a list that holds anything else throws ClassCastException.
 */
package com.mivito.software.update.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Comparator;

public class AppModel implements Serializable {
    private Drawable appIcon;
    private String appName;
    private String appPackageName;
    private String appSourceDir;
    private long appInstalledDate;
    private long appUpdateDate;
    private String appVersion;
    private String newUpdate;
    private int appType;
    private int id;
    private int appUpdateStatus;

    /**
     * Public, stateless and shared; it compares names without regard to case. Example: names
     * "beta" and "Alpha" compare as BETA against ALPHA and sort as Alpha, beta. A null name throws
     * NullPointerException.
     */
    public static Comparator<Object> sortByAppName = new SortByAppName();

    private static class SortByAppName implements Comparator<Object> {
        public int compare(Object a, Object b) {
            // toUpperCase uses the default locale, so the order can follow the device language.
            return ((AppModel) a).getAppName().toUpperCase().compareTo(((AppModel) b).getAppName().toUpperCase());
        }
    }

    /**
     * Sorts newest first because the comparison runs b against a. Example: update dates 100 and
     * 300 sort as 300, 100.
     */
    private static Comparator<Object> sortByAppUpdateDate = new SortByAppUpdateDate();

    private static class SortByAppUpdateDate implements Comparator<Object> {
        public int compare(Object a, Object b) {
            // Swapping a and b here would flip the order to oldest first.
            return Long.valueOf(((AppModel) b).getAppUpdateDate()).compareTo(((AppModel) a).getAppUpdateDate());
        }
    }

    /**
     * Oldest first by install date. Example: install dates 300 and 100 sort as 100, 300. Every
     * element must be an AppModel.
     */
    private static Comparator<Object> sortByAppInstalledDate = new SortByAppInstalledDate();

    private static class SortByAppInstalledDate implements Comparator<Object> {
        public int compare(Object a, Object b) {
            // Long.compareTo avoids the overflow that subtracting two long timestamps and casting
            // the result to int could cause.
            return Long.valueOf(((AppModel) a).getAppInstalledDate()).compareTo(((AppModel) b).getAppInstalledDate());
        }
    }

    /**
     * Fills every field except appType, id and newUpdate, which stay 0, 0 and null until set.
     */
    public AppModel(String appName, Drawable appIcon, String appPackageName, String appSourceDir, String appVersion, long appInstalledDate, long appUpdateDate, int appUpdateStatus) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appSourceDir = appSourceDir;
        this.appVersion = appVersion;
        this.appInstalledDate = appInstalledDate;
        this.appUpdateDate = appUpdateDate;
        this.appUpdateStatus = appUpdateStatus;
    }

    /**
     * Same as the full constructor, except appUpdateStatus stays 0.
     */
    public AppModel(String appName, Drawable appIcon, String appPackageName, String appSourceDir, String appVersion, long appInstalledDate, long appUpdateDate) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appSourceDir = appSourceDir;
        this.appVersion = appVersion;
        this.appInstalledDate = appInstalledDate;
        this.appUpdateDate = appUpdateDate;
    }

    /**
     * Leaves every field at its default (null or 0) for callers that fill the object through
     * setters.
     */
    public AppModel() {
    }

    public int getAppUpdateStatus() {
        return appUpdateStatus;
    }

    public void setAppUpdateStatus(int appUpdateStatus) {
        this.appUpdateStatus = appUpdateStatus;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppSourceDir() {
        return appSourceDir;
    }

    public void setAppSourceDir(String appSourceDir) {
        this.appSourceDir = appSourceDir;
    }

    public long getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(long appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getAppInstalledDate() {
        return appInstalledDate;
    }

    public void setAppInstalledDate(long appInstalledDate) {
        this.appInstalledDate = appInstalledDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }
}

/*
 * Holds basic device details: model, brand, manufacturer, Android version number, resolution,
 * camera and release version, each public and each with a getter and setter.
 */
package com.mivito.software.update.models;

public class BasicInfoModel {
    public String Model;
    public String Brand;
    public String Manufacture;
    public int AndroidVersion;
    public String Resolution;
    public String Camera;
    public String ReleaseVersion;


    public String getReleaseVersion() {
        return ReleaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        ReleaseVersion = releaseVersion;
    }

    /**
     * Argument order differs from field order: the Android version is third and the manufacturer
     * is sixth, after the camera. A caller passing values in field order would put the strings in
     * the wrong fields with no compile error, because only the int slot is type-checked.
     */
    public BasicInfoModel(String Model, String Brand, int AndroidVersion, String Resolution, String Camera, String Manufacture, String ReleaseVersion) {
        this.Model = Model;
        this.Brand = Brand;
        this.AndroidVersion = AndroidVersion;
        this.Resolution = Resolution;
        this.Camera = Camera;
        this.Manufacture = Manufacture;
        this.ReleaseVersion = ReleaseVersion;
    }

    /**
     * All strings start null and AndroidVersion starts at 0 until set.
     */
    public BasicInfoModel() {}

    public String getManufacture() {
        return Manufacture;
    }

    public void setManufacture(String manufacture) {
        Manufacture = manufacture;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public int getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getCamera() {
        return Camera;
    }

    public void setCamera(String camera) {
        Camera = camera;
    }
}

/*
 * One settings entry: id, title, subtitle, category, icon reference, switch state, and the
 * Settings constant it stands for. The fields are public and are mirrored by getters and setters.
 */
package com.mivito.software.update.models;

public class SettingsModel {
    public int id;
    public String Title;
    public String SubTitle;
    public String Category;
    /**
     * Switch state, false until set.
     */
    public boolean SwitchBtn;
    public String Icon;
    /**
     * Ties the entry to a Settings constant; the id and the title carry no such link.
     */
    public Enums.Settings constants;

    public Enums.Settings getConstants() {
        return constants;
    }

    public void setConstants(Enums.Settings constants) {
        this.constants = constants;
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

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public boolean isSwitchBtn() {
        return SwitchBtn;
    }

    public void setSwitchBtn(boolean switchBtn) {
        SwitchBtn = switchBtn;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

}

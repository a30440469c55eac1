/*
 * Describes one selectable language entry with an id, a display name, a selected flag, a settings
 * key, a language code and localization text.
 */
package com.mivito.software.update.models;

import java.util.Locale;

public class LanguageModel {
    private Integer id;
    private String Name;
    private boolean Selected;
    private Enums.Settings selectedLanguage;
    private String Language;
    private String Localization;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public Enums.Settings getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(Enums.Settings selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    /**
     * Falls back to the language of the device's default locale when none is set, so an entry with
     * no language follows the device. For example, on an English device it returns "en".
     */
    public String getLanguage() {
        if (Language == null) {
            return Locale.getDefault().getLanguage();
        }
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getLocalization() {
        return Localization;
    }

    public void setLocalization(String localization) {
        Localization = localization;
    }


    /**
     * Returns the display name, or null when it is unset, so anything that prints the object shows
     * its name.
     */
    @Override
    public String toString() {
        return Name;
    }

}

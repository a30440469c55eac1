/*
 * One selectable reminder interval: an id, a display name, a selected flag, and the NotifyDay
 * constant that carries the interval's length in minutes.
 */
package com.mivito.software.update.models;

public class NotifyDayModel {
    private Integer id;
    private String Name;
    private boolean Selected;
    private Enums.NotifyDay notifyDay;

    public Enums.NotifyDay getNotifyDay() {
        return notifyDay;
    }

    public void setNotifyDay(Enums.NotifyDay notifyDay) {
        this.notifyDay = notifyDay;
    }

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


    /**
     * Returns the name, or null when it is unset, so printing or listing the object shows its
     * label.
     */
    @Override
    public String toString() {
        return Name;
    }

}

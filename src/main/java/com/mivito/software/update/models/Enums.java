/*
 * Groups the app's fixed constants: an error code, screen targets, reminder intervals, settings
 * keys and stored-preference keys.
 */
package com.mivito.software.update.models;

/**
 * این کلاس  حاوی لیستی از enum ها می باشد
 */

public class Enums
{

    public enum Error
    {
        NotFoundApp(0),;
        private final int value;

        Error(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Values 1 to 7 serve as item ids; MockData uses the first six.
     */
    public enum GoActivity
    {
        UserAppUpdate(1),
        SystemAppUpdate(2),
        UnInstallApp(3),
        PhoneUpdate(4),
        PermissionManager(5),
        ClearEmptyFolder(6),
        UpdateAppList(7),;
        private final int value;

        GoActivity(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Values are minutes: Daily is 24*60 = 1440 and FifteenDay is 15*24*60 = 21600. Monthly is a
     * flat 30 days, 43200.
     */
    public enum NotifyDay
    {
        Daily(24 * 60),
        TwoDay(2 * 24 * 60),
        FiveDay(5 * 24 * 60),
        FifteenDay(15 * 24 * 60),
        Monthly(30 * 24 * 60);

        private final int value;

        NotifyDay(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * These constants carry no value, so only their names and ordinals tell them apart. Inserting
     * a constant shifts the ordinals of every constant after it.
     */
    public enum Settings
    {
        ReminderStatus,
        ReminderList,
        Hour,
        Min,
        About,
        Period,
        Reminder,
        IsFirstOpenApp,
        FirstTimeReminder,
        NotifyDay,
        SelectedLanguage,
        AutoAppUpdate,
    }

    public enum SPKeys
    {
        AppListModel,
        AdViewCounter
    }


}

/*
 * Robolectric tests of the update reminder. A settings switch sets and clears a repeating alarm,
 * and the alarm starts CheckService. The check then posts one notification giving the number of
 * installed apps whose store version differs. Alarms, started services and notifications are all
 * read from Robolectric's shadows.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.mivito.software.update.activities.AppUpdateListActivity;
import com.mivito.software.update.activities.SettingActivity;
import com.mivito.software.update.common.NotifyReminderRepository;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.NotifyDayModel;
import com.mivito.software.update.services.AlarmReceiver;
import com.mivito.software.update.services.CheckService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class ReminderTest extends AppCase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void reminderSwitchSchedulesTheAlarmAtHalfPastTwelveForTheChosenPeriodAndCancelsIt() {
        NotifyDayModel twoDays = new NotifyDayModel();
        twoDays.setNotifyDay(Enums.NotifyDay.TwoDay);
        twoDays.setName("Two days");
        // The period is stored before the activity starts, so the switch comes up checked and the
        // alarm repeats every two days.
        app.setSelectedNotifyDay(twoDays);
        SettingActivity settings = start(SettingActivity.class);
        SwitchCompat reminder = row(settings, R.id.lvSettings, 0).findViewById(R.id.swBtn);
        assertTrue(reminder.isChecked());

        // Unchecking must cancel every scheduled alarm and store the reminder as off. Checking
        // again then schedules a fresh alarm.
        reminder.setChecked(false);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(app.getReminderStatus());

        reminder.setChecked(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
        assertEquals(2 * 24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger is at 12:30 on a time still ahead. On a run after 12:30, it must therefore
        // fall on a later date.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmRunsTheCheckWhichNotifiesOfTheUpdates() throws Exception {
        // Notes (2.1.0 to 2.2.0) and Chess (1.0.3 to 1.1) both differ from their store versions,
        // which gives the count of 2 in the text.
        install("com.example.notes", "Notes", "2.1.0", false);
        install("com.example.chess", "Chess", "1.0.3", false);
        store.versions.setProperty("com.example.notes", "2.2.0");
        store.versions.setProperty("com.example.chess", "1.1");
        // OnNotificationReminder schedules the alarm without the settings screen. Firing it and
        // idling must leave CheckService as the started service.
        new NotifyReminderRepository(app).OnNotificationReminder();

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CheckService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds and runs CheckService
        // itself with that intent. The notification is then awaited with waitFor.
        Robolectric.buildService(CheckService.class, service).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("2 apps have a new version", shadowOf(notification).getContentText().toString());
        assertEquals(AppUpdateListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, app.getNewVersionAppList().size());
    }

    @Test
    public void checkWithoutUpdatesPostsNoNotification() throws Exception {
        install("com.example.notes", "Notes", "2.1.0", false);
        store.versions.setProperty("com.example.notes", "2.1.0");
        Robolectric.buildService(CheckService.class).create().startCommand(0, 1);
        // The new-version list is awaited until it is no longer null, which marks a finished
        // check. It must then be empty, with no notification posted.
        waitFor(() -> app.getNewVersionAppList() != null);
        assertTrue(app.getNewVersionAppList().isEmpty());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}

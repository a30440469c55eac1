/*
 * Turns the notification reminder on or off by pairing the reminder status stored in the
 * AppController singleton with an alarm for AlarmReceiver, scheduled or cancelled through
 * NotificationScheduler.
 */
package com.mivito.software.update.common;

import android.content.Context;
import android.util.Log;

import com.mivito.software.update.AppController;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.NotifyDayModel;
import com.mivito.software.update.services.AlarmReceiver;
import com.mivito.software.update.services.NotificationScheduler;

public class NotifyReminderRepository {
    public String TAG = NotifyReminderRepository.class.getSimpleName();

    public AppController appController;
    public NotifyDayModel dayModel;
    public Context context;

    public NotifyReminderRepository(Context c) {
        this.context = c;
        appController = AppController.getInstance();
    }


    /**
     * Stores the status first, then derives the period from the selected day. setPeriod must run
     * before setReminder, because the alarm is scheduled with the value read back from getPeriod,
     * together with the stored hour and minute.
     */
    public void OnNotificationReminder() {
        appController.setReminderStatus(true);
        dayModel = appController.getSelectedNotifyDay();
        // A selected day with a null name falls back to the daily period; otherwise the day's own
        // value is used.
        appController.setPeriod(dayModel.getName() == null ? Enums.NotifyDay.Daily.getValue() : dayModel.getNotifyDay().getValue());
        Log.d("UpdateApp", "Period : " + appController.getPeriod());
        NotificationScheduler.setReminder(context, AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());

    }

    /**
     * Cancels the pending alarm, then records the reminder as off.
     */
    public void OffNotificationReminder() {
        NotificationScheduler.cancelReminder(context, AlarmReceiver.class);
        appController.setReminderStatus(false);
    }

}

/*
 * Builds every alarm and notification around one request code. As a result, setReminder,
 * cancelReminder and showNotification address the same PendingIntent for a given receiver or
 * activity class. A new setReminder for the same receiver replaces the earlier alarm, since
 * AlarmManager cancels an alarm with an equal PendingIntent first. cancelReminder rebuilds that
 * same PendingIntent to cancel both the alarm and the intent.
 */
package com.mivito.software.update.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mivito.software.update.R;

import java.util.Calendar;

/**
 * Sets and cancels the repeating reminder alarm, and posts the reminder's notification.
 */
public class NotificationScheduler {
    /**
     * Used for the alarm broadcast, the notification's content intent and the notification id, so
     * each new notification replaces the last one.
     */
    public static final int REMINDER_REQUEST_CODE = 100;

    /**
     * First at the next hour:min, then every period minutes, delivered to the receiver class.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int min, int period) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // At 09:30:15, a request for 9:30 gives today 09:30:00, which is not after now, so the
        // first alarm moves to tomorrow 09:30; an exact match also moves, as after is strict.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // period is in minutes: 60 gives 3,600,000 ms; the 1000L makes the final multiplication
        // long.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                period * 60 * 1000L, reminderIntent(context, receiver));
    }

    public static void cancelReminder(Context context, Class<?> receiver) {
        PendingIntent pendingIntent = reminderIntent(context, receiver);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent as well keeps a later lookup from finding the old one.
        pendingIntent.cancel();
    }

    private static PendingIntent reminderIntent(Context context, Class<?> receiver) {
        // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent is kept and takes this
        // intent's extras.
        return PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A notification that opens the activity class when tapped.
     */
    public static void showNotification(Context context, Class<?> activity, String title, String text) {
        // NEW_TASK lets a service context such as CheckService start the activity; CLEAR_TOP
        // reuses an existing instance by clearing the activities above it.
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, REMINDER_REQUEST_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(REMINDER_REQUEST_CODE, builder.build());
    }
}

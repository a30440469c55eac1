package com.mivito.software.update.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivito.software.update.AppController;

/**
 * Receives the reminder alarm that NotificationScheduler sets and starts the background check.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.getInstance().startCheckService();
    }
}

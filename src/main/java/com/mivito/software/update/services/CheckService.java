package com.mivito.software.update.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.mivito.software.update.R;
import com.mivito.software.update.activities.AppUpdateListActivity;

import java.util.List;

/**
 * Runs the store scan on its worker thread, shows the number of updates on the launcher badge and,
 * when there are any, in a notification that opens the updates list. It stops once the scan ends.
 */
public class CheckService extends IntentService {

    public CheckService() {
        super("CheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<String> updates = new Controller(this).scanUpdates(null);
        try {
            Badges.setBadge(this, updates.size());
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
        if (!updates.isEmpty()) {
            NotificationScheduler.showNotification(this, AppUpdateListActivity.class,
                    getString(R.string.app_name), getString(R.string.notification_text, updates.size()));
        }
    }
}

package com.mivito.software.update.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.mivito.software.update.AppController;
import com.mivito.software.update.db.DbHelper;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.models.Enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads installed apps from the package manager and checks them at the store.
 */
public class Controller {
    public Context context;
    public PackageManager packageManager;

    /**
     * Progress of scanUpdates: the app being checked, counted from 1.
     */
    public interface ScanListener {
        void onChecking(AppModel model, int number, int count);
    }

    public Controller(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Returns null when the package is not installed.
     */
    public AppModel getAppDetailByPackageName(String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo app = info.applicationInfo;
            return new AppModel(app.loadLabel(packageManager).toString(), app.loadIcon(packageManager), packageName,
                    app.sourceDir, info.versionName, info.firstInstallTime, info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * System apps carry FLAG_SYSTEM; every other installed app is a user app.
     */
    public List<AppModel> getInstalledApps(boolean systemApps) {
        List<AppModel> res = new ArrayList<>();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == systemApps) {
                res.add(getAppDetailByPackageName(app.packageName));
            }
        }
        return res;
    }

    /**
     * Checks every user app at the store on the calling thread. Apps whose store version is known
     * and differs from the installed one replace the saved updates: AppController's list and the
     * DbHelper rows, with update status 1 and the store version as new update.
     */
    public List<String> scanUpdates(ScanListener listener) {
        List<AppModel> apps = getInstalledApps(false);
        List<AppModel> updates = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            AppModel app = apps.get(i);
            if (listener != null) {
                listener.onChecking(app, i + 1, apps.size());
            }
            String version = AsyncVersionChecker.getStoreVersion(app.getAppPackageName());
            if (!version.isEmpty() && !version.equals(Enums.Error.NotFoundApp.toString())
                    && !version.equals(app.getAppVersion())) {
                app.setNewUpdate(version);
                app.setAppUpdateStatus(1);
                updates.add(app);
            }
        }
        DbHelper dbHelper = new DbHelper(context);
        dbHelper.DeleteAll();
        List<String> packageNames = new ArrayList<>();
        for (AppModel app : updates) {
            dbHelper.InsertUpdateList(app);
            packageNames.add(app.getAppPackageName());
        }
        AppController.getInstance().setNewVersionAppList(packageNames);
        return packageNames;
    }

    public void ClearBadge() {
        try {
            Badges.removeBadge(context);
            Badges.setBadge(context, 0);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    public static void GoPlayStore(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

// Stand-in for the launcher badge library (not served by the registry). It knows one launcher
// protocol, the BADGE_COUNT_UPDATE broadcast, and sends it only where a home launcher is installed;
// with none it throws BadgesNotSupportedException, as callers expect.
package com.github.arturogutierrez;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class Badges {
    private Badges() {
    }

    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, 0);
        Intent app = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.activityInfo == null || app == null) {
            throw new BadgesNotSupportedException("No launcher here takes badges");
        }
        ComponentName component = app.getComponent();
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", component.getPackageName())
                .putExtra("badge_count_class_name", component.getClassName()));
    }

    public static void removeBadge(Context context) throws BadgesNotSupportedException {
        setBadge(context, 0);
    }
}

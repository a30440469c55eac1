// Stand-in for the phone's installed apps: puts packages into Robolectric's package manager, the
// start command's from a data file of package=label,version,user|system lines.
package store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class InstalledApps {
    private InstalledApps() {
    }

    public static void install(Context context, String packageName, String label, String version, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.sourceDir = "/data/app/" + packageName + "/base.apk";
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // Every package gets these same fixed install and update times, unlike a real phone, where
        // Android records when each package was installed and last updated.
        info.firstInstallTime = 1_600_000_000_000L;
        info.lastUpdateTime = 1_700_000_000_000L;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    public static void installAll(Context context, String file) throws IOException {
        Properties apps = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            apps.load(in);
        }
        for (String packageName : apps.stringPropertyNames()) {
            String[] app = apps.getProperty(packageName).split(",");
            install(context, packageName, app[0], app[1], app[2].equals("system"));
        }
    }
}

/*
 * Runs as a single Robolectric test in native graphics mode, so the canvas draw produces real
 * pixels. It starts the store server on a loopback port and hands its address to
 * AsyncVersionChecker through a system property. It then installs the listed apps and follows each
 * started intent from the launcher activity onward.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivito.software.update.services.AsyncVersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import store.InstalledApps;
import store.StoreServer;

/**
 * Starts the app in Robolectric: the store stand-in and the sample apps of stubs/, then the
 * manifest's launcher activity, past the splash. Prints the screen it rests on and draws it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        StoreServer store = StoreServer.load("stubs/store.properties");
        // The property is set before the first activity starts, so every version check during the
        // walk sees the local address.
        System.setProperty(AsyncVersionChecker.STORE_URL, store.url());
        Application application = RuntimeEnvironment.getApplication();
        InstalledApps.installAll(application, "stubs/apps.properties");

        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Five seconds of looper time lets the splash delay pass before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Each started intent becomes a new activity, and that activity's own started intents are
        // read next. The loop stops at the first activity that starts nothing, and that activity
        // is the one reported.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Only tasks already due run here, with no added time.
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The decor view has its size from setup's layout pass. createBitmap throws on a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/screen.png");
        store.stop();
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children, and empty texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

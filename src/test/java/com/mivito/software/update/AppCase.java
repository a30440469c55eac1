package com.mivito.software.update;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivito.software.update.activities.MainActivity;
import com.mivito.software.update.services.AsyncVersionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import store.InstalledApps;
import store.StoreServer;

/** Runs each test with the app on a phone whose store is the stand-in: store.versions is its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected StoreServer store;
    protected AppController app;

    @Before
    public void startStore() throws IOException {
        store = new StoreServer(new Properties());
        System.setProperty(AsyncVersionChecker.STORE_URL, store.url());
        app = (AppController) RuntimeEnvironment.getApplication();
        // A store check runs at once, and its result reaches the screen at the next idle, so no
        // check outlives its test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Makes the store answer only once the latch is released (or after 5 s), to checks on a worker thread. */
    protected CountDownLatch slowStore() throws IOException {
        CountDownLatch answer = new CountDownLatch(1);
        store.stop();
        store = new StoreServer(new Properties() {
            @Override
            public String getProperty(String key) {
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.getProperty(key);
            }
        });
        System.setProperty(AsyncVersionChecker.STORE_URL, store.url());
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return answer;
    }

    @After
    public void stopStore() {
        store.stop();
    }

    protected void install(String packageName, String label, String version, boolean system) {
        InstalledApps.install(app, packageName, label, version, system);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Opens the activity that the given one started last, as Android would. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The main screen's cards in layout order: user, system, uninstall, phone update, scan. */
    protected static View card(Activity main, int index) {
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.option_name).getParent().getParent().getParent();
        return cards.getChildAt(index);
    }

    /** Taps a main screen card and opens the screen it starts. */
    protected static Activity open(int card) throws ClassNotFoundException {
        Activity main = start(MainActivity.class);
        card(main, card).performClick();
        return next(main);
    }

    /** The row that the list's adapter shows at a position. */
    protected static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

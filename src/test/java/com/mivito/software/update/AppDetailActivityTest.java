/*
 * Drives AppDetailActivity against the store server set up in AppCase. Each test installs one user
 * app, sets or omits its version in store.versions, and opens the screen with the package name
 * under the "AppModel" extra. AppCase runs store checks inline, so the result is on screen once
 * start returns. The slow-store test is the exception and waits on the activity's
 * asyncVersionChecker instead. Cases covered are a newer version, an equal one, a package the
 * store lacks, no network, and the share and uninstall intents.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.mivito.software.update.activities.AppDetailActivity;
import com.mivito.software.update.db.DbHelper;
import com.mivito.software.update.models.AppModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class AppDetailActivityTest extends AppCase {

    /**
     * A null storeVersion leaves the package out of store.versions, which the screen shows as
     * unpublished.
     */
    private AppDetailActivity open(String packageName, String version, String storeVersion) {
        install(packageName, "Sample", version, false);
        if (storeVersion != null) {
            store.versions.setProperty(packageName, storeVersion);
        }
        return start(AppDetailActivity.class, new Intent(app, AppDetailActivity.class).putExtra("AppModel", packageName));
    }

    private static String text(AppDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() {
        AppDetailActivity detail = open("com.example.notes", "2.1.0", "2.2.0");
        assertEquals("2.1.0", text(detail, R.id.tvCurrentVersion));
        assertEquals(app.getString(R.string.tvNewUpdateAvailable), text(detail, R.id.tvCheckUpdate));
        // The button label joins the update text and the store version with one space, for example
        // "… 2.2.0".
        assertEquals(app.getString(R.string.tvUpdateNow) + " 2.2.0", text(detail, R.id.btnUpdateChecker));

        detail.findViewById(R.id.btnUpdateChecker).performClick();
        // The update button opens the market: scheme, unlike the web search link used for sharing.
        assertEquals("market://details?id=com.example.notes", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenShowsWhileTheStoreIsSlowAndTheResultWhenItAnswers() throws Exception {
        // Every store answer waits on this latch, so the screen must already show the checking
        // text before countDown.
        CountDownLatch answer = slowStore();
        AppDetailActivity detail = open("com.example.notes", "2.1.0", "2.2.0");
        assertEquals(app.getString(R.string.tvCheckingUpdate), text(detail, R.id.tvCheckUpdate));
        answer.countDown();
        // The result reaches the views through the main looper, so waitFor idles it until the task
        // reports FINISHED.
        waitFor(() -> detail.asyncVersionChecker.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(app.getString(R.string.tvNewUpdateAvailable), text(detail, R.id.tvCheckUpdate));
    }

    @Test
    public void sameStoreVersionShowsNoUpdate() {
        AppDetailActivity detail = open("com.example.weather", "5.0", "5.0");
        assertEquals(app.getString(R.string.tvNoUpdateAvailable), text(detail, R.id.tvCheckUpdate));
    }

    @Test
    public void appMissingFromTheStoreIsUnpublishedAndLosesItsUpdateRow() {
        // A saved update row with status 1 must be gone afterwards, which shows that the not-found
        // answer deletes it.
        AppModel saved = new AppModel();
        saved.setAppPackageName("com.example.gone");
        saved.setAppUpdateStatus(1);
        new DbHelper(app).InsertUpdateList(saved);

        AppDetailActivity detail = open("com.example.gone", "1.0", null);
        Button button = detail.findViewById(R.id.btnUpdateChecker);
        assertEquals(app.getString(R.string.tvAppIsUnpublished), button.getText().toString());
        // The unpublished state keeps the button visible but not clickable.
        assertFalse(button.isClickable());
        assertTrue(new DbHelper(app).GetUpdateList(1).isEmpty());
    }

    @Test
    public void withoutNetworkOnlyAToastIsShown() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check never starts, so only the toast appears and the text
        // keeps its checking value.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDetailActivity detail = open("com.example.notes", "2.1.0", "2.2.0");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.tvCheckingUpdate), text(detail, R.id.tvCheckUpdate));
    }

    @Test
    public void shareAndUninstallButtonsSendTheirIntents() {
        AppDetailActivity detail = open("com.example.notes", "2.1.0", "2.1.0");
        // The click handlers are called directly with a null view.
        detail.ShareApp(null);
        assertEquals("https://play.google.com/store/search?q=com.example.notes",
                shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        detail.UnInstallApp(null);
        assertEquals(Intent.ACTION_DELETE, shadowOf(detail).getNextStartedActivity().getAction());
    }
}

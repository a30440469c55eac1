/*
 * Robolectric tests of the version scan. The main-screen option at 4 opens
 * AppVersionCheckerActivity, which finishes into AppUpdateListActivity. The result is checked in
 * three places: the app's new-version list, DbHelper's status-1 rows, and the screen. The last
 * test writes a database with DbHelper.onCreate, marks it as version 3, and checks that it still
 * opens and takes rows.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivito.software.update.activities.AppDetailActivity;
import com.mivito.software.update.activities.AppUpdateListActivity;
import com.mivito.software.update.activities.AppVersionCheckerActivity;
import com.mivito.software.update.db.DbHelper;
import com.mivito.software.update.models.AppModel;

import org.junit.Test;

import java.util.List;

public class ScanTest extends AppCase {

    /**
     * open(4) must land on the checker. The helper waits until the checker finishes, then until
     * the update list has either an adapter or a visible empty-list view.
     */
    private Activity scan() throws Exception {
        Activity checker = open(4);
        assertEquals(AppVersionCheckerActivity.class, checker.getClass());
        waitFor(checker::isFinishing);
        Activity updates = next(checker);
        waitFor(() -> ((ListView) updates.findViewById(R.id.updatedList)).getAdapter() != null
                || updates.findViewById(R.id.rlEmptyList).getVisibility() == View.VISIBLE);
        return updates;
    }

    @Test
    public void scanSavesOnlyTheAppWithANewerStoreVersionAndListsIt() throws Exception {
        install("com.example.notes", "Notes", "2.1.0", false);
        install("com.example.weather", "Weather", "5.0", false);
        install("com.example.chess", "Chess", "1.0.3", false);
        // Notes is the only expected entry. Weather matches its store version, Chess has no store
        // entry, and Camera is installed as a system app.
        install("com.example.camera", "Camera", "9.2", true);
        store.versions.setProperty("com.example.notes", "2.2.0");
        store.versions.setProperty("com.example.weather", "5.0");
        store.versions.setProperty("com.example.camera", "9.3");
        open(2);

        Activity updates = scan();
        assertEquals(AppUpdateListActivity.class, updates.getClass());
        assertEquals(List.of("com.example.notes"), app.getNewVersionAppList());
        List<AppModel> rows = new DbHelper(app).GetUpdateList(1);
        assertEquals(1, rows.size());
        assertEquals("com.example.notes", rows.get(0).getAppPackageName());
        // The saved row carries the store's version, not the installed one.
        assertEquals("2.2.0", rows.get(0).getNewUpdate());

        View row = row(updates, R.id.updatedList, 0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
        assertEquals("New version available", ((TextView) row.findViewById(R.id.rowBtn)).getText().toString());
        row.findViewById(R.id.rowBtn).performClick();
        Intent detail = shadowOf(updates).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the package name as the string extra "AppModel".
        assertEquals("com.example.notes", detail.getStringExtra("AppModel"));
    }

    @Test
    public void scanWithNoUpdatesReplacesOldRowsAndShowsTheEmptyList() throws Exception {
        // A status-1 row from an earlier scan must be gone after a scan that finds nothing, so the
        // scan replaces rows rather than adding to them.
        AppModel old = new AppModel();
        old.setAppPackageName("com.example.old");
        old.setAppUpdateStatus(1);
        new DbHelper(app).InsertUpdateList(old);

        Activity updates = scan();
        assertTrue(app.getNewVersionAppList().isEmpty());
        assertTrue(new DbHelper(app).GetUpdateList(1).isEmpty());
        assertEquals(View.VISIBLE, updates.findViewById(R.id.rlEmptyList).getVisibility());
    }

    @Test
    public void databaseThatHasTheStatusColumnOpensAfterTheUpgrade() {
        // onCreate writes the current tables, and setVersion(3) makes the next DbHelper find
        // version 3 on open. Any upgrade from 3 then runs over tables that already hold the status
        // column.
        SQLiteDatabase old = app.openOrCreateDatabase(DbHelper.DATABASE_NAME, 0, null);
        new DbHelper(app).onCreate(old);
        old.setVersion(3);
        old.close();

        AppModel saved = new AppModel();
        saved.setAppPackageName("com.example.notes");
        saved.setAppUpdateStatus(1);
        new DbHelper(app).InsertUpdateList(saved);
        assertEquals("com.example.notes", new DbHelper(app).GetUpdateList(1).get(0).getAppPackageName());
    }
}

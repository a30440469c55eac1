package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivito.software.update.activities.AppDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs two user apps and one system app before each test. Each list is then opened by tapping
 * a main screen card: 0 for user, 1 for system, 2 for uninstall. The mode therefore reaches
 * AppListActivity as a real tap sets it. titles builds each row through the adapter, so filtering
 * and sort order are both checked.
 */
public class AppListActivityTest extends AppCase {

    @Before
    public void installApps() {
        install("com.example.zebra", "Zebra", "1.0", false);
        // The expected order, apple, Software Update, Zebra, puts lower-case apple first, so the
        // test expects sorting to ignore case.
        install("com.example.apple", "apple", "2.0", false);
        install("com.example.camera", "Camera", "9.2", true);
    }

    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ListView) list.findViewById(R.id.updatedList)).getCount(); i++) {
            titles.add(((TextView) row(list, R.id.updatedList, i).findViewById(R.id.tvRowTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void userAppsCardListsUserAppsByNameAndOpensTheDetail() throws Exception {
        Activity list = open(0);
        // The middle title is the package under test, which Robolectric installs as a user app.
        assertEquals(List.of("apple", "Software Update", "Zebra"), titles(list));

        row(list, R.id.updatedList, 0).findViewById(R.id.rowBtn).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.apple", detail.getStringExtra("AppModel"));
    }

    @Test
    public void systemAppsCardListsSystemAppsOnly() throws Exception {
        assertEquals(List.of("Camera"), titles(open(1)));
    }

    @Test
    public void uninstallRowAsksAndroidToRemoveThePackage() throws Exception {
        Activity list = open(2);
        // Row 2 of the sorted user list is Zebra, so the delete intent must name
        // com.example.zebra.
        View button = row(list, R.id.updatedList, 2).findViewById(R.id.rowBtn);
        assertEquals(app.getString(R.string.unInstallApp), ((TextView) button).getText().toString());
        button.performClick();
        Intent delete = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.zebra", delete.getDataString());
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        // With Camera removed, the system card finds no apps, so the empty view shows and the list
        // count stays 0.
        shadowOf(app.getPackageManager()).deletePackage("com.example.camera");
        Activity list = open(1);
        assertTrue(list.findViewById(R.id.rlEmptyList).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) list.findViewById(R.id.updatedList)).getCount());
    }
}

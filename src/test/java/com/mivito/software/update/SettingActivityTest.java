/*
 * Robolectric tests of the settings list. They cover its four rows, the reminder-period dialog
 * opened from row 1, and the auto-update switch in row 3, which stops MainActivity's self-update
 * dialog. Rows are clicked through the ListView's item-click path. Each choice is checked both in
 * the app's stored state and in the row subtitle.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mivito.software.update.activities.MainActivity;
import com.mivito.software.update.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingActivityTest extends AppCase {

    private static void tap(ListView list, int position) {
        // getView builds a throwaway row view to pass along with the click, and the position is
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String subtitle(SettingActivity settings, int position) {
        return ((TextView) row(settings, R.id.lvSettings, position).findViewById(R.id.tvRowSubTitle)).getText().toString();
    }

    private AlertDialog choosePeriod(SettingActivity settings, int position) {
        // Row 1 opens the period dialog, whose list holds the periods. Tapping an entry only marks
        // it, and the choice is kept or dropped when a button is pressed.
        tap(settings.findViewById(R.id.lvSettings), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.findViewById(R.id.listRingtone), position);
        return dialog;
    }

    @Test
    public void listsTheFourSettingsWithoutTheEmptyGamesStrip() {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(4, ((ListView) settings.findViewById(R.id.lvSettings)).getCount());
        assertEquals(app.getString(R.string.setting_language),
                ((TextView) row(settings, R.id.lvSettings, 2).findViewById(R.id.tvRowTitle)).getText().toString());
        assertEquals("English", subtitle(settings, 2));
        assertEquals(View.GONE, settings.findViewById(R.id.tvAdGameTitle).getVisibility());
    }

    @Test
    public void periodChosenWithOkIsStoredAndShown() {
        SettingActivity settings = start(SettingActivity.class);
        // Daily is the starting period. Position 2 is Five days, which getPeriod gives as 5 × 24 ×
        // 60 = 7200.
        assertEquals("Daily", subtitle(settings, 1));
        choosePeriod(settings, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Five days", app.getSelectedNotifyDay().getName());
        assertEquals(5 * 24 * 60, app.getPeriod());
        assertEquals("Five days", subtitle(settings, 1));
    }

    @Test
    public void okWithoutATapKeepsTheStoredPeriod() {
        // The first activity stores Five days. In a second activity, pressing OK without a tap
        // must keep that period rather than fall back to another entry.
        choosePeriod(start(SettingActivity.class), 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.lvSettings), 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Five days", app.getSelectedNotifyDay().getName());
    }

    @Test
    public void periodChosenThenCancelledKeepsTheStoredDay() {
        SettingActivity settings = start(SettingActivity.class);
        // Cancel after a tap must leave both the stored day and the subtitle at Daily.
        choosePeriod(settings, 4).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Daily", app.getSelectedNotifyDay().getName());
        assertEquals("Daily", subtitle(settings, 1));
    }

    @Test
    public void autoUpdateSwitchedOffStopsTheSelfUpdateCheck() {
        // 1.24 would raise the self-update dialog, as MainActivityTest shows. With the switch off,
        // no dialog may appear.
        store.versions.setProperty(app.getPackageName(), "1.24");
        SettingActivity settings = start(SettingActivity.class);
        View autoUpdate = row(settings, R.id.lvSettings, 3);
        ((SwitchCompat) autoUpdate.findViewById(R.id.swBtn)).setChecked(false);
        assertEquals(app.getString(R.string.setting_update_apps_subtitle_off),
                ((TextView) autoUpdate.findViewById(R.id.tvRowSubTitle)).getText().toString());

        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

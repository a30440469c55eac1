/*
 * Tests the language setting end to end. openLanguages taps the third settings row and returns the
 * list inside the dialog that opens. The tests then read or change the checked row, press OK and
 * idle the looper so the choice is saved. The last test follows the restart the settings screen
 * starts and opens later screens to see German strings.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivito.software.update.activities.MainActivity;
import com.mivito.software.update.activities.SecondSplashActivity;
import com.mivito.software.update.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LanguageTest extends AppCase {

    private static ListView openLanguages(SettingActivity settings) {
        ListView rows = settings.findViewById(R.id.lvSettings);
        // Row 2 of lvSettings opens the language dialog; view, position and id are all 2.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listLanguage);
    }

    @Test
    public void withNothingSavedTheDialogMarksEnglish() {
        ListView languages = openLanguages(start(SettingActivity.class));
        // With no saved choice, the checked row is English.
        assertEquals("English", languages.getItemAtPosition(languages.getCheckedItemPosition()).toString());
    }

    @Test
    public void okWithoutATapKeepsEnglish() {
        openLanguages(start(SettingActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("English", app.getSelectedLanguage().getName());
    }

    @Test
    public void germanChosenIsSavedAndTheRelaunchedAppShowsGerman() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        ListView languages = openLanguages(settings);
        // Position 0 of the language list is German, saved with the language code de.
        languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("de", app.getSelectedLanguage().getLanguage());

        // Saving restarts at SplashActivity, the activity the settings screen started last.
        Activity splash = next(settings);
        assertEquals(SplashActivity.class, splash.getClass());
        // Screens created after the change get a German context, so their strings come from the
        // German resources.
        SecondSplashActivity second = start(SecondSplashActivity.class);
        assertEquals("Datenschutzerklärung", ((Button) second.findViewById(R.id.btnPrivacyPolicy)).getText().toString());
        MainActivity main = start(MainActivity.class);
        assertEquals("Benutzer-Apps", ((TextView) main.findViewById(R.id.option_name)).getText().toString());
    }
}

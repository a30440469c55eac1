/*
 * Robolectric tests of the main screen. They cover its option cards, its item adapter, the drawer
 * actions, and the back key's rating dialog, whose choice is kept in the preference "rate". They
 * also cover the self-update dialog, which is driven by the version the store server reports for
 * the app's own package. Store versions are set before each start, so each new MainActivity sees
 * the value set at that moment. Started intents are read one at a time, in order, through
 * shadowOf(main).getNextStartedActivity().
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mivito.software.update.activities.MainActivity;
import com.mivito.software.update.activities.PrefsHelper;
import com.mivito.software.update.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

public class MainActivityTest extends AppCase {

    @Test
    public void cardsShowTheirTitles() {
        MainActivity main = start(MainActivity.class);
        ViewGroup card = (ViewGroup) ((TextView) main.findViewById(R.id.option_name)).getParent();
        assertEquals("User Apps", ((TextView) main.findViewById(R.id.option_name)).getText().toString());
        assertTrue(card.getBackground() != null);
    }

    @Test
    public void recycledItemRowShowsItsOwnItem() {
        MainActivity main = start(MainActivity.class);
        ListView parent = new ListView(main);
        View recycled = main.itemAdapter.getView(0, null, parent);
        // Row 0's view is passed back as convertView for row 1. This checks that the adapter
        // rebinds a reused row instead of keeping row 0's text.
        main.itemAdapter.getView(1, recycled, parent);
        assertEquals("System App Update", ((TextView) recycled.findViewById(R.id.tvRowTitle)).getText().toString());
    }

    @Test
    public void selfUpdateDialogShowsOnlyForAnotherStoreVersion() {
        // With 1.23 no dialog may appear, and with 1.24 one must. This ties the test to the
        // version the app reports for itself.
        store.versions.setProperty(app.getPackageName(), "1.23");
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        store.versions.setProperty(app.getPackageName(), "1.24");
        start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.appNewVersionTitle), shadowOf(dialog).getTitle().toString());
        // The negative button dismisses the dialog without leaving the screen. idle lets the
        // dismissal run before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // A third MainActivity is started because the second one's dialog has been dismissed. This
        // one's positive button must open the store details page and finish the screen.
        MainActivity main = start(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void selfUpdateDialogWaitsForASlowStoreWithoutHoldingTheScreen() throws Exception {
        // The latch holds back the store's answer until countDown. The null check therefore proves
        // that start returned while the version request was still open, and waitFor then polls
        // until the dialog exists.
        CountDownLatch answer = slowStore();
        store.versions.setProperty(app.getPackageName(), "1.24");
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        answer.countDown();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void unreachableStoreShowsNoSelfUpdateDialog() {
        // With the server stopped, the version request fails, and start must still return with no
        // dialog shown.
        store.stop();
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerSharesRatesAndOpensPhoneUpdateAndSettings() {
        MainActivity main = start(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);

        // performIdentifierAction runs each drawer item's handler directly, and each intent is
        // read right after its action.
        nav.getMenu().performIdentifierAction(R.id.nav_action_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a store search link, unlike the details link that the rate item opens
        // below.
        assertEquals("https://play.google.com/store/search?q=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.nav_action_rate, 0);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_update_phone, 0);
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity main = start(MainActivity.class);
        // Only ACTION_DOWN is sent. The dialog must show on it, and the activity must not finish
        // while no rating is stored.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.btnRateUs).performClick();
        // Rate us stores 100 under "rate", opens the details page and dismisses the dialog. After
        // that, the next back press finishes the activity at once.
        assertEquals(100, PrefsHelper.getPrefInt(app, "rate"));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterEndsTheApp() {
        MainActivity main = start(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Later finishes the activity, and "rate" still reads 0 afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLater).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, PrefsHelper.getPrefInt(app, "rate"));
    }
}

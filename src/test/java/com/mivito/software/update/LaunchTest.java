/*
 * Robolectric tests of the launch path. After its delay the splash screen finishes and opens a
 * second splash, whose two buttons lead to the privacy page and to the main screen. A splash that
 * is paused before the delay starts nothing. Time moves only when idleFor advances the main
 * looper's clock.
 */
package com.mivito.software.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.mivito.software.update.activities.MainActivity;
import com.mivito.software.update.activities.PrivacyPage;
import com.mivito.software.update.activities.SecondSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class LaunchTest extends AppCase {

    @Test
    public void splashOpensSecondSplashWhoseButtonsOpenMainAndPolicy() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // Four seconds of looper time must cover the splash delay. The second test uses the same
        // span, so the two tests differ only in the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        Activity second = next(splash);
        assertEquals(SecondSplashActivity.class, second.getClass());

        second.findViewById(R.id.btnPrivacyPolicy).performClick();
        Activity policy = next(second);
        assertEquals(PrivacyPage.class, policy.getClass());
        assertEquals("https://privacy-policy.example/home",
                shadowOf((WebView) policy.findViewById(R.id.policy)).getLastLoadedUrl());

        second.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class, next(second).getClass());
        assertTrue(second.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // setup takes the splash through create to resume, and pause then leaves it before any
        // looper time has passed. The delayed start must therefore be dropped once the activity is
        // paused, or the null check fails.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

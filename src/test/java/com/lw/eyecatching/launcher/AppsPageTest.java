/*
 * Exercises page 1 and the moves between home pages through real input: a synthetic tap on the
 * weather panel, clicks on the drawer title and the settings bar, Back presses, a home intent and
 * a lifecycle round trip. Before each test a Notes activity with a launcher filter and a fixed
 * label is registered, so the drawer has a known row to find and launch.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.widget.WeatherView;

import core.PrefsHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import ui.ThemeManager;

// Issue 4: home page 1, the apps page, and the moves between the home pages.
public class AppsPageTest extends LauncherTest {

    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.NotesActivity");

    // An installed app with a launcher entry; the terms are accepted, so Back is handled.
    @Before
    public void installAndAcceptTerms() {
        final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        final ActivityInfo activity = new ActivityInfo();
        activity.packageName = NOTES.getPackageName();
        activity.name = NOTES.getClassName();
        activity.nonLocalizedLabel = "Notes";
        // nonLocalizedLabel gives the row the text Notes that the first test looks for.
        packages.addOrUpdateActivity(activity);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(NOTES, filter);
        PrefsHolder.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
    }

    @Test
    public void theAppsPageListsAndLaunchesTheInstalledAppsAndBackLeavesIt() {
        start();
        // The weather panel's apps label leads to page 1.
        final WeatherView weather = (WeatherView) Launcher.launcherState.panels.get(0);
        // A point centred across the weather view at seven eighths of its height lands on the apps
        // label.
        tap(weather, weather.getWidth() / 2.0F, weather.getHeight() * 7 / 8.0F);
        assertEquals(1, launcher.pager.getCurrentItem());

        // Its title opens the drawer that lists the apps; a tap launches one.
        final ThemeManager page = launcher.themeManager;
        assertEquals("Recent apps", page.titleView.getText().toString());
        page.titleView.performClick();
        idle(100);
        TextView notes = null;
        for (final TextView row : find(page.panel, TextView.class)) {
            // Keeps the last row whose text is Notes; if none matches, notes stays null and the
            // next line fails.
            notes = row.getText().toString().equals("Notes") ? row : notes;
        }
        assertTrue(notes.isShown());
        notes.performClick();
        // The tap must start exactly the registered component.
        assertEquals(NOTES, shadowOf(launcher).getNextStartedActivity().getComponent());

        // Back from the app, the Launcher shows the page with its drawer closed; Back goes home.
        controller.pause().stop().restart().start().resume();
        idle(100);
        assertFalse(page.panel.isOpen);
        launcher.onBackPressed();
        assertEquals(0, launcher.pager.getCurrentItem());
    }

    @Test
    public void backClosesAnOpenDrawerFirstAndTheHomeIntentGoesHome() {
        start();
        launcher.pager.setCurrentItem(1);
        final ThemeManager page = launcher.themeManager;
        page.titleView.performClick();
        assertTrue(page.panel.isOpen);
        // With the drawer open, Back only closes it and stays on page 1; the second Back leaves
        // the page.
        launcher.onBackPressed();
        assertFalse(page.panel.isOpen);
        assertEquals(1, launcher.pager.getCurrentItem());
        launcher.onBackPressed();
        assertEquals(0, launcher.pager.getCurrentItem());

        launcher.pager.setCurrentItem(1);
        // A MAIN intent delivered to the running Launcher returns the pager to page 0.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(0, launcher.pager.getCurrentItem());
    }

    @Test
    public void theShrunkPagerShowsTheSettingsBarAndExpandingHidesIt() {
        start();
        // The long press of a home widget calls this (GestureTest).
        Launcher.shrinkPager();
        // idle(1000) lets the shrink finish before the bar is checked.
        idle(1000);
        assertTrue(launcher.settingsLabel.isShown());
        // While shrunk, the pager ignores touches.
        assertFalse(launcher.pager.touchEnabled);

        // A tap on the bar beside its buttons grows the pager back.
        launcher.backgroundSetting.performClick();
        idle(1000);
        assertEquals(View.GONE, launcher.backgroundSetting.getVisibility());
        assertTrue(launcher.pager.touchEnabled);

        // So does Back.
        Launcher.shrinkPager();
        idle(1000);
        assertTrue(launcher.settingsLabel.isShown());
        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, launcher.backgroundSetting.getVisibility());
        assertTrue(launcher.pager.touchEnabled);
    }

    private static void tap(final View view, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a long press or a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle(400) lets the page change the tap starts finish before the caller asserts.
        idle(400);
    }
}

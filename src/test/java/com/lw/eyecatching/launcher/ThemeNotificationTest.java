/*
 * Checks three preference paths, from a tap through a page to the views and the stored value. The
 * first is the theme colour chosen from the settings bar. The second is the notification type and
 * colour, chosen on the notification page. The third is the prompt that sends the user to the
 * system's notification listener settings. Each test first registers a dial app, so the home
 * screen has a shortcut, and marks the terms as accepted. Colour choices run ColorApplyTask, so
 * awaitTask polls for it before any result is checked. Settings activities are faked through
 * Robolectric's package manager, which is what decides whether an intent can be started.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.map.MapPanel;
import app.notification.NotificationSettingsPanel;
import app.settings.NotificationPanel;
import app.widget.FrameView;
import app.widget.RingIndicatorView;

import com.lw.eyecatching.launcher.utils.NLService;

import core.PrefsHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import shortcut.ShortcutView;

// Jobs: the theme colour page, the notification page's type and colour, the listener settings.
public class ThemeNotificationTest extends LauncherTest {

    /**
     * Adds an activity in com.example to Robolectric's package manager with the given filter, so
     * intents matching it resolve. addActivityIfNotPresent does not add the component a second
     * time when a test registers the same name again.
     */
    private static void register(final String name, final IntentFilter filter) {
        final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        final ComponentName component = new ComponentName("com.example", name);
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    // A phone app gives the home screen one shortcut; the terms dialog is already accepted.
    private Launcher startPastTerms() {
        // An implicit intent resolves only to filters that list CATEGORY_DEFAULT; without that
        // category the dial app would not be found, and no shortcut would appear.
        final IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        register("com.example.Dial", dial);
        PrefsHolder.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        return start();
    }

    // ColorApplyTask works on a real worker thread and posts its result to the main looper.
    private static void awaitTask(final MapPanel page) throws InterruptedException {
        // The task must still be running on entry, with its progress view as the container's first
        // child. Each round sleeps so the worker thread can finish, then idles the looper so the
        // posted result runs. The 200 rounds of 50 ms give it about ten seconds of sleep before
        // the final check fails.
        assertTrue(page.loading);
        assertSame(page.progressView, page.container.getChildAt(0));
        for (int i = 0; i < 200 && page.loading; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertFalse(page.loading);
    }

    /**
     * Like the label search in SettingsPagesTest, but it searches any root and reads the string
     * from that root's resources, so it also works inside popups.
     */
    private static View row(final View root, final int textRes) {
        for (final TextView view : find(root, TextView.class)) {
            if (view.getText().toString().equals(root.getResources().getString(textRes))) {
                return view;
            }
        }
        throw new AssertionError("no row " + root.getResources().getString(textRes));
    }

    // Settings, then its notification row; the page's rows are laid out when the looper idles.
    private NotificationSettingsPanel openNotificationPage() {
        launcher.findViewById(R.id.backSetting).performClick();
        row(launcher.fragmentHolder, R.string.notification).performClick();
        idle(100);
        return (NotificationSettingsPanel) launcher.activePage;
    }

    private static List<ShortcutView> shortcuts() {
        // The list is copied from the launcher state, and an empty one fails the test. That keeps
        // the per-shortcut loops from passing without checking anything.
        final List<ShortcutView> views = new ArrayList<>(Launcher.launcherState.shortcuts);
        assertFalse(views.isEmpty());
        return views;
    }

    @Test
    public void themeColourFromTheSettingsBarReachesTheDialsAndIsStored() throws Exception {
        startPastTerms();
        launcher.findViewById(R.id.themeSetting).performClick();
        assertEquals("THEME_COLOR", Launcher.viewStack.peek());
        final NotificationPanel page = (NotificationPanel) launcher.activePage;
        // Swatches are found by a tag holding the colour's hex digits without a '#'; the same form
        // is what the preference is expected to store.
        page.contentView.findViewWithTag("0080FF").performClick();
        awaitTask(page);

        assertEquals("0080FF", PrefsHolder.instance.prefs.getString(R.string.pref_key__theme_color, null));
        final RingIndicatorView dial = find(launcher.pager, RingIndicatorView.class).get(0);
        assertEquals("0080FF", dial.color);
        assertEquals("0080FF", find(launcher.pager, FrameView.class).get(0).color);
        for (final ShortcutView view : shortcuts()) {
            assertEquals("0080FF", view.style.shapeColor);
        }
        final List<Integer> arcColors = new ArrayList<>();
        // A Canvas whose drawArc records each paint colour instead of drawing, so the test can see
        // which colours the dial uses.
        dial.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                arcColors.add(paint.getColor());
            }
        });
        // parseColor gives the colour with full alpha, 0xFF0080FF, which is the value an opaque
        // paint reports.
        assertTrue(arcColors.contains(Color.parseColor("#0080FF")));
        // API 31 and later reload the settings page in the theme page's place.
        assertEquals(1, launcher.fragmentHolder.getChildCount());
        // The theme page's root must be detached from the holder.
        assertNull(page.root.getParent());

        // A new start gives the shortcut circles the stored colour too.
        controller.recreate();
        idle(400);
        // After recreate, Launcher.instance refers to the new activity, so its pager is the one
        // searched.
        final List<ShortcutView> restarted = find(Launcher.instance.pager, ShortcutView.class);
        assertFalse(restarted.isEmpty());
        for (final ShortcutView view : restarted) {
            assertEquals("0080FF", view.style.shapeColor);
        }
    }

    @Test
    public void notificationTypeAndColourFromTheNotificationPage() throws Exception {
        startPastTerms();
        final NotificationSettingsPanel page = openNotificationPage();
        page.container.findViewWithTag("NOTIFICATION_TYPE").performClick();
        final List<AppCompatRadioButton> options = find(page.typePopup, AppCompatRadioButton.class);
        // Option 1 starts checked. Choosing option 0 stores false, so option 0 stands for false
        // and option 1 for true.
        assertTrue(options.get(1).isChecked());
        options.get(0).performClick();
        assertFalse(options.get(1).isChecked());
        assertFalse(PrefsHolder.instance.prefs.getNotificationType());
        for (final ShortcutView view : shortcuts()) {
            assertFalse(view.notificationType);
        }
        // Making a choice also closes the popup, so the page's typePopup field is cleared.
        assertNull(page.typePopup);

        page.container.findViewWithTag("NOTIFICATION_COLOR").performClick();
        assertEquals("NOTIFICATION_COLOR", Launcher.viewStack.peek());
        final MapPanel colorPage = (MapPanel) launcher.activePage;
        colorPage.contentView.findViewWithTag("8000FF").performClick();
        awaitTask(colorPage);
        assertEquals("8000FF", PrefsHolder.instance.prefs.getString(R.string.pref_key__notification_color, null));
        for (final ShortcutView view : shortcuts()) {
            assertEquals("8000FF", view.notificationColor);
        }
        // Once the task ends, the colour grid is back as the container's first child in place of
        // the progress view.
        assertSame(colorPage.contentView, colorPage.container.getChildAt(0));
    }

    @Test
    public void listenerSettingsOpenOnlyWhileTheListenerIsDisabledAndResolvable() {
        startPastTerms();
        final NotificationSettingsPanel page = openNotificationPage();
        final View listenerRow = page.container.findViewWithTag("NOTIFICATION");
        listenerRow.performClick();
        // While the listener is not enabled, tapping the row attaches the access prompt to the
        // page.
        assertNotNull(page.accessPopup.getParent());
        // No settings activity resolves the intent: nothing starts and the prompt stays.
        row(page.accessPopup, R.string.settings).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Once an activity answers the listener-settings action, the same click starts it and
        // closes the prompt.
        register("com.example.Listeners", new IntentFilter("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        row(page.accessPopup, R.string.settings).performClick();
        final Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started.getAction());
        assertNull(page.accessPopup);

        // Once NLService is an enabled listener the row prompts for nothing.
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(launcher, NLService.class).flattenToString());
        listenerRow.performClick();
        assertNull(page.accessPopup);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}

/*
 * Drives the launcher through its settings pages and checks where each page sits after every
 * click, back press and home intent. Launcher.viewStack holds the names of the open pages, and
 * launcher.fragmentHolder holds their views; assertStack checks both together. Each page's row is
 * found by its visible label, clicked, and given a short idle. The first test goes into each page
 * and backs out one step at a time. The second opens pages straight from the settings bar and
 * closes them all at once with a home intent.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.language.picker.LanguageAdapter;
import app.language.picker.LanguageBackHandler;
import app.notification.NotificationSettingsPanel;
import app.settings.NotificationPanel;

import com.google.android.material.tabs.TabLayout;

import core.AppServices;
import core.PrefsHolder;

import gallery.WallpaperRepository;

import gesture.GesturePage;

import iconpack.IconPackPage;

import java.util.Arrays;

import keyboard.KeyboardPage;

import org.junit.Before;
import org.junit.Test;

import wallpaper.WallpaperAdapter;

// Job: settings opens from the settings bar, each page from its row, and back and home leave them.
public class SettingsPagesTest extends LauncherTest {

    /**
     * The app's shared preference store; tests read it to see which choices a page has saved.
     */
    private AppServices prefs;

    /**
     * Runs before each test. Storing false for the terms key makes start() skip the terms dialog.
     * Clearing the static WallpaperRepository.instance keeps a repository from an earlier test out
     * of this one.
     */
    @Before
    public void termsAccepted() {
        prefs = PrefsHolder.instance.prefs;
        prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        WallpaperRepository.instance = null;
    }

    // One image on the device for the wallpaper list.
    private String oneImage() {
        // Inserts one row into MediaStore through the content resolver and returns the new item's
        // URI as a string. The wallpaper test later expects this exact string to be saved as the
        // background preference.
        final ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return launcher.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image).toString();
    }

    @Test
    public void eachPageOpensFromItsRowAndBackLeavesThemOneByOne() {
        start();
        final String image = oneImage();
        // The settings bar's back-setting button pushes the settings view, which every row below
        // is picked from.
        launcher.findViewById(R.id.backSetting).performClick();
        assertStack("SETTING");

        row(R.string.notification);
        assertStack("SETTING", "NOTIFICATION");
        assertTrue(launcher.activePage instanceof NotificationSettingsPanel);
        // The notification page is expected to list three rows.
        assertEquals(3, recycler().getAdapter().getItemCount());
        launcher.activePage.backButton.performClick();
        assertStack("SETTING");

        row(R.string.keyboard);
        assertStack("SETTING", "APPLY_KEYBOARD");
        final KeyboardPage keyboard = (KeyboardPage) launcher.activePage;
        // The keyboard list stays attached under the container only while the default keyboard is
        // off. Turning on the first switch saves that choice and detaches the list, so its parent
        // becomes null.
        assertSame(keyboard.container, keyboard.keyboardList.getParent());
        find(launcher.fragmentHolder, SwitchCompat.class).get(0).performClick();
        assertTrue(prefs.useDefaultKeyboard());
        assertEquals(null, keyboard.keyboardList.getParent());
        keyboard.backButton.performClick();
        assertStack("SETTING");

        row(R.string.wallpaper);
        assertStack("SETTING", "WALLPAPER");
        final RecyclerView wallpapers = recycler();
        assertTrue(wallpapers.getAdapter() instanceof WallpaperAdapter);
        // With one image inserted the adapter holds two items, and the image sits at position 1.
        // Clicking it must save its URI as the background.
        assertEquals(2, wallpapers.getAdapter().getItemCount());
        wallpapers.getChildAt(1).performClick();
        assertEquals(image, prefs.getString(R.string.pref_key__background, ""));
        // Here the system back press is used instead of the page's own back button, so both ways
        // of leaving a page are covered.
        launcher.onBackPressed();
        assertStack("SETTING");

        row(R.string.gestures);
        assertStack("SETTING", "GESTURE");
        final GesturePage gestures = (GesturePage) launcher.activePage;
        ((View) text(R.string.swipe_up).getParent()).performClick();
        assertSame(gestures.root, gestures.chooser.getParent());
        // Back first closes the action chooser, then the page.
        launcher.onBackPressed();
        assertEquals(null, gestures.chooser);
        assertStack("SETTING", "GESTURE");
        launcher.onBackPressed();
        assertStack("SETTING");

        row(R.string.icon_pack);
        assertStack("SETTING", "ICON_PACK");
        final IconPackPage icons = (IconPackPage) launcher.activePage;
        // The icon pack page is expected to show two tabs backed by two pager pages, with its
        // loading layout already gone.
        assertEquals(2, find(icons.root, TabLayout.class).get(0).getTabCount());
        assertEquals(2, find(icons.root, ViewPager.class).get(0).getAdapter().getCount());
        assertEquals(View.GONE, icons.loadingLayout.getVisibility());
        icons.backButton.performClick();
        assertStack("SETTING");

        row(R.string.language);
        // The picker is pushed over the settings view, which stays beneath it.
        assertEquals(Arrays.asList("SETTING", "LANGUAGE"), Launcher.viewStack);
        assertTrue(launcher.activePage instanceof LanguageBackHandler);
        // assertStack cannot be used here, because it expects exactly one child while the holder
        // now has two: settings at index 0 and the picker at index 1.
        assertSame(launcher.activePage.root, launcher.fragmentHolder.getChildAt(1));
        assertTrue(recycler().getAdapter() instanceof LanguageAdapter);
        launcher.onBackPressed();
        assertStack("SETTING");

        // The last back press closes settings itself, leaving both the stack and the holder empty.
        launcher.onBackPressed();
        assertStack();
    }

    @Test
    public void settingsBarOpensItsPagesAndHomeClosesThemAtOnce() {
        start();
        // A settings-bar button opens its page on its own, with no SETTING entry beneath it.
        launcher.findViewById(R.id.wallpaperSetting).performClick();
        assertStack("WALLPAPER");
        assertTrue(recycler().getAdapter() instanceof WallpaperAdapter);
        home();

        launcher.findViewById(R.id.themeSetting).performClick();
        assertStack("THEME_COLOR");
        // The THEME_COLOR page is expected to be a NotificationPanel instance.
        assertTrue(launcher.activePage instanceof NotificationPanel);
        home();

        // A two-deep stack is opened here so that the home intent is shown to clear several pages
        // in one step.
        launcher.findViewById(R.id.backSetting).performClick();
        row(R.string.keyboard);
        assertStack("SETTING", "APPLY_KEYBOARD");
        home();

        Launcher.shrinkPager();
        // The 400 ms idles give the pager change time to show backgroundSetting, and then time to
        // hide it again after the click.
        idle(400);
        assertEquals(View.VISIBLE, launcher.backgroundSetting.getVisibility());
        launcher.backgroundSetting.performClick();
        idle(400);
        assertEquals(View.GONE, launcher.backgroundSetting.getVisibility());
    }

    /**
     * A home press reaches a running launcher as a new ACTION_MAIN intent. Delivering one must
     * close every open page at once.
     */
    private void home() {
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertStack();
    }

    /**
     * Clicks the label shown for textRes, then idles 100 ms so the page that opens can lay out its
     * views before the test looks at them.
     */
    private void row(final int textRes) {
        text(textRes).performClick();
        idle(100);
    }

    private TextView text(final int textRes) {
        // Searches every TextView under fragmentHolder and returns the first whose text equals the
        // resource string exactly. When none matches, the AssertionError names the missing label.
        for (final TextView view : find(launcher.fragmentHolder, TextView.class)) {
            if (view.getText().toString().equals(launcher.getString(textRes))) {
                return view;
            }
        }
        throw new AssertionError("no " + launcher.getString(textRes));
    }

    private RecyclerView recycler() {
        // Takes the first RecyclerView under fragmentHolder. If the page has none, get(0) fails
        // the test.
        return find(launcher.fragmentHolder, RecyclerView.class).get(0);
    }

    // The names on viewStack, and one page in fragmentHolder while any is open.
    private void assertStack(final String... names) {
        assertEquals(Arrays.asList(names), Launcher.viewStack);
        // Only zero or one holder child is allowed. For example, assertStack("SETTING",
        // "NOTIFICATION") expects min(2, 1) = 1 child, so an inner page must replace settings in
        // the holder rather than stack on top of it; assertStack() expects 0 children.
        assertEquals(Math.min(names.length, 1), launcher.fragmentHolder.getChildCount());
    }
}

/*
 * Drives Launcher's onActivityResult through Robolectric: deliver first starts a request with a
 * distinct action so the activity shadow can match the later receiveResult, then calls idle(100).
 * Helpers register fake activities with ShadowPackageManager, count rows in LauncherConfig's
 * database and reduce app lists to package names. Each test seeds the database or the packages
 * before start(), then checks tables, prefs, the view stack and the rebuilt home screen.
 */
package com.lw.eyecatching.launcher;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import core.PrefsHolder;
import data.LauncherConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import core.SharedState;
import model.AppItem;
import shortcut.ShortcutView;

// Job: activity results, the reset, the home app list and package changes.
public class ActivityResultTest extends LauncherTest {

    @Before
    public void termsAccepted() {
        // Runs before each test's start(), so the Launcher comes up without the terms dialog on
        // its stack.
        PrefsHolder.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
    }

    // The host hands a result to the started Launcher for a request it made.
    private void deliver(final int requestCode, final int resultCode, final Intent data) {
        final Intent request = new Intent("pick" + requestCode);
        // receiveResult needs a matching started intent; the action string keeps requests with
        // different codes apart.
        launcher.startActivityForResult(request, requestCode);
        shadowOf(launcher).receiveResult(request, resultCode, data);
        idle(100);
    }

    private static Intent app(final String pkg) {
        // The extras a pick result carries: the package in pkgName, the activity Main, and pkg
        // again as the label.
        return new Intent().putExtra("pkgName", pkg).putExtra("activityName", "Main").putExtra("appName", pkg);
    }

    private static void install(final String pkg, final String action, final String category) {
        final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        final ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // Adds the activity only if it is missing, so a second install of one package does not
        // duplicate it; the filter lets intent queries for that action and category find it.
        pm.addActivityIfNotPresent(component);
        final IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static long rows(final String table) {
        return DatabaseUtils.queryNumEntries(LauncherConfig.instance.db, table);
    }

    private static List<String> packages(final List<AppItem> apps) {
        return apps.stream().map(app -> app.packageName).collect(Collectors.toList());
    }

    @Test
    public void resetEmptiesTheTablesAndRestoresTheDefaults() {
        install("com.example.dialer", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        final LauncherConfig config = LauncherConfig.instance;
        // Rows are seeded before start, so the reset has to clear data the Launcher has already
        // loaded.
        config.db.execSQL("insert into TAB_ALL_APPS values ('Old', 'com.example.old', 'com.example.old.Main')");
        config.db.execSQL("insert into TAB_HIDDEN_APPS values ('a.b', 'Main')");
        config.db.execSQL("insert into TAB_LOCKED_APPS values ('a.b', 'Main')");
        config.db.execSQL("insert into TAB_NOTES values ('note')");
        start();
        final Launcher before = launcher;
        // Set after start, so the asserted defaults show that the reset overwrote them.
        launcher.prefs.putString(R.string.pref_key__theme_color, "123456");
        launcher.prefs.putString(R.string.pref_key__notification_color, "00FF00");
        Launcher.iconCache.put("x", "y");

        // Request 1005 with RESULT_OK is the reset.
        deliver(1005, RESULT_OK, null);

        assertEquals(0, rows("TAB_HIDDEN_APPS") + rows("TAB_LOCKED_APPS") + rows("TAB_NOTES"));
        // Only the dialer is left: the old TAB_ALL_APPS row is gone and the installed ACTION_DIAL
        // app is the restored default.
        assertEquals(List.of("com.example.dialer"), packages(config.getApps()));
        assertEquals("01FDD7", launcher.prefs.getString(R.string.pref_key__theme_color, null));
        assertEquals("FF0000", launcher.prefs.getString(R.string.pref_key__notification_color, null));
        assertTrue(Launcher.iconCache.isEmpty());
        // The restart made a new Launcher, which reads the restored home apps.
        assertNotSame(before, Launcher.instance);
        assertEquals(List.of("com.example.dialer"), packages(Launcher.instance.appList));
    }

    @Test
    public void passwordResultTurnsItOnOnceAndOtherResultsPopAPage() {
        start();
        launcher.findViewById(R.id.backSetting).performClick();
        // backSetting opens one page, so the later cancel has something to pop.
        assertEquals(1, Launcher.viewStack.size());

        deliver(241, RESULT_OK, null);
        // Delivered twice to show that the second success neither toasts again nor pops the page.
        deliver(241, RESULT_OK, null);
        assertTrue(launcher.prefs.isPasswordEnabled());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(launcher.getString(R.string.password_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Launcher.viewStack.size());

        // A cancelled result pops the open page instead.
        deliver(241, RESULT_CANCELED, null);
        assertTrue(Launcher.viewStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
    }

    @Test
    public void lockedAppRemovalDeletesExactlyItsRow() {
        // Two locked rows, so the test can show that exactly one is deleted.
        LauncherConfig.instance.db.execSQL("insert into TAB_LOCKED_APPS values ('a.b', 'Main'), ('c.d', 'Main')");
        start();
        // An app that is not locked, and a result without data, delete nothing.
        deliver(1004, RESULT_OK, app("e.f"));
        deliver(1004, RESULT_OK, null);
        assertEquals(2, rows("TAB_LOCKED_APPS"));

        deliver(1004, RESULT_OK, app("a.b"));
        assertEquals(1, rows("TAB_LOCKED_APPS"));
        // The in-memory set is rebuilt too, with entries written as activity##package.
        assertEquals(Set.of("Main##c.d"), SharedState.lockedApps);
        // The removal also raises the package-removed flag.
        assertTrue(launcher.prefs.getBoolean(R.string.pref_key__is_package_removed, false));
    }

    @Test
    public void appPicksStoreTheMapAppAndAddASlotAppTheNextHomeBuildShows() {
        start();
        // Request 1003 stores the picked map app when the result code is 1001.
        deliver(1003, 1001, app("com.example.maps"));
        assertEquals("com.example.maps", launcher.prefs.getString(R.string.pref_key__default_map_activity_pkg, null));

        // Only result code 1001 reports a pick.
        deliver(1002, RESULT_OK, app("com.example.wrong"));
        deliver(1002, 1001, app("com.example.notes"));
        assertEquals(List.of("com.example.notes"), packages(LauncherConfig.instance.getApps()));

        // Recreating rebuilds the home screen, so after idle(400) the pager shows the new slot
        // app.
        controller.recreate();
        idle(400);
        assertTrue(find(Launcher.instance.pager, ShortcutView.class).stream()
                .anyMatch(view -> "com.example.notes".equals(view.item.packageName)));
    }

    // The rows that page 1's list shows.
    private List<String> listed() {
        idle(100);
        // Sorted, so the comparison ignores the order of rows.
        return find(launcher.themeManager.panel, TextView.class).stream()
                .map(row -> row.getText().toString()).sorted().collect(Collectors.toList());
    }

    @Test
    public void packageChangesReloadTheAppCacheAndTheAppsPage() {
        install("com.example.clock", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        start();
        // Page 1 is the apps page; its title click opens the drawer that listed() reads.
        launcher.pager.setCurrentItem(1);
        launcher.themeManager.titleView.performClick();
        assertTrue(packages(PrefsHolder.getInstance().appCache.apps).contains("com.example.clock"));
        final List<String> before = listed();
        // An app installed without a label is listed by its activity class name.
        assertTrue(before.contains("com.example.clock.Main"));
        install("com.example.game", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle(100);
        assertTrue(packages(PrefsHolder.getInstance().appCache.apps).contains("com.example.game"));
        final List<String> added = new ArrayList<>(before);
        added.add("com.example.game.Main");
        Collections.sort(added);
        assertEquals(added, listed());

        // The activity is removed before the broadcast, so the reload no longer finds the app.
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("com.example.game", "com.example.game.Main"));
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.game")));
        idle(100);
        assertFalse(packages(PrefsHolder.getInstance().appCache.apps).contains("com.example.game"));
        // After the removal the list is back to exactly what it was.
        assertEquals(before, listed());
    }

    @Test
    public void pickedImageBecomesTheWallpaper() throws Exception {
        start();
        final File image = new File(launcher.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 by 30 bitmap, so the width check below tells this image apart.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        deliver(1, RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // Glide decodes on its own threads and WallpaperTarget sets the wallpaper on another.
        final WallpaperManager manager = WallpaperManager.getInstance(launcher);
        Bitmap wallpaper = null;
        // Polls at most 100 rounds of a real 50 ms sleep plus idle(50), stopping once a system
        // wallpaper bitmap appears.
        for (int i = 0; i < 100 && wallpaper == null; i++) {
            Thread.sleep(50);
            idle(50);
            wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        }
        assertNotNull(wallpaper);
        assertEquals(40, wallpaper.getWidth());
    }
}

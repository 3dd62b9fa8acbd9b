/*
 * Opens the quick search page with either the launcher's own keyboard or the system one, and
 * checks what the page lists as its text changes. openSearch installs three launchable apps
 * through the package manager shadow, starts, accepts the terms, then calls onGestureShortcut(1).
 * typeOnKeys presses keys by dispatching touches at their centres, and shown reads the labels of
 * the ShortcutViews in the result list. The tests cover filtering, launching, the clear icon,
 * hiding the keyboard when the results are dragged, and closing the page.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.frame.CornerFrameView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import search.QuickSearchPage;

import shortcut.ShortcutView;

// Job: the quick search page finds an app as it is typed, launches it, clears and goes back.
public class QuickSearchTest extends LauncherTest {

    /**
     * Set by openSearch from the active page; shown and the tests read its fields.
     */
    private QuickSearchPage page;

    // Installs three launchable apps (the launcher is the fourth), starts, accepts the terms, picks
    // the keyboard and swipes down (code 1).
    private void openSearch(final boolean systemKeyboard) {
        final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (final String label : new String[] {"Calculator", "Calendar", "Notes"}) {
            // Each app gets its own package but the same class name, so only the package tells
            // them apart.
            final ComponentName component = new ComponentName("com.example." + label.toLowerCase(), "com.example.Main");
            final ActivityInfo info = pm.addActivityIfNotPresent(component);
            // Gives the app the label that shown later reads from each result.
            info.nonLocalizedLabel = label;
            final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // MAIN with the LAUNCHER category makes the app launchable, which is why the
            // unfiltered list counts four.
            pm.addIntentFilterForActivity(component, filter);
        }
        // Used by a finger, the window is in touch mode, as on a phone.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        start();
        find(launcher.fragmentHolder, CornerFrameView.class).get(0).performClick();
        // Set after start but before the page opens, so the page picks up the choice when it is
        // built.
        launcher.prefs.setUseDefaultKeyboard(systemKeyboard);
        launcher.onGestureShortcut(1);
        // Gives the page and its keyboard time to appear.
        idle(100);
        page = (QuickSearchPage) launcher.activePage;
    }

    private List<String> shown() {
        final List<String> labels = new ArrayList<>();
        for (final ShortcutView view : find(page.resultList, ShortcutView.class)) {
            labels.add(view.item.label);
        }
        return labels;
    }

    // Touches the custom keyboard's key for each character, as a finger does.
    private void typeOnKeys(final String text) {
        final KeyboardView keyboardView = keyboard();
        for (final char c : text.toCharArray()) {
            for (final Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                // A key matches when its first code equals the character; a character with no key
                // is skipped silently.
                if (key.codes[0] == c) {
                    // Key positions are relative to the keyboard's padded area, so the padding is
                    // added to reach the view's own coordinates.
                    final float x = keyboardView.getPaddingLeft() + key.x + key.width / 2f;
                    final float y = keyboardView.getPaddingTop() + key.y + key.height / 2f;
                    // Zero moves makes a plain tap at the key's centre.
                    stroke(keyboardView, x, y, 0);
                }
            }
        }
    }

    // The custom keyboard on screen, or null.
    private KeyboardView keyboard() {
        final List<KeyboardView> views = find(launcher.findViewById(android.R.id.content), KeyboardView.class);
        // Null once the keyboard view has left the content tree.
        return views.isEmpty() ? null : views.get(0);
    }

    @Test
    public void typedOnTheKeysFindsAndLaunchesAnApp() {
        openSearch(false);
        assertEquals("SEARCH", Launcher.viewStack.peek());
        assertEquals(View.INVISIBLE, launcher.pager.getVisibility());
        // An empty query lists every launchable app: the three installed ones plus the launcher.
        assertEquals(4, shown().size());

        typeOnKeys("cal");
        assertEquals("cal", page.searchInput.getText().toString());
        assertEquals(View.VISIBLE, page.clearIcon.getVisibility());
        // Matching ignores case, so "cal" finds Calculator and Calendar and leaves out Notes.
        assertEquals(List.of("Calculator", "Calendar"), shown());
        // Dragging the results puts the keyboard away; a tap on the field brings it back.
        stroke(page.resultList, 50, 100, 4);
        assertNull(keyboard());
        stroke(page.searchInput, 50, 10, 0);
        // The field still holds "cal", so one more c makes "calc", which leaves only Calculator.
        typeOnKeys("c");
        assertEquals(List.of("Calculator"), shown());

        // Only one result remains, so the first ShortcutView is Calculator.
        find(page.resultList, ShortcutView.class).get(0).performClick();
        assertEquals(new ComponentName("com.example.calculator", "com.example.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // The back arrow closes the page and its keyboard and shows the pager again.
        page.searchIcon.performClick();
        assertTrue(Launcher.viewStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertEquals(View.VISIBLE, launcher.pager.getVisibility());
        assertNull(keyboard());
    }

    @Test
    public void theSystemKeyboardFieldFiltersAndTheIconClears() {
        openSearch(true);
        assertNull(keyboard());
        // setText writes the field directly without keys; idling lets any posted filtering run.
        page.searchInput.setText("NOTE");
        idle(100);
        assertEquals(List.of("Notes"), shown());
        // No label contains "xyz", so the list becomes empty.
        page.searchInput.setText("xyz");
        idle(100);
        assertTrue(shown().isEmpty());

        // Clearing empties the field, hides the icon with GONE rather than INVISIBLE, and lists
        // all four apps again.
        page.clearIcon.performClick();
        idle(100);
        assertEquals("", page.searchInput.getText().toString());
        assertEquals(View.GONE, page.clearIcon.getVisibility());
        assertEquals(4, shown().size());
    }

    // One finger on the view: down at (x, y), `steps` moves of 20 px up, then up.
    private static void stroke(final View view, final float x, final float y, final int steps) {
        // The down and all the moves share this down time; each move is 20 px higher than the one
        // before it.
        final long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            idle(20);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        // 20 ms before the up and 100 ms after it give the view's posted work time to run.
        idle(20);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 20 * steps, 0));
        idle(100);
    }
}

/*
 * Drives one-finger strokes at the clock widget on home page 0 and checks what the launcher does
 * in response: the top of the view stack, the active page, the activity it starts and the shortcut
 * stored in prefs. stroke builds a down, moves and up that share one down time, and idles the main
 * looper between events so their timestamps advance. send delivers each event to the clock. swipe
 * and doubleTap add waits so the detector's delayed messages run before a test asserts. Every test
 * must call startHome first, because it sets the clock that send dispatches to.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.ui.frame.CornerFrameView;
import app.widget.ClockView;

import gesture.GesturePage;

import org.junit.Before;
import org.junit.Test;

import core.SharedState;
import search.QuickSearchPage;

// Job: gestures on the home widgets run the stored shortcut, and the gesture page sets them.
public class GestureTest extends LauncherTest {

    /**
     * Set by startHome and read by every send, so no stroke works before startHome has run.
     */
    private ClockView clock;

    // Robolectric's VelocityTracker shadow keeps old samples through clear(), and the pool of two
    // trackers outlives a test while the clock starts over: taken out here, the detector gets
    // fresh ones.
    @Before
    public void freshVelocityTrackers() {
        VelocityTracker.obtain();
        VelocityTracker.obtain();
    }

    // Starts, accepts the terms as a user does, and takes the clock widget as the touched view.
    private void startHome() {
        start();
        find(launcher.fragmentHolder, CornerFrameView.class).get(0).performClick();
        clock = find(launcher.pager.getChildAt(0), ClockView.class).get(0);
    }

    // One finger: down at (x, y), `steps` moves `stepMs` apart to (x + dx, y + dy), up there; then
    // the detector's pending tap/long-press messages are given time to run.
    private void stroke(final float x, final float y, final float dx, final float dy, final int steps, final long stepMs) {
        // Each event's own time is read after idling, so move times advance by stepMs from this
        // down time and the detector can measure speed from them.
        final long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            idle(stepMs);
            // For the default swipe, dy 120 over 5 steps puts move i at y + 24·i, so the last move
            // is already at the point the up repeats.
            send(down, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        send(down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private void send(final long down, final int action, final float x, final float y) {
        // Event time is the current looper uptime, which the idle calls have moved forward;
        // metaState is 0.
        final MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        clock.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipe(final float dx, final float dy) {
        // Starts at (20, 20) with five moves 10 ms apart, so a 120 px swipe takes 50 ms, about
        // 2400 px/s.
        stroke(20, 20, dx, dy, 5, 10);
        // 400 ms lets the tap and long-press timeouts posted during the stroke expire before the
        // next assertion.
        idle(400);
    }

    private void doubleTap() {
        // Each tap is a down, one zero-length move 30 ms later and an up; the 100 ms gap keeps the
        // second down close enough to count as a double tap.
        stroke(20, 20, 0, 0, 1, 30);
        idle(100);
        stroke(20, 20, 0, 0, 1, 30);
        idle(400);
    }

    private static String top() {
        // Returns null on an empty stack instead of throwing, and casts the entry to String
        // because tests compare names such as "SEARCH".
        return Launcher.viewStack.isEmpty() ? null : (String) Launcher.viewStack.peek();
    }

    @Test
    public void swipeDownOpensSearchAndDoubleTapOpensSettings() {
        startHome();
        assertNull(top());
        // On fresh prefs, a 120 px downward swipe opens the search page.
        swipe(0, 120);
        assertEquals("SEARCH", top());
        assertTrue(launcher.activePage instanceof QuickSearchPage);
        launcher.onBackPressed();
        assertNull(top());

        doubleTap();
        assertEquals("SETTING", top());
        // Search was popped before the double tap, so settings is the only entry.
        assertEquals(1, Launcher.viewStack.size());
    }

    @Test
    public void gesturePageSetsDialerForSwipeUp() {
        startHome();
        // First start stores the system settings for swipe up.
        swipe(0, -120);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        doubleTap();
        click(launcher.fragmentHolder, launcher.getString(R.string.gestures));
        assertEquals("GESTURE", top());
        final GesturePage page = (GesturePage) launcher.activePage;
        click(page.root, launcher.getString(R.string.swipe_up));
        // Index 1 of the labels array is the entry that the test expects to be stored as "DIALER".
        final String phone = launcher.getResources().getStringArray(R.array.gesture_action_labels)[1];
        click(page.chooser, phone);
        assertEquals("DIALER", launcher.prefs.getString(R.string.pref_key__swipe_up_shortcut, null));
        // The gesture page's row now shows the chosen label.
        assertTrue(find(page.root, TextView.class).stream().anyMatch(t -> phone.contentEquals(t.getText())));
        // The first back leaves the gesture page and the second leaves settings, so home is on top
        // again.
        launcher.onBackPressed();
        launcher.onBackPressed();
        assertNull(top());

        swipe(0, -120);
        final Intent dial = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer opens with a bare "tel:" URI and no number.
        assertEquals(Uri.parse("tel:"), dial.getData());
    }

    // Clicks the view whose own text, or whose row's text, is the given one.
    private static void click(final View root, final String text) {
        // Searches depth-first and stops at the first match; a text view without a click listener
        // hands the click to its parent row.
        for (final TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
                return;
            }
        }
        // Fails the test rather than clicking nothing.
        throw new AssertionError("no " + text);
    }

    @Test
    public void onlyRealSwipesAndLongPressesAct() {
        startHome();
        final int slop = ViewConfiguration.get(launcher).getScaledTouchSlop();
        // A move within the slop, a short diagonal (neither axis reaches the slop), a slow drag and
        // mostly sideways swipes run no shortcut; a single tap is no double tap.
        swipe(0, slop - 2);
        swipe(slop - 4, slop - 4);
        // Six moves 450 ms apart cover 120 px in 2.7 s, about 44 px/s, which the test expects to
        // run nothing.
        stroke(20, 20, 0, 120, 6, 450);
        idle(400);
        // Horizontal distance is larger than vertical, so neither swipe counts as vertical.
        swipe(120, 80);
        swipe(-120, 80);
        stroke(20, 20, 0, 0, 1, 30);
        idle(400);
        assertNull(top());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // A finger held past the long-press timeout shrinks the pager.
        stroke(20, 20, 0, 0, 1, 300);
        idle(400);
        assertFalse(SharedState.pagerShrunk);
        // Held 700 ms, which is past the timeout.
        stroke(20, 20, 0, 0, 1, 700);
        idle(400);
        assertTrue(SharedState.pagerShrunk);
        // A shrunk pager also stops taking touches.
        assertFalse(launcher.pager.touchEnabled);
    }

    @Test
    public void noneAndUnknownNamesDoNothing() {
        startHome();
        for (final String name : new String[] {"NONE", "SOMETHING_ELSE"}) {
            // The stored name replaces the default swipe-down shortcut; the test expects neither
            // value to open a page or start an activity.
            launcher.prefs.putString(R.string.pref_key__swipe_down_shortcut, name);
            swipe(0, 120);
            assertNull(top());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }
}

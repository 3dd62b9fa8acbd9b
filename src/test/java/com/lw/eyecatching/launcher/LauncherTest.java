/*
 * Base class for the launcher's Robolectric tests. Before each test it installs a fresh
 * PrefsHolder and clears statics that earlier tests left behind. start() builds the Launcher
 * through create, start, resume and visible, then runs its early delayed posts. Helpers advance
 * the paused main looper by a given time and collect the views of a type from a view tree.
 */
package com.lw.eyecatching.launcher;

import android.view.View;
import android.view.ViewGroup;

import ads.ConsentManager;

import com.google.android.ump.UserMessagingPlatform;

import core.AppLoader;
import core.PrefsHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// Starts the Launcher behind the package check: the test's own call sets PrefsHolder.instance
// before the activity is created, then onCreate runs on as the program joins it.
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {

    /**
     * Set by start, and only used by subclasses after they have called it.
     */
    protected ActivityController<Launcher> controller;
    protected Launcher launcher;

    @Before
    public void behindThePackageCheck() {
        PrefsHolder.instance = new PrefsHolder(RuntimeEnvironment.getApplication());
        // Statics that outlive an activity, and so one test, in the shared sandbox.
        Launcher.viewStack.clear();
        AppLoader.instance = null;
        ConsentManager.instance = null;
        UserMessagingPlatform.consentGranted = false;
    }

    protected Launcher start() {
        // All four lifecycle steps run before the activity is read; idle(400) then runs the posts
        // due in that time, such as the widgets' reads after attach.
        controller = Robolectric.buildActivity(Launcher.class).create().start().resume().visible();
        launcher = controller.get();
        idle(400);
        return launcher;
    }

    protected static void idle(final long millis) {
        // Runs the main-looper tasks due within the given time and moves its clock forward, so
        // delayed posts and touch timestamps follow that clock.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static <T> List<T> find(final View view, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        // Parent comes before children and the root itself counts, so find(view, View.class)
        // always starts with view.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // Only view groups are descended into; any other view ends the recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}

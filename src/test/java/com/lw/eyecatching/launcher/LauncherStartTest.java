/*
 * Starts the launcher once and checks its home screen. The activity registers itself as
 * Launcher.instance, the pager has two pages, and page 0's frame holds exactly one of each widget
 * type. It also checks the settings-bar labels under the default English resources and the type of
 * the fragment holder.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import app.widget.FrameView;
import app.widget.RingIndicatorView;
import app.widget.SpinnerView;
import app.widget.SpinnerView2;
import app.widget.StatusView;
import app.widget.StorageInfoView;
import app.widget.WeatherView;

import org.junit.Test;

// Job: the Launcher starts under its host and shows the home screen.
public class LauncherStartTest extends LauncherTest {

    @Test
    public void startsBehindThePackageCheckWithTheHomeScreen() {
        start();
        assertSame(launcher, Launcher.instance);
        assertNotNull(launcher.findViewById(R.id.pager));
        // The adapter holds two pages, but only page 0's widgets are checked.
        assertEquals(2, launcher.pager.getAdapter().getCount());
        final ViewGroup page0 = (ViewGroup) launcher.pager.getChildAt(0);
        final FrameView frame = (FrameView) page0.getChildAt(0);
        for (final Class<?> type : new Class<?>[] {ClockView.class, DateWidgetView.class, BatteryView.class,
                StatusView.class, StorageInfoView.class, WeatherView.class, RingIndicatorView.class,
                SpinnerView.class, SpinnerView2.class}) {
            // The class name is the failure message, so a missing or doubled widget is named in
            // the failure.
            assertEquals(type.getSimpleName(), 1, find(frame, type).size());
        }
        // The field and the view looked up by id must be the same object.
        assertSame(launcher.backgroundSetting, launcher.findViewById(R.id.backgroundSetting));
        assertEquals("Theme color", launcher.themeColorLabel.getText().toString());
        assertEquals("Wallpaper", launcher.wallpaperLabel.getText().toString());
        assertEquals("Settings", launcher.settingsLabel.getText().toString());
        assertTrue(launcher.findViewById(R.id.fragment_holder) instanceof RelativeLayout);
    }
}

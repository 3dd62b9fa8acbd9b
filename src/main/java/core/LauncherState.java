/*
 * A single process-wide registry of the views that must react to global changes, so code outside
 * the activity can reach them through instance. The lists are raw ArrayLists, and readers must
 * treat null as empty, as refreshSpinners does.
 */
package core;

import app.spinner.SpinnerTarget;

import battery.BatteryWidget;

import clock.ClockWidget;

import com.lw.eyecatching.launcher.R;

import date.DateWidget;

import java.util.ArrayList;

import label.LabelTarget;

import status.StatusWidget;

import storage.StorageWidget;

import ui.ThemeManager;

// The home views Launcher passes theme, font, locale and status changes to. It outlives the
// activity; onCreate empties the lists. Each list stays null until something is added.
public class LauncherState {

    public static final LauncherState instance = new LauncherState();

    // ShortcutViews of the home slots.
    public ArrayList shortcuts;
    // LocaleAware panels (the weather views).
    public ArrayList panels;
    // SpinnerTargets (the dials).
    public ArrayList spinners;
    // LabelTargets, filled by track().
    public ArrayList labels;

    public ClockWidget clockWidget;
    public DateWidget dateWidget;
    public BatteryWidget batteryWidget;
    public StorageWidget storageWidget;
    public StatusWidget statusWidget;
    public ThemeManager themeManager;

    public final void track(LabelTarget target) {
        // Created on the first add, like the other lists.
        if (labels == null) {
            labels = new ArrayList();
        }
        labels.add(target);
    }

    // Passes the animation setting to every dial, so a change reaches them on the next start.
    public final void refreshSpinners() {
        if (spinners != null) {
            // Read once before the loop, so every dial gets the same value; with nothing stored
            // the default is true, which means spinning.
            final boolean spinning = PrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__animation_status, true);
            // The raw list is cast here, so an entry that is not a SpinnerTarget throws
            // ClassCastException.
            for (final SpinnerTarget target : (ArrayList<SpinnerTarget>) spinners) {
                target.setSpinning(spinning);
            }
        }
    }
}

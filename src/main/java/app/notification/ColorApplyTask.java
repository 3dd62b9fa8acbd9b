/*
 * Runs a color change as a background task while a loading view is shown. onPreExecute swaps the
 * target page's container to its progressView and sets loading, doInBackground runs
 * runInBackground off the UI thread, and onPostExecute hands over to applyResult, which clears
 * loading and puts contentView back. The mode sets both the work done and the class target is cast
 * to: MapPanel for 0, NotificationPanel otherwise. A target of the wrong class throws
 * ClassCastException as early as onPreExecute.
 */
package app.notification;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import app.map.MapPanel;
import app.settings.NotificationPanel;

import core.DeviceStatus;
import core.LauncherState;
import core.SettingsPage;

import list.ThemeListener;

import shortcut.ShortcutItem;
import shortcut.ShortcutView;

import ui.ThemeManager;

import java.util.ArrayList;

// Mode 0 stores the notification color, any other mode the theme color
public final class ColorApplyTask extends AsyncTask<Void, Void, Void> {

    public final String colorHex;
    public final int mode;
    public final SettingsPage target;

    public ColorApplyTask(SettingsPage target, String colorHex, int mode) {
        this.mode = mode;
        this.target = target;
        this.colorHex = colorHex;
    }

    /**
     * Runs on the worker thread. Every exception is swallowed, so onPostExecute still runs and the
     * page leaves its loading state even when saving fails.
     */
    public final void runInBackground() {
        switch (mode) {
            case 0: {
                try {
                    // The two-second sleep keeps the progress view up before the color is saved;
                    // an interrupt only ends the wait early.
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {
                }

                try {
                    // The in-memory field and the stored preference get the same value, the field
                    // first.
                    Launcher.instance.notificationColor = colorHex;
                    Launcher.instance.prefs.putString(R.string.pref_key__notification_color, colorHex);
                } catch (Exception ignored) {
                }
            }
            break;
            default: {
                try {
                    NotificationPanel.updateAfterDelay((NotificationPanel) target, colorHex);
                } catch (Exception ignored) {
                }
            }
            break;
        }
    }

    /**
     * Runs on the UI thread, called from onPostExecute. removeAllViews comes before each addView
     * so progressView is dropped and contentView has no parent, because adding a view that still
     * has a parent throws IllegalStateException.
     */
    public final void applyResult(Void v) {
        switch (mode) {
            case 0: {
                super.onPostExecute(v);
                MapPanel page = (MapPanel) target;
                page.loading = false;
                page.container.removeAllViews();
                page.container.setVisibility(View.VISIBLE);
                LauncherState state = Launcher.launcherState;
                String color = Launcher.instance.getNotificationColor();
                // Each shortcut is cast to ShortcutView, given the new color and invalidated so it
                // redraws. A null list skips this step.
                ArrayList shortcuts = state.shortcuts;
                if (shortcuts != null) {
                    for (ShortcutItem item : (ArrayList<ShortcutItem>) shortcuts) {
                        ShortcutView view = (ShortcutView) item;
                        view.notificationColor = color;
                        view.invalidate();
                    }
                }
                // The theme manager and its adapter are refreshed only when they exist.
                ThemeManager themeManager = state.themeManager;
                if (themeManager != null) {
                    themeManager.refresh();
                    ThemeListener appsAdapter = themeManager.adapter;
                    if (appsAdapter != null) {
                        appsAdapter.notifyDataSetChanged();
                    }
                }
                page.container.addView(page.contentView);
            }
            break;
            default: {
                super.onPostExecute(v);
                NotificationPanel page = (NotificationPanel) target;
                page.loading = false;
                page.container.removeAllViews();
                page.container.setVisibility(View.VISIBLE);
                Launcher.instance.setThemeColor(colorHex);
                page.container.addView(page.contentView);

                // From API 31 (Android 12) on, the container is cleared again and
                // DeviceStatus.reloadSettings runs without contentView being re-added. On older
                // versions contentView is added back after the second clear. Both paths end by
                // showing the settings ad.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    page.loading = false;
                    page.container.removeAllViews();
                    page.container.setVisibility(View.VISIBLE);
                    Launcher.instance.setThemeColor(colorHex);
                    DeviceStatus.reloadSettings();
                    Launcher.instance.showSettingAd();
                } else {
                    page.loading = false;
                    page.container.removeAllViews();
                    page.container.setVisibility(View.VISIBLE);
                    Launcher.instance.setThemeColor(colorHex);
                    page.container.addView(page.contentView);
                    Launcher.instance.showSettingAd();
                }
            }
            break;
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        // Both branches do the same work. The task carries no value, so the result is always null.
        switch (mode) {
            case 0: {
                runInBackground();
            }
            return null;
            default: {
                runInBackground();
            }
            return null;
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground: the page shows only progressView and stays
        // flagged as loading until applyResult resets it.
        switch (mode) {
            case 0: {
                super.onPreExecute();
                MapPanel page = (MapPanel) target;
                page.container.removeAllViews();
                page.container.setVisibility(View.VISIBLE);
                page.container.addView(page.progressView);
                page.loading = true;
            }
            return;
            default: {
                super.onPreExecute();
                NotificationPanel page = (NotificationPanel) target;
                page.container.removeAllViews();
                page.container.setVisibility(View.VISIBLE);
                page.container.addView(page.progressView);
                page.loading = true;
            }
            return;
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        switch (mode) {
            case 0: {
                applyResult(result);
            }
            return;
            default: {
                applyResult(result);
            }
            return;
        }
    }
}

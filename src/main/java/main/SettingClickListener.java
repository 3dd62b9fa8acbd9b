package main;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

import app.settings.NotificationPanel;
import core.DeviceStatus;
import settings.SettingsView;

// The setting bar under the shrunk pager: kind 0 the bar itself, 1 the theme button, 2 the
// wallpaper button, 3 the settings button.
public final class SettingClickListener implements View.OnClickListener {

    public final Launcher launcher;
    public final int kind;

    public SettingClickListener(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // A tap beside the buttons leaves the shrunk mode.
                Launcher.expandPager();
                break;
            case 1: {
                final NotificationPanel page = new NotificationPanel();
                launcher.activePage = page;
                DeviceStatus.pushView(page.root, "THEME_COLOR");
                break;
            }
            case 2:
                SettingsView.openPage("WALLPAPER");
                break;
            case 3:
                DeviceStatus.openSettings();
                break;
        }
    }
}

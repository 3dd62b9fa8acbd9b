/*
 * Sends a tap to one of four actions, chosen by the kind fixed at construction. Kind 0 works for
 * any SettingsPage because it goes through the launcher's back handling. Kinds 1, 2 and every
 * other value cast the page to NotificationSettingsPanel, so building them with any other page
 * throws ClassCastException on the tap.
 */
package alerts;

import android.view.View;

import app.notification.NotificationSettingsPanel;

import com.lw.eyecatching.launcher.Launcher;

import core.SettingsPage;

/**
 * Taps on the notification pages. Kind 0 is a back button, the other kinds are the pop-up rows'
 * buttons and need a NotificationSettingsPanel.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final SettingsPage page;
    public final int kind;

    public NotificationClickListener(SettingsPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The page's handleBack runs first, so an open pop-up row closes before the page.
                Launcher.instance.onBackPressed();
                break;
            case 1:
                ((NotificationSettingsPanel) page).openListenerSettings();
                break;
            case 2:
                ((NotificationSettingsPanel) page).removeAccessPopup();
                break;
            // Every kind other than 0, 1 or 2, negative values included, lands here.
            default:
                ((NotificationSettingsPanel) page).removeTypePopup();
                break;
        }
    }
}

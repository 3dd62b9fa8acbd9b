/*
 * Keeps the state of the notification settings page: three setting rows, a light or dark color
 * set, and two optional popup rows shown inside container. buildItems creates the items list and
 * must run before addItem is called on its own. Popups close through closeOpenPopup, which also
 * answers the back key, or through the targeted remove methods. The two option handlers store the
 * notification type, refresh the theme and then close typePopup. isListenerDisabled reports
 * whether the NLService listener has notification access, and openListenerSettings opens the
 * screen where access is granted.
 */
package app.notification;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;
import com.lw.eyecatching.launcher.utils.NLService;

import java.util.ArrayList;

import app.panel.NotificationItem;

import core.DeviceStatus;
import core.SettingsPage;

/**
 * accessPopup and typePopup are each either null or a view that may be attached to container. Removal
 * always checks the parent first, so detached rows are left alone.
 */
public class NotificationSettingsPanel extends SettingsPage {

    /**
     * The parent the popup rows must be attached to before any removal method detaches them.
     */
    public RelativeLayout container;
    /**
     * Hex color strings with no leading '#', all set together by buildItems from the dark mode
     * preference.
     */
    public String textColor;
    public String iconColor;
    public String dividerColor;

    public String backgroundColor;
    public RelativeLayout accessPopup;
    public RelativeLayout typePopup;
    /**
     * Raw list of NotificationItem rows, replaced by a new list on every buildItems call.
     */
    public ArrayList items;

    // True when NLService is not among the enabled notification listeners
    public static boolean isListenerDisabled(Launcher launcher) {
        ComponentName name = new ComponentName(launcher, NLService.class);
        // The secure setting lists the enabled listeners as flattened component names. A substring
        // match on NLService's flattened name decides the result, and a null setting counts as
        // disabled.
        String enabled = Settings.Secure.getString(launcher.getContentResolver(), "enabled_notification_listeners");
        boolean disabled;
        if (enabled != null && enabled.contains(name.flattenToString())) {
            disabled = false;
        } else {
            disabled = true;
        }

        return disabled;
    }

    // Removes the first shown row, returns whether one was removed
    public final boolean closeOpenPopup() {
        // accessPopup is checked before typePopup, so when both are shown one call removes only
        // accessPopup. A banner ad is shown on every path, even when nothing was removed.
        View row = accessPopup;
        // A row attached to some other parent is neither removed nor cleared from its field.
        if (row != null && row.getParent() != null && accessPopup.getParent() == container) {
            container.removeView(accessPopup);
            accessPopup = null;
            Launcher.instance.showBannerAd();
            return true;
        }

        row = typePopup;
        if (row != null && row.getParent() != null && typePopup.getParent() == container) {
            container.removeView(typePopup);
            typePopup = null;
            Launcher.instance.showBannerAd();
            return true;
        }

        Launcher.instance.showBannerAd();
        return false;
    }

    /**
     * items must already exist, so buildItems has to run first; each new row starts unselected and
     * not highlighted.
     */
    public final void addItem(int iconRes, String title, String key) {
        NotificationItem item = new NotificationItem();
        item.title = title;
        item.key = key;
        item.iconRes = iconRes;
        item.selected = false;
        item.highlighted = false;
        items.add(item);
    }

    public final void buildItems() {
        prepare();
        // A fresh list on each call keeps a rebuild from duplicating the three rows.
        items = new ArrayList();
        addItem(R.drawable.ic_notification, Launcher.instance.getResources().getString(R.string.notification), "NOTIFICATION");
        addItem(R.drawable.setting_ic_notification_color, Launcher.instance.getResources().getString(R.string.notification_color), "NOTIFICATION_COLOR");
        addItem(R.drawable.setting_ic_notification_type, Launcher.instance.getResources().getString(R.string.notification_type), "NOTIFICATION_TYPE");
        // The preference defaults to true, so with nothing saved the dark set is used: background
        // 000000, text FFFFFF, icons D3D3D3.
        if (prefs.getBoolean(R.string.pref_key__dark_mode, true)) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            iconColor = "D3D3D3";
            dividerColor = "282828";
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            iconColor = "000000";
            dividerColor = "E8E8E8";
        }
        // Both bar colors are set to the page background.
        DeviceStatus.setBarColors(backgroundColor, backgroundColor);
        DeviceStatus.applyPanelTheme();
    }

    public final void openListenerSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no matching settings activity, accessPopup stays and nothing starts, but the banner ad
        // is still shown.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            // accessPopup is detached before the settings screen starts, but on this path the
            // banner is shown only once, at the end.
            if (container != null && accessPopup != null && accessPopup.getParent() == container) {
                container.removeView(accessPopup);
                accessPopup = null;
            }

            activity.startActivity(intent);
        }

        Launcher.instance.showBannerAd();
    }

    /**
     * Keeps the two radio buttons exclusive. Checking the second unchecks the first and sets the
     * type to true, while unchecking it sets false. The theme is refreshed after every change, and
     * the banner is shown only if typePopup was attached and removed.
     */
    public final void onSecondOptionChanged(AppCompatRadioButton first, AppCompatRadioButton second) {
        if (second.isChecked()) {
            first.setChecked(false);
            Launcher.instance.setNotificationType(true);
        } else {
            Launcher.instance.setNotificationType(false);
        }

        Launcher.refreshTheme();
        if (container != null && typePopup != null && typePopup.getParent() == container) {
            container.removeView(typePopup);
            typePopup = null;
            Launcher.instance.showBannerAd();
        }
    }

    /**
     * Mirror of onSecondOptionChanged: first checked sets the type to false and unchecks the
     * second; first unchecked sets true.
     */
    public final void onFirstOptionChanged(AppCompatRadioButton first, AppCompatRadioButton second) {
        if (first.isChecked()) {
            second.setChecked(false);
            Launcher.instance.setNotificationType(false);
        } else {
            Launcher.instance.setNotificationType(true);
        }

        Launcher.refreshTheme();
        if (container != null && typePopup != null && typePopup.getParent() == container) {
            container.removeView(typePopup);
            typePopup = null;
            Launcher.instance.showBannerAd();
        }
    }

    /**
     * Unlike closeOpenPopup, this shows the banner only when a row was actually removed.
     */
    public final void removeAccessPopup() {
        if (container != null && accessPopup != null && accessPopup.getParent() == container) {
            container.removeView(accessPopup);
            accessPopup = null;
            Launcher.instance.showBannerAd();
        }
    }

    /**
     * Same rule as removeAccessPopup, applied to typePopup.
     */
    public final void removeTypePopup() {
        if (container != null && typePopup != null && typePopup.getParent() == container) {
            container.removeView(typePopup);
            typePopup = null;
            Launcher.instance.showBannerAd();
        }
    }

    /**
     * Returns true only when closeOpenPopup removed a row; with no row open it returns false,
     * after the banner has still been shown.
     */
    @Override
    public boolean handleBack() {
        return closeOpenPopup();
    }
}

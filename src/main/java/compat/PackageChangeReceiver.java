/*
 * On a package broadcast, reloads the installed apps through the shared AppLoader, creating it
 * from the target on first use. It then tells the apps page's adapter that its data changed, if
 * that page exists. The target must be a Launcher whenever no loader exists yet, because it is
 * cast for the constructor.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lw.eyecatching.launcher.Launcher;

import core.AppLoader;

import ui.ThemeManager;

// Launcher's package receiver (kind 4, target = Launcher). Its filter only delivers PACKAGE_ADDED
// and PACKAGE_FULLY_REMOVED, and either one loads the installed-app list again as onCreate does,
// then refreshes the apps page's list as ColorApplyTask does.
public final class PackageChangeReceiver extends BroadcastReceiver {

    public final Object target;
    public final int kind;

    public PackageChangeReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLoader loader = AppLoader.instance;
        if (loader == null) {
            loader = new AppLoader((Launcher) target);
            // Storing the new loader in AppLoader.instance lets later broadcasts reuse it.
            AppLoader.instance = loader;
        }
        loader.load();
        final ThemeManager themeManager = Launcher.launcherState.themeManager;
        // With no themeManager there is no list to refresh, so that step is skipped.
        if (themeManager != null) {
            themeManager.adapter.notifyDataSetChanged();
        }
    }
}

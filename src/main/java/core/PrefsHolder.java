/*
 * Builds the three process-wide stores together in one constructor and exposes them through the
 * static instance.
 */
package core;

import android.content.Context;

import data.LauncherConfig;

// The process-wide settings, app cache and database. Only a caller sets instance; getInstance()
// never makes one.
public class PrefsHolder {

    public static PrefsHolder instance;

    public final AppServices prefs;
    public final AppCache appCache;

    // Also opens the database, since Launcher reads LauncherConfig.instance right after making
    // its holder.
    public PrefsHolder(Context context) {
        prefs = new AppServices(context);
        appCache = new AppCache();
        // Given the application context, so the database does not hold on to the activity.
        LauncherConfig.instance = new LauncherConfig(context.getApplicationContext());
    }

    public static PrefsHolder getInstance() {
        // Null until a caller assigns instance.
        return instance;
    }
}

/*
 * Copies the apps held in PrefsHolder's app cache into a new LinkedList for the caller.
 */
package applist;

import core.AppServices;
import core.PrefsHolder;

import java.util.LinkedList;

public class AppListLoader {

    // A new list of the launchable apps AppLoader found, a copy callers may change.
    public static LinkedList load(AppServices prefs) {
        return new LinkedList(PrefsHolder.getInstance().appCache.apps);
    }
}

package applist;

import core.AppServices;
import core.PrefsHolder;

import java.util.LinkedList;

public class AppListLoader {

    // A new list of the launchable apps AppLoader found; callers clear and refill what they get.
    public static LinkedList load(AppServices prefs) {
        return new LinkedList(PrefsHolder.getInstance().appCache.apps);
    }
}

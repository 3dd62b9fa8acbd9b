package core;

import java.util.HashSet;

// App state shared by the launcher's classes.
public class SharedState {

    // Keys of the locked apps, as activity + "##" + package, from LauncherConfig.getLockedApps().
    public static HashSet lockedApps;
    // True while the home pager is shrunk (Launcher.shrinkPager / expandPager).
    public static boolean pagerShrunk;
    // Set in Launcher.onCreate; only checked for null before the pager is shown or hidden.
    public static Object homeCreated;
}

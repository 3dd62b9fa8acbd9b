package com.bumptech.glide;

import java.util.HashSet;

// App state shared by the launcher's classes.
public class c_2 {

    // Keys of the locked apps, as activity + "##" + package, from LauncherConfig.getLockedApps().
    public static HashSet d;
    // True while the home pager is shrunk (Launcher.shrinkPager / expandPager).
    public static boolean e;
    // Set in Launcher.onCreate; only checked for null before the pager is shown or hidden.
    public static Object f;
}

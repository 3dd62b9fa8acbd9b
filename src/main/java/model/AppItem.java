package model;

// One app as the launcher lists it: a home slot, a search result or an entry of the app cache.
public class AppItem {

    // Always false where the code sets it.
    public boolean e;
    // The label shown for the app.
    public String label;
    // The package name.
    public String packageName;
    // The activity class name; null launches the package's default activity.
    public String activityName;
}

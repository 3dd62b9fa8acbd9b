/*
 * Asks the PackageManager for every activity that answers MAIN with LAUNCHER and writes one
 * AppItem per match into the AppCache owned by PrefsHolder. load() reaches the cache through
 * PrefsHolder.getInstance(), so the holder must be set before it runs. It clears the list first,
 * so running it again never duplicates items.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

import model.AppItem;

// Fills the app cache with every launchable activity.
public class AppLoader {

    public static AppLoader instance;

    // The application context, since the static instance outlives the activity.
    public final Context context;

    public AppLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    // Replaces the cached list with one item per MAIN/LAUNCHER activity.
    public final void load() {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The list is shared, so other readers see it empty or half filled until the loop ends.
        final ArrayList apps = PrefsHolder.getInstance().appCache.apps;
        apps.clear();
        // Flags 0 ask for no extra filtering; every matching activity comes back.
        for (final ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            final AppItem item = new AppItem();
            // loadLabel returns a CharSequence that is resolved from the app's resources, so it
            // follows the current locale.
            item.label = info.loadLabel(packageManager).toString();
            item.packageName = info.activityInfo.packageName;
            item.activityName = info.activityInfo.name;
            item.e = false;
            apps.add(item);
        }
    }
}

package core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bumptech.glide.k_2;

import java.util.ArrayList;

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
        final ArrayList apps = PrefsHolder.getInstance().appCache.apps;
        apps.clear();
        for (final ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            final k_2 item = new k_2();
            item.f = info.loadLabel(packageManager).toString();
            item.g = info.activityInfo.packageName;
            item.h = info.activityInfo.name;
            item.e = false;
            apps.add(item);
        }
    }
}

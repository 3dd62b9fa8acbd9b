package defaults;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.provider.Settings;

import com.lw.eyecatching.launcher.Launcher;

import data.LauncherConfig;
import model.AppItem;

import java.util.ArrayList;
import java.util.List;

// The default apps of the six home slots: the device's phone, messages, browser, camera, gallery
// and settings apps, in slot order (slot 3 is the camera slot). Apps the device lacks are left out.
public class DefaultApps {

    public List load(Launcher launcher) {
        final Intent[] intents = {
                new Intent(Intent.ACTION_DIAL),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER),
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY),
                new Intent(Settings.ACTION_SETTINGS)
        };
        final PackageManager packageManager = launcher.getPackageManager();
        final ArrayList apps = new ArrayList();
        for (Intent intent : intents) {
            final ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                final AppItem app = new AppItem();
                app.label = info.loadLabel(packageManager).toString();
                app.packageName = info.activityInfo.packageName;
                app.activityName = info.activityInfo.name;
                app.e = false;
                apps.add(app);
            }
        }
        // Replaces the stored home apps, which onCreate reads back after a reset's restart.
        LauncherConfig.instance.saveApps(apps);
        return apps;
    }
}

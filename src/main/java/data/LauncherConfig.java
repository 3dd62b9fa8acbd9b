package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import model.AppItem;

// The launcher's database: the home apps, the locked and hidden apps, and notes. PrefsHolder
// opens it.
public class LauncherConfig extends SQLiteOpenHelper {

    public static LauncherConfig instance;
    public static String configVersion = "26.0";

    public final SQLiteDatabase db;

    // The file is named after the package, "com_lw_eyecatching_launcher.db".
    public LauncherConfig(Context context) {
        super(context, context.getPackageName().replace(".", "_") + ".db", null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table TAB_ALL_APPS (COL_ALL_APPS_NAME TEXT, COL_ALL_APPS_PACKG TEXT, COL_ALL_APPS_ACTIVITY TEXT)");
        database.execSQL("create table TAB_LOCKED_APPS (COL_ALL_APPS_PACKG TEXT, COL_ALL_APPS_ACTIVITY TEXT)");
        database.execSQL("create table TAB_HIDDEN_APPS (COL_ALL_APPS_PACKG TEXT, COL_ALL_APPS_ACTIVITY TEXT)");
        database.execSQL("create table TAB_NOTES (COL_NOTES TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Version 1 is the only schema, so there is nothing to upgrade.
    }

    // The home apps in the order they were stored.
    public final ArrayList getApps() {
        final ArrayList apps = new ArrayList();
        final Cursor cursor = db.rawQuery(
                "select COL_ALL_APPS_NAME, COL_ALL_APPS_PACKG, COL_ALL_APPS_ACTIVITY from TAB_ALL_APPS", null);
        while (cursor.moveToNext()) {
            final AppItem item = new AppItem();
            item.label = cursor.getString(0);
            item.packageName = cursor.getString(1);
            item.activityName = cursor.getString(2);
            item.e = false;
            apps.add(item);
        }
        cursor.close();
        return apps;
    }

    // Replaces the stored home apps.
    public final void saveApps(List apps) {
        db.execSQL("delete from TAB_ALL_APPS");
        for (final Object item : apps) {
            addApp((AppItem) item);
        }
    }

    public final void addApp(AppItem item) {
        db.execSQL("insert into TAB_ALL_APPS (COL_ALL_APPS_NAME, COL_ALL_APPS_PACKG, COL_ALL_APPS_ACTIVITY) values (?, ?, ?)",
                new Object[]{item.label, item.packageName, item.activityName});
    }

    // Keys as activity + "##" + package.
    public final HashSet getLockedApps() {
        final HashSet lockedApps = new HashSet();
        final Cursor cursor = db.rawQuery("select COL_ALL_APPS_PACKG, COL_ALL_APPS_ACTIVITY from TAB_LOCKED_APPS", null);
        while (cursor.moveToNext()) {
            lockedApps.add(cursor.getString(1) + "##" + cursor.getString(0));
        }
        cursor.close();
        return lockedApps;
    }
}

/*
 * Static helpers that all reach the running activity through Launcher.instance, so that field must
 * be set before any of them runs. Most touch views or the window and therefore belong on the main
 * thread. Page navigation keeps Launcher's fragmentHolder and viewStack in step: pushView adds to
 * both, closeAllPages clears both, and reloadSettings rebuilds only the holder. Settings writes go
 * through Launcher.instance.prefs, an AppServices, and analytics calls go to
 * Analytics.getTracker(). The remaining helpers read device state: network switches, battery,
 * version, and dates for the weather panels.
 */
package core;

import analytics.Analytics;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.home.HomeScreenBuilder;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import data.LauncherConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import settings.SettingsView;

import model.AppItem;
import shortcut.ShortcutView;

// Helpers that work on the running Launcher.instance: its window, its page holder, its settings
// and the device's state. Colors are hex without '#' unless a method says otherwise.
public final class DeviceStatus {

    // Nothing sets it.
    public static ActivityStarter activityStarter;

    /**
     * One shared generator for the made-up forecast temperatures.
     */
    private static final Random random = new Random();

    // A color that does not parse leaves its bar as it is.
    public static void setBarColors(String statusHex, String navigationHex) {
        final Window window = Launcher.instance.getWindow();
        // Without this flag the window does not draw the bar backgrounds, so the colours set below
        // would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            // A hex string that does not parse throws IllegalArgumentException; each bar has its
            // own catch, so one bad colour does not stop the other.
            window.setStatusBarColor(Color.parseColor("#" + statusHex));
        } catch (IllegalArgumentException ignored) {
        }
        try {
            window.setNavigationBarColor(Color.parseColor("#" + navigationHex));
        } catch (IllegalArgumentException ignored) {
        }
    }

    // Dark bar icons on the light panel background, light ones in dark mode.
    public static void applyPanelTheme() {
        final View decorView = Launcher.instance.getWindow().getDecorView();
        // Both light-bar flags are set or cleared together, and masking keeps every other
        // visibility bit as it was.
        final int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Dark mode is assumed when nothing is stored.
        if (Launcher.instance.prefs.getBoolean(R.string.pref_key__dark_mode, true)) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~lightBars);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | lightBars);
        }
    }

    public static boolean isModernApi() {
        // True from API 23 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setRoundedBackground(View view, String fillHex, String strokeHex, int strokeWidth, int cornerRadius) {
        final GradientDrawable background = new GradientDrawable();
        // Unlike setBarColors, a colour that does not parse here throws IllegalArgumentException
        // to the caller.
        background.setColor(Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }

    // The size is in sp, raised by the user's font size offset; style is a Typeface style.
    public static void styleText(TextView textView, int sizeSp, int fontSizeOffset, String colorHex, Typeface typeface, int style) {
        // The one-argument setTextSize is in sp: a size of 14 with an offset of 2 gives 16 sp.
        textView.setTextSize(sizeSp + fontSizeOffset);
        textView.setTextColor(Color.parseColor("#" + colorHex));
        textView.setTypeface(typeface, style);
    }

    // Shows a page above the home screen and records its name; back pops the name again.
    public static void pushView(View page, String name) {
        // The holder and the stack must stay in step, because back pops the name of the page on
        // top.
        Launcher.instance.fragmentHolder.addView(page);
        Launcher.viewStack.push(name);
    }

    public static void openSettings() {
        pushView(SettingsView.create(), "SETTING");
    }

    // Rebuilds the open settings page, keeping the stack as it is.
    public static void reloadSettings() {
        final ViewGroup holder = Launcher.instance.fragmentHolder;
        // Drops every view in the holder, including pages above settings; afterwards the new
        // settings view is the only one.
        holder.removeAllViews();
        holder.addView(SettingsView.create());
    }

    // Puts the stored language into effect; with none stored the system's stays.
    public static void applyLocale() {
        final String code = Launcher.instance.prefs.getString(R.string.pref_key__language_code, "");
        if (!code.isEmpty()) {
            final Locale locale = new Locale(code);
            // Setting the default locale also changes getDayName's output, since it formats with
            // Locale.getDefault().
            Locale.setDefault(locale);
            final Resources resources = Launcher.instance.getResources();
            final Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // Strings loaded from the resources after this use the new locale; views already on
            // screen keep their text.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    // The battery's design capacity, such as "4000 mAh", from the system's power profile; ""
    // when it cannot be read.
    public static String getBatteryCapacity() {
        try {
            // PowerProfile is a hidden framework class reached by reflection. Any failure, from a
            // missing class to a null result that cannot be unboxed, lands in the catch.
            final Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            final Object profile = profileClass.getConstructor(Context.class).newInstance(Launcher.instance);
            final double capacity = (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
            // The cast truncates: 3999.9 gives "3999 mAh".
            return (int) capacity + " mAh";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isCharging() {
        // BatteryManager.isCharging needs API 23 or later.
        return ((BatteryManager) Launcher.instance.getSystemService(Context.BATTERY_SERVICE)).isCharging();
    }

    // A full-size overlay that blocks touches and shows a spinner over the text. The colors come
    // with their '#'.
    public static RelativeLayout createLoadingLayout(int width, int unit, String text, String backgroundColor, String textColor) {
        final Context context = Launcher.instance;
        final RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.parseColor(backgroundColor));
        layout.setClickable(true);

        final LinearLayout column = new LinearLayout(context);
        final RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        column.setLayoutParams(columnParams);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(column);

        final ProgressBar progressBar = new ProgressBar(context);
        // The spinner is a square one eighth of width on each side: a width of 1080 gives 135 px.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(width / 8, width / 8));
        column.addView(progressBar);

        final TextView label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // unit sets the gap between the spinner and the text below it.
        label.setPadding(0, unit, 0, 0);
        label.setText(text);
        label.setTextColor(Color.parseColor(textColor));
        column.addView(label);
        return layout;
    }

    // Stores the builder's theme defaults.
    public static void applyDefaults(HomeScreenBuilder builder) {
        // Written unconditionally, so these four keys lose any value the user chose;
        // PrefStore.setDefaultString, by contrast, writes only missing keys.
        final AppServices prefs = Launcher.instance.prefs;
        prefs.putString(R.string.pref_key__theme_color, builder.themeColorHex);
        prefs.putString(R.string.pref_key__font_name, builder.fontPath);
        prefs.putString(R.string.pref_key__font_color, builder.textColorHex);
        prefs.putString(R.string.pref_key__icon_shape_color, builder.accentColorHex);
    }

    // Allows the app open ad again half a minute later.
    public static void scheduleAppOpenAd() {
        // Runs after 30000 ms. The lambda reads Launcher.instance when it runs, so it acts on
        // whichever launcher exists at that time.
        Launcher.handler.postDelayed(() -> Launcher.instance.prefs.setAppOpenAdAllowed(true), 30000L);
    }

    // Closes every open page.
    public static void closeAllPages() {
        // Holder and stack are cleared together, so back finds nothing left to pop.
        Launcher.instance.fragmentHolder.removeAllViews();
        Launcher.viewStack.clear();
    }

    // The app picked for the map icon; the icon opens its package from now on.
    public static void setDefaultMapApp(String packageName, String activityName) {
        final AppServices prefs = Launcher.instance.prefs;
        prefs.putBoolean(R.string.pref_key__is_default_map_changed, true);
        prefs.putString(R.string.pref_key__default_map_activity_pkg, packageName);
    }

    // Adds a home app; it shows when the home screen is next built.
    public static void addAppItem(AppItem item) {
        // Goes into the in-memory list and into LauncherConfig, the database, so the item is still
        // there after a restart.
        Launcher.instance.appList.add(item);
        LauncherConfig.instance.addApp(item);
    }

    public static int getVersionCode() {
        try {
            // The versionCode of this app's own package; 0 if the lookup fails.
            return Launcher.instance.getPackageManager().getPackageInfo(Launcher.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // A made-up forecast: the low is 1 to 3 degrees below base, the high 1 to 3 above.
    public static int randomMinTemp(int base) {
        // Example with base 20: nextInt(3) gives 0 to 2, so the low is 19 down to 17 and
        // randomMaxTemp gives 21 to 23.
        return base - 1 - random.nextInt(3);
    }

    public static int randomMaxTemp(int base) {
        return base + 1 + random.nextInt(3);
    }

    // No page animations are part of the app, so every number gives the plain slide.
    public static ViewPager.PageTransformer getPageTransformer(int number) {
        return null;
    }

    // Back to the plain home screen: the edit bar hidden and no edit, drag or widget pick going on.
    public static void resetHomeState() {
        // The three flags are static on Launcher, so clearing them here resets them for every
        // reader at once.
        Launcher.instance.backgroundSetting.setVisibility(View.GONE);
        Launcher.editMode = false;
        Launcher.dragging = false;
        Launcher.widgetPicking = false;
    }

    public static boolean isWifiOn() {
        return ((WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static boolean isFlightModeOn() {
        // Any nonzero value counts as flight mode on, and 0 is assumed when the setting is
        // missing.
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileDataOn() {
        // Reads the "mobile_data" global setting; only 1 counts as on, and 0 is assumed when the
        // setting is missing.
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), "mobile_data", 0) == 1;
    }

    // The short weekday name of the day daysAhead from today, such as "Tue".
    public static String getDayName(int daysAhead) {
        final Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over months and years: 3 days after 30 December gives a day
        // in January.
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        // Formatted in the default locale, which applyLocale may have changed.
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    // Celsius to Fahrenheit; callers use it only when the unit is not "C".
    public static int toFahrenheit(int celsius) {
        // celsius * 9 is integer math and is then divided as a float: 21 gives 189 / 5.0 = 37.8,
        // plus 32 is 69.8, rounded to 70.
        return Math.round(celsius * 9 / 5.0F + 32);
    }

    // Day and month names are shown in English as given.
    public static String formatDayName(String englishName) {
        return englishName;
    }

    public static String formatMonthName(String englishName) {
        return englishName;
    }

    public static String formatSize(long bytes) {
        // A short, rounded size with units chosen for the launcher's current locale.
        return Formatter.formatShortFileSize(Launcher.instance, bytes);
    }

    // Records an action on a home widget (the event names the widget) with the analytics service.
    public static void postEvent(Object event, String action) {
        Analytics.getTracker().logEvent(action);
    }

    // Opens a package's launch activity; nothing happens for a package that has none.
    public static void openActivity(String packageName) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry or is not
        // installed.
        final Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK starts the app in its own task rather than the launcher's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.instance.startActivity(intent);
        }
    }

    // Starts the item's activity, or its package's launch activity when it names none. An app
    // that is not installed is not started.
    public static void openApp(AppItem item, View source) {
        Intent intent;
        // A stored activity gives an explicit MAIN/LAUNCHER intent for exactly that component, in
        // the same form AppLoader records.
        if (item.activityName != null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(item.packageName, item.activityName));
        } else {
            intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(item.packageName);
            if (intent == null) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An explicit component that no longer exists throws ActivityNotFoundException; the catch
        // swallows it, so a tap on a stale item does nothing.
        try {
            Launcher.instance.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // A tap on a home dial opens the apps page, as the apps label does.
    public static void handleWidgetTap() {
        // listPage is the page index that HomeScreenBuilder holds for the app list.
        Launcher.instance.pager.setCurrentItem(Launcher.instance.homeScreenBuilder.listPage);
    }

    public static void logEvent(Analytics tracker, String name) {
        tracker.logEvent(name);
    }

    public static void logTap() {
        Analytics.getTracker().logEvent("TAP");
    }

    public static boolean hasEntry(int index, List apps) {
        // False for a null list, an index at or past the end, or a null entry.
        return apps != null && index < apps.size() && apps.get(index) != null;
    }

    // The cell for the app at index, placed at the slot's position. A click opens the app when
    // the slot is clickable; home slots (editable) are listed so theme changes reach them.
    public static ShortcutView buildSlotView(List apps, int index, IconSlot slot) {
        // index must fall inside the list and hold an AppItem, which is what hasEntry checks.
        final AppItem item = (AppItem) apps.get(index);
        final ShortcutView view = new ShortcutView(Launcher.instance, item, slot);
        // Plain ViewGroup params carry only the size; setX and setY place the cell at the slot's
        // position.
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.itemWidth, slot.itemHeight));
        view.setX(slot.posX);
        view.setY(slot.posY);
        if (slot.clickable) {
            view.setOnClickListener(v -> openApp(item, v));
        }
        if (slot.editable) {
            final LauncherState state = LauncherState.instance;
            // Created on first use, like every LauncherState list.
            if (state.shortcuts == null) {
                state.shortcuts = new ArrayList();
            }
            state.shortcuts.add(view);
        }
        return view;
    }
}

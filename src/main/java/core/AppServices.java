/*
 * Typed getters and setters over PrefStore, each bound to one pref_key__ string resource with a
 * fixed default, so callers never handle key names or defaults. A read returns the default until
 * something stores the key, and writes go through PrefStore's put methods. The constructor also
 * publishes the object as the static instance.
 */
package core;

import android.content.Context;
import android.graphics.Typeface;

import com.lw.eyecatching.launcher.R;

// The settings the launcher reads under their own names, with their defaults.
public class AppServices extends PrefStore {

    // The last one made; PrefsHolder makes one per process.
    public static AppServices instance;

    public AppServices(Context context) {
        super(context);
        // Every construction overwrites instance, so it always points at the most recent
        // AppServices.
        instance = this;
    }

    // False, the default, keeps the launcher's own keyboard for search.
    public final boolean useDefaultKeyboard() {
        return getBoolean(R.string.pref_key__use_default_keyboard, false);
    }

    public final void setUseDefaultKeyboard(boolean useDefault) {
        putBoolean(R.string.pref_key__use_default_keyboard, useDefault);
    }

    // The custom keyboard's style, 1 or 2.
    public final int getKeyboardStyle() {
        return getInt(R.string.pref_key__keyboard_style, 1);
    }

    public final void setKeyboardStyle(int style) {
        putInt(R.string.pref_key__keyboard_style, style);
    }

    // The icon's size as a percent of its shape.
    public final int getIconWidthPercent() {
        // 100 makes the icon fill its shape; the two axes are separate, so 80 and 100 give a
        // narrower icon at full height.
        return getInt(R.string.pref_key__icon_width_per, 100);
    }

    public final int getIconHeightPercent() {
        return getInt(R.string.pref_key__icon_height_per, 100);
    }

    // Throws when the stored name is not a font in the assets; the callers then fall back.
    public final Typeface loadFont() {
        // createFromAsset takes a path relative to the assets folder, so a stored value has the
        // form of the default "fonts/Alata-Regular.ttf".
        return Typeface.createFromAsset(context.getAssets(),
                getString(R.string.pref_key__font_name, "fonts/Alata-Regular.ttf"));
    }

    public final void resetWallpaperState() {
        // Writes the marker "defaultWall" rather than removing the key.
        putString(R.string.pref_key__background, "defaultWall");
    }

    public final void resetTemperatureUnit() {
        // Back to Celsius, the same value as getTempUnit's default.
        putString(R.string.pref_key__temp_unit, "C");
    }

    public final void resetCallTime() {
        // Puts a fixed past timestamp in place of the last call time.
        putString(R.string.pref_key__temp_last_new_call_time, "01-01-2019 10:10:40 AM");
    }

    public final boolean isPasswordEnabled() {
        return getBoolean(R.string.pref_key__is_password_enabled, false);
    }

    public final void setPasswordEnabled(boolean enabled) {
        putBoolean(R.string.pref_key__is_password_enabled, enabled);
    }

    public final void setAppOpenAdAllowed(boolean allowed) {
        putBoolean(R.string.pref_key__app_open_ad_allowed, allowed);
    }

    public final boolean getNotificationType() {
        return getBoolean(R.string.pref_key__notification_type, true);
    }

    public final int loadWallpaperColor() {
        // An index, not a colour; 0 when nothing is stored.
        return getInt(R.string.pref_key__wallpaper_color_index, 0);
    }

    public final int getPagerAnimation() {
        // Default 9; DeviceStatus.getPageTransformer returns null for every number, so the value
        // changes nothing there.
        return getInt(R.string.pref_key__pager_animation_number, 9);
    }

    public final String getCity() {
        // Empty when no city is stored.
        return getString(R.string.pref_key__city, "");
    }

    // "C" for Celsius; the stored temperatures are Celsius.
    public final String getTempUnit() {
        return getString(R.string.pref_key__temp_unit, "C");
    }

    // The forecast for the next four days; the defaults are those of temp_min and temp_max.
    public final int getDay1Min() {
        return getInt(R.string.pref_key__day1_min, 5);
    }

    public final int getDay1Max() {
        return getInt(R.string.pref_key__day1_max, 10);
    }

    public final int getDay2Min() {
        return getInt(R.string.pref_key__day2_min, 5);
    }

    public final int getDay2Max() {
        return getInt(R.string.pref_key__day2_max, 10);
    }

    public final int getDay3Min() {
        return getInt(R.string.pref_key__day3_min, 5);
    }

    public final int getDay3Max() {
        return getInt(R.string.pref_key__day3_max, 10);
    }

    public final int getDay4Min() {
        return getInt(R.string.pref_key__day4_min, 5);
    }

    public final int getDay4Max() {
        return getInt(R.string.pref_key__day4_max, 10);
    }
}

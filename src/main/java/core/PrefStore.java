/*
 * A thin wrapper over the default SharedPreferences that takes keys as string resource ids and
 * resolves each one to its text on every call. Writes use apply(), so later reads see the new
 * value at once while the disk write happens in the background. Subclasses such as AppServices
 * build their typed accessors on these get and put methods.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings in the default shared preferences. Each key is the string resource the
// caller names; the pref_key__ strings hold their own names.
public class PrefStore {

    public final Context context;
    public final SharedPreferences preferences;

    public PrefStore(Context context) {
        // Using the application context keeps the store from holding an activity, and the default
        // preferences file is looked up from it.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public final String getString(int keyRes, String defaultValue) {
        // The default is returned only when the key is absent; a key stored with a different type
        // throws ClassCastException.
        return preferences.getString(context.getString(keyRes), defaultValue);
    }

    // A null value removes the key.
    public final void putString(int keyRes, String value) {
        preferences.edit().putString(context.getString(keyRes), value).apply();
    }

    public final int getInt(int keyRes, int defaultValue) {
        return preferences.getInt(context.getString(keyRes), defaultValue);
    }

    public final void putInt(int keyRes, int value) {
        preferences.edit().putInt(context.getString(keyRes), value).apply();
    }

    public final boolean getBoolean(int keyRes, boolean defaultValue) {
        return preferences.getBoolean(context.getString(keyRes), defaultValue);
    }

    public final void putBoolean(int keyRes, boolean value) {
        preferences.edit().putBoolean(context.getString(keyRes), value).apply();
    }

    // The setDefault methods write only a key that is not stored yet.
    public final void setDefaultString(int keyRes, String value) {
        // Example: with a colour already stored as "FF0000", a call with "00FF00" leaves it
        // unchanged; on a fresh install the same call writes "00FF00".
        if (!preferences.contains(context.getString(keyRes))) {
            putString(keyRes, value);
        }
    }

    public final void setDefaultBoolean(int keyRes, boolean value) {
        if (!preferences.contains(context.getString(keyRes))) {
            putBoolean(keyRes, value);
        }
    }

    // Colors are hex without '#'.
    public final void setDefaultColor(int keyRes, String hex) {
        // Delegates unchanged, so the value is stored exactly as given.
        setDefaultString(keyRes, hex);
    }
}

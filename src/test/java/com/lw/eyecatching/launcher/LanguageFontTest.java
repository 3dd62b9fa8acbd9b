/*
 * Exercises the language picker and the font choice through the launcher's UI and the prefs held
 * by PrefsHolder. The language test opens settings and then the language page, and records every
 * preference write while a language row is tapped. It then checks the stored name and code, the
 * applied locale, the relabelled views, the emptied page stack, and the activity being replaced
 * after a short idle. The font test sets a font path and reads the loaded typeface's source
 * through Robolectric's legacy typeface shadow. It also checks that a path with no asset falls
 * back to Lato in both the prefs and the typeface.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.language.picker.LanguageBackHandler;
import app.widget.DateWidgetView;

import core.AppServices;
import core.PrefsHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

// Jobs: the language picker (prefs, locale, labels, restart) and the chosen font.
public class LanguageFontTest extends LauncherTest {

    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private Launcher startPastTerms() {
        // Marks the terms dialog as handled on the fresh PrefsHolder that LauncherTest installs,
        // so start goes straight to home.
        PrefsHolder.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        return start();
    }

    private static TextView text(final View root, final String text) {
        for (final TextView view : find(root, TextView.class)) {
            // Needs an exact match of the whole text and returns the first one in depth-first
            // order; the caller decides whether to click it or its parent.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static String fontPath(final Typeface typeface) {
        // The legacy shadow reports the asset path a typeface was created from as its family name,
        // so the test can compare paths.
        return ((ShadowLegacyTypeface) shadowOf(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void aLanguageTappedInThePickerIsStoredAppliedAndRestarts() {
        startPastTerms();
        // backSetting opens the settings page, whose Language row is then found by its label.
        launcher.findViewById(R.id.backSetting).performClick();
        text(launcher.fragmentHolder, launcher.getString(R.string.language)).performClick();
        assertEquals("LANGUAGE", Launcher.viewStack.peek());
        assertTrue(launcher.activePage instanceof LanguageBackHandler);
        // Gives the picker time to fill its list before the row is searched for.
        idle(100);
        // The wrong label shows that the later text comes from the language change and is not left
        // over from start.
        launcher.themeColorLabel.setText("stale");
        final AppServices prefs = PrefsHolder.instance.prefs;
        final List<String> written = new ArrayList<>();
        final SharedPreferences.OnSharedPreferenceChangeListener listener =
                (preferences, key) -> written.add(key + "=" + preferences.getAll().get(key));
        prefs.preferences.registerOnSharedPreferenceChangeListener(listener);

        ((View) text(launcher.fragmentHolder, "Français").getParent()).performClick();
        assertEquals("Français", prefs.getString(R.string.pref_key__language_name, null));
        assertEquals("fr", prefs.getString(R.string.pref_key__language_code, null));
        // resetLanguage clears the flag again once the language is in effect.
        assertTrue(written.contains(launcher.getString(R.string.pref_key__is_language_changed) + "=true"));
        assertFalse(prefs.getBoolean(R.string.pref_key__is_language_changed, true));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", launcher.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(launcher.getString(R.string.languageset), ShadowToast.getTextOfLatestToast());
        // The label is reset from resources after the change.
        assertEquals(launcher.getString(R.string.themeColor), launcher.themeColorLabel.getText().toString());
        // The picker is closed: nothing is left in the holder and nothing on the stack.
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertTrue(Launcher.viewStack.isEmpty());

        assertSame(launcher, Launcher.instance);
        // After 10 ms the restart has replaced the activity, so Launcher.instance refers to a new
        // one.
        idle(10);
        assertNotSame(launcher, Launcher.instance);
    }

    @Test
    public void aFontNameLoadsFromTheAssetsOrFallsBackToLato() {
        startPastTerms();
        final AppServices prefs = PrefsHolder.instance.prefs;
        // The path is stored as given and used to load the typeface.
        launcher.setFontName("fonts/ZCOOLQingKeHuangYou-Regular.ttf");
        assertEquals("fonts/ZCOOLQingKeHuangYou-Regular.ttf", prefs.getString(R.string.pref_key__font_name, null));
        assertEquals("fonts/ZCOOLQingKeHuangYou-Regular.ttf", fontPath(launcher.getFont()));
        // applyFont hands the loaded typeface to the date widget and the settings label;
        // assertSame shows that all three share one object.
        launcher.applyFont();
        assertSame(launcher.getFont(), find(launcher.pager, DateWidgetView.class).get(0).typeface);
        assertSame(launcher.getFont(), launcher.settingsLabel.getTypeface());

        // A path with no matching asset is not kept; Lato's path is stored and loaded in its
        // place.
        launcher.setFontName("fonts/Missing.ttf");
        assertEquals("fonts/Lato-Regular.ttf", prefs.getString(R.string.pref_key__font_name, null));
        assertEquals("fonts/Lato-Regular.ttf", fontPath(launcher.getFont()));
    }
}

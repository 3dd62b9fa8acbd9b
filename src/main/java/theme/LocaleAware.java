/*
 * Lets the launcher push accent colour, typeface, locale and data changes to each home panel
 * through one type.
 */
package theme;

import android.graphics.Typeface;

// A home panel that re-reads its texts after a language change and follows color and font
// changes.
public interface LocaleAware {

    void setAccentColor(String color);

    void setTypeface(Typeface typeface);

    void onLocaleChanged();

    void onDataChanged();
}

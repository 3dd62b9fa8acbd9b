/*
 * Static helpers for three-string concatenation, for the fixed list of main-dispatcher factories
 * read by MainDispatcherLoader, and for colour setters that parse a prefix plus hex string.
 */
package runtime;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class ColorHelper {
    public static String join3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Yields exactly one factory, the Android one. Any Throwable while building it is rethrown as
     * ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new kotlinx.coroutines.android.AndroidDispatcherFactory() }).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * sb is mutated. Its prefix plus hex must parse with Color.parseColor, or an
     * IllegalArgumentException is thrown before any colour is set.
     */
    public static void applyColorFilter(StringBuilder sb, String hex, ImageView imageView) {
        sb.append(hex);
        imageView.setColorFilter(Color.parseColor(sb.toString()));
    }

    /**
     * Follows the same contract as applyColorFilter, but sets the text colour.
     */
    public static void applyTextColor(StringBuilder sb, String hex, TextView textView) {
        sb.append(hex);
        textView.setTextColor(Color.parseColor(sb.toString()));
    }
}

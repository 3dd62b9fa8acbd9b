package runtime;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class ColorHelper {
    public static String join3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Returns a fixed one-element list rather than scanning. Construction failures are rethrown as
     * ServiceConfigurationError, the type java.util.ServiceLoader raises.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new kotlinx.coroutines.android.AndroidDispatcherFactory() }).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * sb is mutated. Its prefix plus str must parse with Color.parseColor, or an
     * IllegalArgumentException is thrown before any colour is set.
     */
    public static void applyColorFilter(StringBuilder sb, String str, ImageView imageView) {
        sb.append(str);
        imageView.setColorFilter(Color.parseColor(sb.toString()));
    }

    public static void applyTextColor(StringBuilder sb, String str, TextView textView) {
        sb.append(str);
        textView.setTextColor(Color.parseColor(sb.toString()));
    }
}

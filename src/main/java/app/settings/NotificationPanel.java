/*
 * Reuses MapPanel's swatch page in mode 1 with the theme-colour title. It also provides the
 * worker-side step that stores a chosen theme colour after a pause.
 */
package app.settings;

import app.map.MapPanel;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

// The theme-colour page: MapPanel's swatches, applied by ColorApplyTask in mode 1.
public final class NotificationPanel extends MapPanel {

    public NotificationPanel() {
        super(1, R.string.themeColor);
    }

    // Runs on ColorApplyTask's worker thread, so it touches no views. Like mode 0 it waits 2 s, or
    // less if interrupted, before storing the colour, which the icon shapes follow too.
    public static void updateAfterDelay(NotificationPanel panel, String colorHex) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
        // Both keys get the same hex, so after a choice the theme colour and the icon-shape colour
        // are equal.
        Launcher.instance.prefs.putString(R.string.pref_key__theme_color, colorHex);
        Launcher.instance.prefs.putString(R.string.pref_key__icon_shape_color, colorHex);
    }
}

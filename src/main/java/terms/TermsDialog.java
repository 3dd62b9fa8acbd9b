/*
 * Copies the page values SettingsPage sets up into final fields under the dialog's own names; each
 * is assigned once, so these fields keep the values from construction time.
 */
package terms;

import android.graphics.Typeface;

import com.lw.eyecatching.launcher.Launcher;

import core.SettingsPage;

// State of the terms dialog that Launcher.showTermsDialog builds: the base page values under the
// names the dialog reads.
public class TermsDialog extends SettingsPage {

    public final Launcher launcher;
    public final int dialogWidth;
    public final int screenHeight;
    public final int textSize;
    public final Typeface font;
    public final int spacing;
    // Light grey body text on the dark dialog.
    public final String textColor = "D3D3D3";
    public final String accentColor;

    public TermsDialog() {
        launcher = Launcher.instance;
        // Java runs the SettingsPage constructor first, so width, height and the rest are already
        // set here.
        dialogWidth = width;
        screenHeight = height;
        textSize = fontSize;
        font = typeface;
        spacing = unit;
        accentColor = themeColor;
    }
}

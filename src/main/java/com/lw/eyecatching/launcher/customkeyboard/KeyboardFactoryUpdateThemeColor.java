/*
 * Stores a theme colour in the static colour of one style's keyboard view class. Style 2 selects
 * the filled view, and any other value the outlined one.
 */
package com.lw.eyecatching.launcher.customkeyboard;

public class KeyboardFactoryUpdateThemeColor {

    // Gives the colour to the keyboard view of the style (1 or 2, as AppServices.getKeyboardStyle).
    public static void updateKeyboard(int style, String themeColor) {
        if (style == 2) {
            CustomKeyboardView2.setColor(themeColor);
        } else {
            CustomKeyboardView1.setColor(themeColor);
        }
    }
}

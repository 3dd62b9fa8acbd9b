/*
 * Keys are laid out as in style 1 but filled: onDraw passes this class's own static colour to the
 * shared drawKeys with filled set to true. setColor changes every instance, and each shows it at
 * its next draw.
 */
package com.lw.eyecatching.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

// Keyboard style 2: each key is filled with the theme colour and has a white label.
public class CustomKeyboardView2 extends KeyboardView {

    // Hex without '#'; Launcher sets it to the theme colour.
    public static String color = "FFFFFF";

    public CustomKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setColor(String hex) {
        color = hex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        CustomKeyboardView1.drawKeys(this, canvas, Color.parseColor("#" + color), true);
    }
}

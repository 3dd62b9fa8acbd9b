/*
 * Draws the keyboard itself in place of the default key drawing. onDraw parses the static hex
 * colour and calls drawKeys, which style 2 also uses with filled set. Because the colour is
 * static, one setColor changes every view of this style, and each shows it at its next draw.
 */
package com.lw.eyecatching.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

// Keyboard style 1: each key is a rounded outline with its label, both in the theme colour.
public class CustomKeyboardView1 extends KeyboardView {

    // Hex without '#'; Launcher sets it to the theme colour.
    public static String color = "FFFFFF";

    public CustomKeyboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setColor(String hex) {
        color = hex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only what drawKeys paints appears.
        drawKeys(this, canvas, Color.parseColor("#" + color), false);
    }

    // Shared by both styles: filled keys get white labels, outlined keys labels in the colour.
    public static void drawKeys(KeyboardView view, Canvas canvas, int keyColor, boolean filled) {
        // A new Paint on each draw. Colour and style are set again for each key because the label
        // step changes them.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // A 120-high key gets a 10 gap, a rect inset 10 on each side, a 5 stroke and 20 corner
            // radii. Its label is 48 for one character or 30 for longer labels.
            final float gap = key.height / 12.0F;
            final float left = view.getPaddingLeft() + key.x + gap;
            final float top = view.getPaddingTop() + key.y + gap;
            final RectF rect = new RectF(left, top, left + key.width - gap * 2, top + key.height - gap * 2);
            paint.setColor(keyColor);
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(gap / 2);
            canvas.drawRoundRect(rect, gap * 2, gap * 2, paint);
            if (key.label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(filled ? Color.WHITE : keyColor);
                paint.setTextSize(key.label.length() > 1 ? key.height / 4.0F : key.height / 2.5F);
                // Subtracting half of descent plus ascent moves the baseline so the text is
                // centred vertically in the rect.
                canvas.drawText(key.label.toString(), rect.centerX(),
                        rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}

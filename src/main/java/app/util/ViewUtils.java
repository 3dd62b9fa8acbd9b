/*
 * Static helpers for sizing views, loading a string resource into a TextView, integer and float
 * scale-and-offset, and building colours in a StringBuilder the caller supplies.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Small helpers shared by the launcher's pages and widgets. Colours are built by appending a hex
// value to a StringBuilder that already holds "#" (or "#" plus an alpha).
public final class ViewUtils {

    public static void setLayoutSize(int width, int height, View view) {
        // The params are RelativeLayout's, so the view needs a RelativeLayout parent for them to
        // take effect.
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public static void setTextFromResource(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }

    public static int mulDivAdd(int a, int b, int c, int d) {
        // Multiplies before dividing and truncates: (7, 3, 2, 1) gives 21 / 2 + 1 = 11. a * b can
        // overflow int for large inputs.
        return a * b / c + d;
    }

    public static void appendAndSetBackground(StringBuilder sb, String hex, View view) {
        view.setBackgroundColor(appendAndParseColor(sb, hex));
    }

    public static int appendAndParseColor(StringBuilder sb, String hex) {
        // The builder keeps the appended hex, so a builder reused without a reset holds two values
        // and parseColor throws.
        sb.append(hex);
        return Color.parseColor(sb.toString());
    }

    public static void appendAndSetPaintColor(StringBuilder sb, String hex, Paint paint) {
        paint.setColor(appendAndParseColor(sb, hex));
    }

    /**
     * Float version with no truncation: (7, 3, 2, 1) gives 11.5.
     */
    public static float mulDivAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }
}

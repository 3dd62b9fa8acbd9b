/*
 * Static helpers for points on a circle, scaled text size and number-plus-suffix strings. pointX
 * and pointY together give the point on a circle at one angle.
 */
package app.util;

import android.graphics.Paint;

// Small shared helpers of the home-screen drawing code.
public final class GeometryUtils {

    // X of the point at angleRad (clockwise from 3 o'clock, as drawArc measures) on a circle of
    // the given radius around centerX. pointY gives the matching Y.
    public static double pointX(double angleRad, double radius, double centerX) {
        return centerX + radius * Math.cos(angleRad);
    }

    // The y of the point at angle (radians, clockwise from 3 o'clock) on a circle of the given
    // radius around center; pointX gives the matching x.
    public static float pointY(double angle, double radius, double center) {
        return (float) (center + radius * Math.sin(angle));
    }

    /**
     * Sets the text size to unit × mul / div in float math. For unit 36, mul 5 and div 3 that is
     * 60.
     */
    public static void setTextSize(float unit, float mul, float div, Paint paint) {
        paint.setTextSize(unit * mul / div);
    }

    // For example (sb, 73, "%") gives "73%".
    public static String concat(StringBuilder sb, int value, String suffix) {
        // The builder is not cleared first, so any text already in it comes before the value in
        // the result.
        return sb.append(value).append(suffix).toString();
    }
}

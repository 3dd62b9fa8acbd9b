package app.util;

// Small shared helpers of the home-screen drawing code.
public final class GeometryUtils {

    // X of the point at angleRad (clockwise from 3 o'clock, as drawArc measures) on a circle of
    // the given radius around centerX. a_2.A gives the matching Y.
    public static double pointX(double angleRad, double radius, double centerX) {
        return centerX + radius * Math.cos(angleRad);
    }

    // For example (sb, 73, "%") gives "73%".
    public static String concat(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}

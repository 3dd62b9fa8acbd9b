package drawing;

import android.graphics.Path;

// Path steps to a point at x whose y is worked out from a, b and c.
public final class PathShapes {

    // Line to y = a / b + c.
    public static void lineToFraction(float a, float b, float c, Path p, float x) {
        p.lineTo(x, a / b + c);
    }

    // Move to y = a / b + c.
    public static void moveToFraction(float a, float b, float c, Path p, float x) {
        p.moveTo(x, a / b + c);
    }

    // Move to y = c - a / b.
    public static void moveToInset(float a, float b, float c, Path p, float x) {
        p.moveTo(x, c - a / b);
    }

    // Line to y = c - a / b.
    public static void lineToInset(float a, float b, float c, Path p, float x) {
        p.lineTo(x, c - a / b);
    }

    // Line to y = a * b / c.
    public static void lineToEdge(float a, float b, float c, Path p, float x) {
        p.lineTo(x, a * b / c);
    }
}

package com.google.android.gms.internal.measurement;

import android.graphics.Paint;

// Geometry and paint helpers of the home widgets.
public final class a_2 {

    // The y of the point at angle (radians, clockwise from 3 o'clock) on a circle of the given
    // radius around center; GeometryUtils gives the matching x.
    public static float A(double angle, double radius, double center) {
        return (float) (center + radius * Math.sin(angle));
    }

    public static void s(float unit, float mul, float div, Paint paint) {
        paint.setTextSize(unit * mul / div);
    }
}

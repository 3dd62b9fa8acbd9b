/*
 * Draws one stroked circle centred in the view. The radius and stroke come from the size in the
 * constructor, and the colour is parsed from a hex string on each draw. It starts with the
 * launcher's theme colour. setColor replaces the colour and redraws only while attached, which the
 * window callbacks track.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.Launcher;

import label.LabelTarget;

/**
 * A thin ring in the theme color, laid over the spinner dial. It sets no touch listener, so
 * touches reach the spinner below.
 */
public final class ProgressRingView extends RelativeLayout implements LabelTarget {

    public String color;
    public boolean attached;
    public Paint paint;
    public float centerX;
    public float centerY;
    public float radius;

    public ProgressRingView(int width, int height, Context context) {
        super(context);
        color = Launcher.instance.getThemeColor();
        if (width != 0 || height != 0) {
            // A thirtieth of the width, as in the other dials.
            final float unit = width / 30.0F;
            centerX = width / 2.0F;
            centerY = height / 2.0F;
            // For 300 by 240: unit 10, centre (150, 120), radius 120 − 10 = 110, stroke about 3.3.
            // The ring stays one unit inside the shorter side.
            radius = Math.min(centerX, centerY) - unit;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 3.0F);
        }
    }

    @Override
    public void setColor(String color) {
        this.color = color;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // No text here.
    }

    @Override
    public void reset() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}

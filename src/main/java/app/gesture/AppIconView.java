/*
 * Draws a stroked pin outline in a stored hex colour and passes its touches to a
 * TouchActionHandler of kind 0. The paint and path are built once in the constructor from the
 * given size. setColor only replaces the hex string and redraws if the view is attached, because
 * onDraw parses the colour on every draw. The window callbacks keep attached up to date.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import label.LabelTarget;

/**
 * The map shortcut on the weather panel: a map pin in the theme color. A tap opens the maps app
 * and a long press asks to bind another one (TouchActionHandler kind 0).
 */
public final class AppIconView extends RelativeLayout implements LabelTarget {

    /**
     * Hex without '#'; onDraw adds the prefix, so a malformed value throws there and not here.
     */
    public String color;
    public boolean attached;
    // Set by TouchActionHandler on each touch down.
    public float touchX;
    public Paint paint;
    public Path path;

    public AppIconView(int width, int height, Context context, String colorHex) {
        super(context);
        color = colorHex;
        if (width != 0 || height != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(height / 30.0F);
            // A pin head of radius height/4 around (width/2, height*2/5) with sides meeting at a
            // tip near the bottom.
            final float cx = width / 2.0F;
            // height * 2 is an int product before the float division. For a 120 by 150 view:
            // stroke 5, head centre (60, 60), r 37.5, inner ring radius 12.5, tip at y 135.
            final float cy = height * 2 / 5.0F;
            final float r = height / 4.0F;
            path = new Path();
            path.addCircle(cx, cy, r / 3.0F, Path.Direction.CW);
            // The arc starts at 150 degrees and sweeps 240 clockwise to 30 degrees, passing over
            // the top, so the opening is at the bottom. lineTo then runs from the arc's end to the
            // tip, and close goes back to the arc's start, which forms the pin's point.
            path.addArc(cx - r, cy - r, cx + r, cy + r, 150, 240);
            path.lineTo(cx, height * 9 / 10.0F);
            path.close();
        }
        setOnTouchListener(new TouchActionHandler(this, context, width, height, 0));
    }

    @Override
    public void setColor(String color) {
        this.color = color;
        // A detached view is not invalidated; it shows the new colour the next time it is drawn
        // after attaching.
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
        canvas.drawPath(path, paint);
    }
}

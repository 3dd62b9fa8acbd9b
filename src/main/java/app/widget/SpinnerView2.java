/*
 * Draws a fixed target-like figure centered on centerX, centerY: thick dashed arcs, a thin full
 * circle, thin arcs, four lines, four dots and a light gray dashed ring. All geometry fields, the
 * dash effects, bounds and paint are public and are not assigned anywhere in this class, so they
 * have to be set before the first draw. setColor stores a hex string that every draw parses again.
 * setSpinning records a flag and starts or clears spinAnimation only while attached.
 * onAttachedToWindow reapplies the stored flag, so a call made before attach takes effect then.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import label.LabelTarget;
import app.spinner.SpinnerTarget;

public final class SpinnerView2 extends RelativeLayout implements LabelTarget, SpinnerTarget {

    public static final int DEFAULT_VALUE = 0;

    public DashPathEffect dashEffect;
    public DashPathEffect ringDashEffect;

    public float line1StartX;
    public float line1StartY;
    public float line1EndX;
    public float line1EndY;

    public float line2StartX;
    public float line2StartY;
    public float line2EndX;
    public float line2EndY;

    public float line3StartX;
    public float line3StartY;
    public float line3EndX;
    public float line3EndY;

    public float line4StartX;
    public float line4StartY;
    public float line4EndX;
    public float line4EndY;

    /**
     * radius scales the strokes and circle sizes. For example, radius 8 gives a 20 px stroke for
     * the thick arcs, a thin circle of radius 24 and a 24 px gray ring stroke.
     */
    public int radius;
    public int centerX;

    public int centerY;

    public RectF bounds;

    public float dot1X;
    public float dot1Y;
    public float dot2X;
    public float dot2Y;
    public float dot3X;
    public float dot3Y;
    public float dot4X;
    public float dot4Y;

    /**
     * innerOffset is the gray ring's radius. outerOffset plus innerOffset is the radius of the
     * thick arcs, and outerOffset plus 1.5 × radius is the radius of the thin arcs.
     */
    public float innerOffset;
    public float outerOffset;

    public String color;

    public Paint paint;

    public boolean spinning = false;

    public boolean attached = false;

    public RotateAnimation spinAnimation;

    public float thinStrokeWidth;
    public float touchX;

    public SpinnerView2(final Context context) {
        super(context);
    }

    @Override
    public void setTypeface(final Typeface tf) {
        // nothing
    }

    /**
     * Redraws right away only while attached. A color set earlier is picked up by the next draw.
     */
    @Override
    public void setColor(final String color) {
        this.color = color;
        if(attached) {
            this.invalidate();
        }
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public void setSpinning(final boolean spinning) {
        // The flag is kept even while detached, so onAttachedToWindow can apply it later.
        this.spinning = spinning;
        if (attached) {
            if (spinning) {
                // With no animation set, spinning stays true but the view does not move.
                if (spinAnimation != null) {
                    this.startAnimation(spinAnimation);
                }
            } else {
                this.clearAnimation();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;

        // Needed because setSpinning skips startAnimation and clearAnimation while the view is
        // detached.
        if (spinning) {
            if (spinAnimation != null) {
                this.startAnimation(spinAnimation);
            }
        } else {
            this.clearAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // first big circle
        paint.setStyle(Paint.Style.STROKE);
        // The color comes without its leading '#', such as "FF8800" or "80FF8800".
        // parseColor throws IllegalArgumentException for anything else, including a null color.
        paint.setColor(Color.parseColor("#"+this.color));
        // For radius 8 this is 16 + 4 = 20.
        paint.setStrokeWidth(2 * radius + (float) radius / 2);
        paint.setPathEffect(dashEffect);

        // A square whose half-side is outerOffset + innerOffset. For example, center (100,100)
        // with offsets 30 and 20 spans 50 to 150 on both axes.
        bounds.set(centerX - outerOffset - innerOffset, centerY
                - outerOffset - innerOffset, centerX + outerOffset
                + innerOffset, centerY + outerOffset + innerOffset);

        // Four 70-degree sweeps start 90 degrees apart, leaving 20-degree gaps. Angles run
        // clockwise from the 3 o'clock position because canvas y points down.
        canvas.drawArc(bounds, -30, 70, false, paint);
        canvas.drawArc(bounds, 60, 70, false, paint);
        canvas.drawArc(bounds, 150, 70, false, paint);
        canvas.drawArc(bounds, 240, 70, false, paint);

        // reset drops the dash effect and every other setting, so the thin strokes below are
        // solid, and anti-aliasing has to be turned on again.
        paint.reset();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+this.color));

        // A full circle of radius 3 × radius around the center.
        bounds.set(centerX - radius * 3, centerY - (3 * radius), centerX
                + (3 * radius), centerY + (3 * radius));
        canvas.drawArc(bounds, 0, 360, false, paint);

        // second big circle
        bounds.set(centerX - outerOffset - (3 * radius) / 2.0f, centerY
                - outerOffset - (3 * radius) / 2.0f, centerX + outerOffset
                + (3 * radius) / 2.0f, centerY + outerOffset + (3 * radius) / 2.0f);

        // Here the sweeps are 75 degrees every 90, so the gaps are 15 degrees.
        canvas.drawArc(bounds, -35, 75, false, paint);
        canvas.drawArc(bounds, 55, 75, false, paint);
        canvas.drawArc(bounds, 145, 75, false, paint);
        canvas.drawArc(bounds, 235, 75, false, paint);

        canvas.drawLine(line1StartX, line1StartY, line1EndX, line1EndY, paint);
        canvas.drawLine(line2StartX, line2StartY, line2EndX, line2EndY, paint);
        canvas.drawLine(line3StartX, line3StartY, line3EndX, line3EndY, paint);
        canvas.drawLine(line4StartX, line4StartY, line4EndX, line4EndY, paint);

        // draw dots
        paint.setStrokeWidth(thinStrokeWidth);
        // FILL makes the dots solid. Their radius is a fixed 2 px whatever radius is.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#"+this.color));

        canvas.drawCircle(dot1X, dot1Y, 2, paint);
        canvas.drawCircle(dot2X, dot2Y, 2, paint);
        canvas.drawCircle(dot3X, dot3Y, 2, paint);
        canvas.drawCircle(dot4X, dot4Y, 2, paint);

        // last inner circle with light gray
        paint.setStrokeWidth(radius * 3);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(ringDashEffect);

        bounds.set(centerX - innerOffset, centerY - innerOffset, centerX
                + innerOffset, centerY + innerOffset);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }
}

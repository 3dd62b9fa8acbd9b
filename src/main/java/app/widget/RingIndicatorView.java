/*
 * Draws a layered circular gauge around (centerX, centerY) entirely in onDraw. It uses radii,
 * offsets and precomputed point coordinates that other code must write into the public fields
 * before the first draw. The only runtime input is the color string, set through setColor, which
 * asks for a redraw only while the attached flag is set; the window attach and detach callbacks
 * keep that flag. Each draw resets the shared Paint and reuses one bounds rectangle. It paints, in
 * order, translucent discs, a white arc, gray arcs, solid color arcs and segments, a translucent
 * echo, filled dots and two dashed white arcs, so later shapes cover earlier ones.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import label.LabelTarget;

/**
 * Static ring gauge drawn from radii, insets and point coordinates held in public fields. At
 * runtime only the color changes, through setColor.
 */
public final class RingIndicatorView extends RelativeLayout
        implements LabelTarget {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read on every draw. Color.parseColor throws IllegalArgumentException for a string it can't
     * read, so a malformed value only fails when onDraw runs, not when it is set.
     */
    public String color;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; setColor checks it to decide
     * whether to request a redraw.
     */
    public boolean attached;
    /**
     * Shared by every shape in onDraw and reset at the top of each draw, so settings made on it
     * elsewhere do not survive into drawing.
     */
    public Paint paint;
    public float outerStrokeWidth;
    public float centerX;
    public float centerY;
    public float touchX;
    public float ringRadius;
    /**
     * One rectangle reused for every arc: each drawArc is preceded by a set that overwrites it, so
     * when reordering draw calls, keep each set next to its arc.
     */
    public RectF bounds;
    /**
     * Applied only to the two closing arcs; the paint.reset at the start of the next draw removes
     * it before the discs are filled.
     */
    public DashPathEffect dashEffect;

    public float dashedArcRadius;
    public float pointRadius0;
    public float pointRadius1;
    public float pointRadius2;
    public float pointRadius3;
    public float pointRadius4;
    public float pointRadius5;
    public float pointRadius6;
    public float pointRadius7;
    public float pointRadius8;
    public float pointRadius9;
    public float discRadius0;
    public float discRadius1;
    public float tickArcOffset;
    public float lineStrokeWidth;
    public float whiteArcStrokeWidth;
    public float inset;
    public float grayArcOffset;
    public float colorArcOffset;
    public float halfArcRadius;
    public float colorArcRadius;
    public float grayArcRadius;
    public float innerArcRadius;
    public float whiteArcRadius;

    public double pointAngle;

    /**
     * Dot centers in canvas coordinates: dot0 and dot1 are stroked white with radius 1.5, and dot2
     * to dot7 are filled in the opaque color with radius 2.
     */
    public double dot0X;
    public double dot0Y;
    public double dot1X;
    public double dot1Y;
    public double dot2X;
    public double dot2Y;
    public double dot3X;
    public double dot3Y;
    public double dot4X;
    public double dot4Y;
    public double dot5X;
    public double dot5Y;
    public double dot6X;
    public double dot6Y;
    public double dot7X;
    public double dot7Y;

    /**
     * Endpoints of the two gray segments, drawn with butt caps right after the two gray arcs.
     */
    public double graySeg0AX;
    public double graySeg0AY;
    public double graySeg0BX;
    public double graySeg0BY;
    public double graySeg1AX;
    public double graySeg1AY;
    public double graySeg1BX;
    public double graySeg1BY;

    /**
     * Endpoints of ten color segments: seg0 to seg7 are drawn with round caps, and seg8 and seg9
     * with butt caps after the left half arc.
     */
    public double seg0AX;
    public double seg0AY;
    public double seg0BX;
    public double seg0BY;
    public double seg1AX;
    public double seg1AY;
    public double seg1BX;
    public double seg1BY;
    public double seg2AX;
    public double seg2AY;
    public double seg2BX;
    public double seg2BY;
    public double seg3AX;
    public double seg3AY;
    public double seg3BX;
    public double seg3BY;
    public double seg4AX;
    public double seg4AY;
    public double seg4BX;
    public double seg4BY;
    public double seg5AX;
    public double seg5AY;
    public double seg5BX;
    public double seg5BY;
    public double seg6AX;
    public double seg6AY;
    public double seg6BX;
    public double seg6BY;
    public double seg7AX;
    public double seg7AY;
    public double seg7BX;
    public double seg7BY;
    public double seg8AX;
    public double seg8AY;
    public double seg8BX;
    public double seg8BY;
    public double seg9AX;
    public double seg9AY;
    public double seg9BX;
    public double seg9BY;

    /**
     * Sets none of the drawing fields; paint, bounds and color must be assigned before the view is
     * drawn, or the first paint call in onDraw dereferences null.
     */
    public RingIndicatorView(final Context context) {
        super(context);
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        /**
         * This view does not display text.
         */
    }

    @Override
    public void setColor(final String color) {
        // The color is six hex digits without "#". onDraw prefixes "#" and "#40", so
        // other lengths make the alpha form fail to parse.
        this.color = color;
        // With no window there is nothing to redraw; the stored color is picked up by the first
        // draw after attaching.
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From here on, setColor calls trigger invalidate.
        attached = true;

    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared first, so later setColor calls only store the value.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Without this reset, the dash effect and round caps left from the end of the previous
        // draw would apply to the discs and arcs drawn next.
        paint.reset();
        paint.setAntiAlias(true);
        // outerStrokeWidth also serves as the radius of the first disc below.
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setStyle(Paint.Style.FILL);
        // The "#40" prefix gives alpha 0x40, about 25%, on the color.
        paint.setColor(Color.parseColor("#40" + color));
        paint.setStrokeCap(Paint.Cap.BUTT);
        // A 360° sweep with FILL style fills a whole disc; the three discs of radius
        // outerStrokeWidth, discRadius0 and discRadius1 share one translucent color, so the tint
        // deepens where they overlap.
        bounds.set(centerX - outerStrokeWidth, centerY - outerStrokeWidth,
                centerX + outerStrokeWidth, centerY + outerStrokeWidth);
        canvas.drawArc(bounds, 0, 360, false, paint);

        bounds.set(centerX - discRadius0, centerY - discRadius0,
                centerX + discRadius0, centerY + discRadius0);
        canvas.drawArc(bounds, 0, 360, false, paint);

        bounds.set(centerX - discRadius1, centerY - discRadius1,
                centerX + discRadius1, centerY + discRadius1);
        canvas.drawArc(bounds, 0, 360, false, paint);

        canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setStrokeWidth(whiteArcStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        bounds.set(centerX - whiteArcRadius, centerY - whiteArcRadius,
                centerX + whiteArcRadius, centerY + whiteArcRadius);
        // Android measures arc angles clockwise from 3 o'clock, so start -25 with sweep 150 covers
        // -25° to 125°, down the right side and just past the bottom.
        canvas.drawArc(bounds, -25, 150, false, paint);

        // These circles use the white STROKE paint, so they come out as rings with
        // whiteArcStrokeWidth lines, not filled dots.
        canvas.drawCircle((float) dot0X, (float) dot0Y, 1.5f, paint);
        canvas.drawCircle((float) dot1X, (float) dot1Y, 1.5f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(lineStrokeWidth);
        // The outer gray arc lies grayArcOffset outside grayArcRadius. Start 82 with sweep 288
        // ends at 370°, that is 10°, leaving a 72° gap from 10° to 82° at the lower right.
        bounds.set(centerX - grayArcRadius - grayArcOffset,
                centerY - grayArcRadius - grayArcOffset,
                centerX + grayArcRadius + grayArcOffset,
                centerY + grayArcRadius + grayArcOffset);
        canvas.drawArc(bounds, 82, 288, false, paint);
        // The rectangle shrinks by lineStrokeWidth on each side, so this inner gray arc has radius
        // innerArcRadius minus lineStrokeWidth and the same 72° gap.
        bounds.set(centerX - innerArcRadius + lineStrokeWidth,
                centerY - innerArcRadius + lineStrokeWidth,
                centerX + innerArcRadius - lineStrokeWidth,
                centerY + innerArcRadius - lineStrokeWidth);
        canvas.drawArc(bounds, 82, 288, false, paint);

        canvas.drawLine((float) graySeg0AX, (float) graySeg0AY, (float) graySeg0BX, (float) graySeg0BY, paint);
        canvas.drawLine((float) graySeg1AX, (float) graySeg1AY, (float) graySeg1BX, (float) graySeg1BY, paint);

        paint.setStyle(Paint.Style.STROKE);
        // Opaque form of the same six hex digits used for the translucent fill.
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(lineStrokeWidth);
        bounds.set(centerX - colorArcRadius - colorArcOffset,
                centerY - colorArcRadius - colorArcOffset,
                centerX + colorArcRadius + colorArcOffset,
                centerY + colorArcRadius + colorArcOffset);
        // Start -90 with sweep 180 runs clockwise from 12 o'clock to 6 o'clock: the right half.
        canvas.drawArc(bounds, -90, 180, false, paint);
        bounds.set(centerX - colorArcRadius - tickArcOffset,
                centerY - colorArcRadius - tickArcOffset,
                centerX + colorArcRadius + tickArcOffset,
                centerY + colorArcRadius + tickArcOffset);
        // Five ticks, symmetric about 0°: -90..-70, -60..-20, -10..10, 20..60 and 70..90. The
        // translucent pass below repeats this pattern.
        canvas.drawArc(bounds, -90, 20, false, paint);
        canvas.drawArc(bounds, -60, 40, false, paint);
        canvas.drawArc(bounds, -10, 20, false, paint);
        canvas.drawArc(bounds, 20, 40, false, paint);
        canvas.drawArc(bounds, 70, 20, false, paint);

        // Round caps cover seg0 to seg7 only; they are set back to butt before the half arc so its
        // ends stay square.
        paint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawLine((float) seg0AX, (float) seg0AY, (float) seg0BX, (float) seg0BY, paint);
        canvas.drawLine((float) seg1AX, (float) seg1AY, (float) seg1BX, (float) seg1BY, paint);
        canvas.drawLine((float) seg2AX, (float) seg2AY, (float) seg2BX, (float) seg2BY, paint);
        canvas.drawLine((float) seg3AX, (float) seg3AY, (float) seg3BX, (float) seg3BY, paint);
        canvas.drawLine((float) seg4AX, (float) seg4AY, (float) seg4BX, (float) seg4BY, paint);
        canvas.drawLine((float) seg5AX, (float) seg5AY, (float) seg5BX, (float) seg5BY, paint);
        canvas.drawLine((float) seg6AX, (float) seg6AY, (float) seg6BX, (float) seg6BY, paint);
        canvas.drawLine((float) seg7AX, (float) seg7AY, (float) seg7BX, (float) seg7BY, paint);

        paint.setStrokeCap(Paint.Cap.BUTT);

        bounds.set(centerX - halfArcRadius + inset,
                centerY - halfArcRadius + inset,
                centerX + halfArcRadius - inset,
                centerY + halfArcRadius - inset);
        // Start 90 with sweep 180 is the left half, opposite the right-half color arc, at radius
        // halfArcRadius minus inset.
        canvas.drawArc(bounds, 90, 180, false, paint);

        canvas.drawLine((float) seg8AX, (float) seg8AY, (float) seg8BX, (float) seg8BY, paint);
        canvas.drawLine((float) seg9AX, (float) seg9AY, (float) seg9BX, (float) seg9BY, paint);

        // Translucent echo: the stroke width comes from discRadius0. The 82°–370° span is redrawn
        // at innerArcRadius + lineStrokeWidth + inset, and the five-tick pattern at colorArcRadius
        // + discRadius1 + whiteArcStrokeWidth.
        paint.setStrokeWidth(discRadius0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#40" + color));

        bounds.set(centerX - innerArcRadius - lineStrokeWidth - inset,
                centerY - innerArcRadius - lineStrokeWidth - inset,
                centerX + innerArcRadius + lineStrokeWidth + inset,
                centerY + innerArcRadius + lineStrokeWidth + inset);
        canvas.drawArc(bounds, 82, 288, false, paint);
        bounds.set(centerX - colorArcRadius - discRadius1 - whiteArcStrokeWidth,
                centerY - colorArcRadius - discRadius1 - whiteArcStrokeWidth,
                centerX + colorArcRadius + discRadius1 + whiteArcStrokeWidth,
                centerY + colorArcRadius + discRadius1 + whiteArcStrokeWidth);
        canvas.drawArc(bounds, -90, 20, false, paint);
        canvas.drawArc(bounds, -60, 40, false, paint);
        canvas.drawArc(bounds, -10, 20, false, paint);
        canvas.drawArc(bounds, 20, 40, false, paint);
        canvas.drawArc(bounds, 70, 20, false, paint);

        paint.setStrokeWidth(inset);
        paint.setStyle(Paint.Style.FILL);
        // FILL style makes the next six circles solid dots of radius 2 in the opaque color.
        paint.setColor(Color.parseColor("#" + color));

        canvas.drawCircle((float) dot2X, (float) dot2Y, 2, paint);
        canvas.drawCircle((float) dot3X, (float) dot3Y, 2, paint);
        canvas.drawCircle((float) dot4X, (float) dot4Y, 2, paint);
        canvas.drawCircle((float) dot5X, (float) dot5Y, 2, paint);
        canvas.drawCircle((float) dot6X, (float) dot6Y, 2, paint);
        canvas.drawCircle((float) dot7X, (float) dot7Y, 2, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps together with the dash effect give each dash rounded ends.
        paint.setPathEffect(dashEffect);
        bounds.set(centerX - dashedArcRadius + inset,
                centerY - dashedArcRadius + inset,
                centerX + dashedArcRadius - inset,
                centerY + dashedArcRadius - inset);
        // Start 92 with sweep 176 covers 92° to 268°, inside the left half. This arc lies inset
        // inside dashedArcRadius; the next one lies lineStrokeWidth outside it and is 1° shorter
        // at each end.
        canvas.drawArc(bounds, 92, 176, false, paint);
        bounds.set(centerX - dashedArcRadius - lineStrokeWidth,
                centerY - dashedArcRadius - lineStrokeWidth,
                centerX + dashedArcRadius + lineStrokeWidth,
                centerY + dashedArcRadius + lineStrokeWidth);
        canvas.drawArc(bounds, 93, 174, false, paint);
    }
}

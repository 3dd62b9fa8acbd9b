/*
 * Builds a decorative spinner. The constructor derives integer ring radii from the given width and
 * height and precomputes both endpoints of fourteen radial ticks; onDraw strokes three rings of
 * arcs, the ticks and a translucent band in the current color. Rotation comes from a
 * RotateAnimation about the given (x, y) pivot at one turn per 30 seconds, started or cleared by
 * setSpinning and again on attach. The attached flag, kept by the window callbacks, gates both
 * invalidate in setColor and the animation calls in setSpinning, so values set before attachment
 * take effect once the view is attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import app.util.GeometryUtils;
import label.LabelTarget;
import app.spinner.SpinnerTarget;

public final class SpinnerView extends RelativeLayout implements LabelTarget, SpinnerTarget {

    public static final int DEFAULT_OFFSET = 0;
    public Paint paint;
    public RectF bounds;
    public float progress;
    public boolean attached = false;
    /**
     * Size step, width / 30 in integer division: 300 px wide gives 10, and any width under 30
     * gives 0.
     */
    public int unit;
    /**
     * width / 15, so 300 px gives 20. Widths 0 to 14 give 0, so the fallback to 2 only applies to
     * a negative width.
     */
    public int strokeWidth;
    public int centerX;
    public int centerY;
    /**
     * Half of the smaller side minus unit; see the worked example in the constructor.
     */
    public int radius;
    public String color;
    public boolean spinning;
    /**
     * Created on every constructor path, including the zero-size one.
     */
    public final RotateAnimation spinAnimation;

    /**
     * At construction A = radius - 4·unit, B = radius - 2·unit and C = radius + unit / 2; onDraw
     * rewrites ringRadiusC during each draw.
     */
    public int ringRadiusA;
    public int ringRadiusB;
    public int ringRadiusC;

    /**
     * Outer ends lie on ringRadiusC and inner ends on ringRadiusB. GeometryUtils computes each
     * pair once in the constructor from an angle in radians.
     */
    public double tick0OuterX;
    public double tick0OuterY;
    public double tick0InnerX;
    public double tick0InnerY;
    public double tick1OuterX;
    public double tick1OuterY;
    public double tick1InnerX;
    public double tick1InnerY;
    public double tick2OuterX;
    public double tick2OuterY;
    public double tick2InnerX;
    public double tick2InnerY;
    public double tick3OuterX;
    public double tick3OuterY;
    public double tick3InnerX;
    public double tick3InnerY;
    public double tick4OuterX;
    public double tick4OuterY;
    public double tick4InnerX;
    public double tick4InnerY;
    public double tick5OuterX;
    public double tick5OuterY;
    public double tick5InnerX;
    public double tick5InnerY;
    public double tick6OuterX;
    public double tick6OuterY;
    public double tick6InnerX;
    public double tick6InnerY;
    public double tick7OuterX;
    public double tick7OuterY;
    public double tick7InnerX;
    public double tick7InnerY;
    public double tick8OuterX;
    public double tick8OuterY;
    public double tick8InnerX;
    public double tick8InnerY;
    public double tick9OuterX;
    public double tick9OuterY;
    public double tick9InnerX;
    public double tick9InnerY;
    public double tick10OuterX;
    public double tick10OuterY;
    public double tick10InnerX;
    public double tick10InnerY;
    public double tick11OuterX;
    public double tick11OuterY;
    public double tick11InnerX;
    public double tick11InnerY;
    public double tick12OuterX;
    public double tick12OuterY;
    public double tick12InnerX;
    public double tick12InnerY;
    public double tick13OuterX;
    public double tick13OuterY;
    public double tick13InnerX;
    public double tick13InnerY;

    public SpinnerView(final float x, final float y, final int width,
                       final int height, final Context context, final String colorSpecifier,
                       final boolean spinning) {
        super(context);

        // With width and height both 0, no paint, bounds or geometry is created and color stays
        // null, so the view must not be drawn in that state.
        if (width != 0 || height != 0) {
            unit = width / 30;

            strokeWidth = width / 15;
            if (strokeWidth < 0) {
                strokeWidth = 2;
            }

            centerX = width / 2;
            centerY = height / 2;

            radius = 0;
            // Uses half the smaller side. Width 300 and height 400 give unit 10, centerX 150,
            // centerY 200 and radius 150 - 10 = 140, then A = 100, B = 120 and C = 140 + 10 / 2 =
            // 145.
            if (width < height) {
                radius = centerX - unit;
            } else {
                radius = centerY - unit;
            }

            color = colorSpecifier;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            ringRadiusA = radius - (4 * unit);
            ringRadiusB = radius - (2 * unit);
            ringRadiusC = radius + (unit / 2);
            bounds = new RectF();

            // Tick angles are given in radians.
            tick0OuterX = GeometryUtils.pointX(0.6981317007977318, ringRadiusC, centerX);
            // 0.6981317007977318 rad is 40°. The fourteen angles step through 40, 70, 95, 125,
            // 145, 175, 195, 225, 245, 275, 295, 325, 345 and 375°, which are the start and end
            // angles of the seven 30° arcs drawn on ringRadiusC in onDraw.
            tick0OuterY = GeometryUtils.pointY(0.6981317007977318, ringRadiusC, centerY);
            tick0InnerX = GeometryUtils.pointX(0.6981317007977318, ringRadiusB, centerX);
            tick0InnerY = GeometryUtils.pointY(0.6981317007977318, ringRadiusB, centerY);
            tick1OuterX = GeometryUtils.pointX(1.2217304763960306, ringRadiusC, centerX);
            tick1OuterY = GeometryUtils.pointY(1.2217304763960306, ringRadiusC, centerY);
            tick1InnerX = GeometryUtils.pointX(1.2217304763960306, ringRadiusB, centerX);
            tick1InnerY = GeometryUtils.pointY(1.2217304763960306, ringRadiusB, centerY);
            tick2OuterX = GeometryUtils.pointX(1.6580627893946132, ringRadiusC, centerX);
            tick2OuterY = GeometryUtils.pointY(1.6580627893946132, ringRadiusC, centerY);
            tick2InnerX = GeometryUtils.pointX(1.6580627893946132, ringRadiusB, centerX);
            tick2InnerY = GeometryUtils.pointY(1.6580627893946132, ringRadiusB, centerY);
            tick3OuterX = GeometryUtils.pointX(2.1816615649929116, ringRadiusC, centerX);
            tick3OuterY = GeometryUtils.pointY(2.1816615649929116, ringRadiusC, centerY);
            tick3InnerX = GeometryUtils.pointX(2.1816615649929116, ringRadiusB, centerX);
            tick3InnerY = GeometryUtils.pointY(2.1816615649929116, ringRadiusB, centerY);
            tick4OuterX = GeometryUtils.pointX(2.5307274153917776, ringRadiusC, centerX);
            tick4OuterY = GeometryUtils.pointY(2.5307274153917776, ringRadiusC, centerY);
            tick4InnerX = GeometryUtils.pointX(2.5307274153917776, ringRadiusB, centerX);
            tick4InnerY = GeometryUtils.pointY(2.5307274153917776, ringRadiusB, centerY);
            tick5OuterX = GeometryUtils.pointX(3.0543261909900763, ringRadiusC, centerX);
            tick5OuterY = GeometryUtils.pointY(3.0543261909900763, ringRadiusC, centerY);
            tick5InnerX = GeometryUtils.pointX(3.0543261909900763, ringRadiusB, centerX);
            tick5InnerY = GeometryUtils.pointY(3.0543261909900763, ringRadiusB, centerY);
            tick6OuterX = GeometryUtils.pointX(3.4033920413889422, ringRadiusC, centerX);
            tick6OuterY = GeometryUtils.pointY(3.4033920413889422, ringRadiusC, centerY);
            tick6InnerX = GeometryUtils.pointX(3.4033920413889422, ringRadiusB, centerX);
            tick6InnerY = GeometryUtils.pointY(3.4033920413889422, ringRadiusB, centerY);
            tick7OuterX = GeometryUtils.pointX(3.9269908169872414, ringRadiusC, centerX);
            tick7OuterY = GeometryUtils.pointY(3.9269908169872414, ringRadiusC, centerY);
            tick7InnerX = GeometryUtils.pointX(3.9269908169872414, ringRadiusB, centerX);
            tick7InnerY = GeometryUtils.pointY(3.9269908169872414, ringRadiusB, centerY);
            tick8OuterX = GeometryUtils.pointX(4.276056667386107, ringRadiusC, centerX);
            tick8OuterY = GeometryUtils.pointY(4.276056667386107, ringRadiusC, centerY);
            tick8InnerX = GeometryUtils.pointX(4.276056667386107, ringRadiusB, centerX);
            tick8InnerY = GeometryUtils.pointY(4.276056667386107, ringRadiusB, centerY);
            tick9OuterX = GeometryUtils.pointX(4.799655442984406, ringRadiusC, centerX);
            tick9OuterY = GeometryUtils.pointY(4.799655442984406, ringRadiusC, centerY);
            tick9InnerX = GeometryUtils.pointX(4.799655442984406, ringRadiusB, centerX);
            tick9InnerY = GeometryUtils.pointY(4.799655442984406, ringRadiusB, centerY);
            tick10OuterX = GeometryUtils.pointX(5.1487212933832724, ringRadiusC, centerX);
            tick10OuterY = GeometryUtils.pointY(5.1487212933832724, ringRadiusC, centerY);
            tick10InnerX = GeometryUtils.pointX(5.1487212933832724, ringRadiusB, centerX);
            tick10InnerY = GeometryUtils.pointY(5.1487212933832724, ringRadiusB, centerY);
            tick11OuterX = GeometryUtils.pointX(5.672320068981571, ringRadiusC, centerX);
            tick11OuterY = GeometryUtils.pointY(5.672320068981571, ringRadiusC, centerY);
            tick11InnerX = GeometryUtils.pointX(5.672320068981571, ringRadiusB, centerX);
            tick11InnerY = GeometryUtils.pointY(5.672320068981571, ringRadiusB, centerY);
            tick12OuterX = GeometryUtils.pointX(6.021385919380437, ringRadiusC, centerX);
            tick12OuterY = GeometryUtils.pointY(6.021385919380437, ringRadiusC, centerY);
            tick12InnerX = GeometryUtils.pointX(6.021385919380437, ringRadiusB, centerX);
            tick12InnerY = GeometryUtils.pointY(6.021385919380437, ringRadiusB, centerY);
            tick13OuterX = GeometryUtils.pointX(6.544984694978735, ringRadiusC, centerX);
            tick13OuterY = GeometryUtils.pointY(6.544984694978735, ringRadiusC, centerY);
            tick13InnerX = GeometryUtils.pointX(6.544984694978735, ringRadiusB, centerX);
            tick13InnerY = GeometryUtils.pointY(6.544984694978735, ringRadiusB, centerY);
        }

        // Stored whether or not the view is attached; onAttachedToWindow reads it to start or
        // clear the animation.
        this.spinning = spinning;

        // ABSOLUTE pivot values are pixel offsets from the view's own left and top edges, so (x,
        // y) is taken in the view's coordinates, not its parent's.
        spinAnimation = new RotateAnimation(0f, 360f,
                Animation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        // 30000 ms per 360° turn is 12° per second; the linear interpolator keeps that rate steady
        // and INFINITE repeats it without end.
        spinAnimation.setDuration(30000);

        // Touch input goes to a TouchHandler built from this view, the context and the view size.
        setOnTouchListener(
                new TouchHandler(this, context, width, height, context, 2));
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        /**
         * This view widget does not display text.
         */
    }

    @Override
    public void setColor(final String color) {
        // Parsed only in onDraw, once after "#" and once after the "#33" alpha prefix, so it must
        // be six hex digits; anything else fails at draw time.
        this.color = color;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setSpinning(final boolean spinning) {
        this.spinning = spinning;
        // While detached only the flag changes; onAttachedToWindow applies it later.
        if (attached) {
            if (spinning) {
                if (spinAnimation != null) {
                    startAnimation(spinAnimation);
                }
            } else {
                clearAnimation();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Reapplies the stored spinning state, including any setSpinning call made while detached.
        if (spinning) {
            if (spinAnimation != null) {
                startAnimation(spinAnimation);
            }
        } else {
            clearAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared first, so setColor and setSpinning stop acting on the view once it leaves the
        // window.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Inner ring of three 60° arcs starting 120° apart at 100, 220 and 340; the last wraps
        // past 0° to end at 40°.
        bounds.set(centerX - ringRadiusA, centerY - ringRadiusA,
                centerX + ringRadiusA, centerY + ringRadiusA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        // Thin stroke of strokeWidth / 5: 20 gives 4 px, used for every outline and tick until the
        // band pass.
        paint.setStrokeWidth(strokeWidth / 5.0f);

        canvas.drawArc(bounds, 100f, 60f, false, paint);
        canvas.drawArc(bounds, 220f, 60f, false, paint);
        canvas.drawArc(bounds, 340f, 60f, false, paint);

        bounds.set(centerX - ringRadiusB, centerY - ringRadiusB,
                centerX + ringRadiusB, centerY + ringRadiusB);
        // Full circle on ringRadiusB, the radius where the inner tick ends also lie.
        canvas.drawArc(bounds, 0f, 360f, false, paint);

        // Reset on each draw because the band pass below lowers ringRadiusC to radius - unit;
        // without it, every draw after the first would put these outer arcs on the band's radius.
        // The tick coordinates stay put because the constructor fixed them.
        ringRadiusC = radius + (unit / 2);

        bounds.set(centerX - ringRadiusC, centerY - ringRadiusC,
                centerX + ringRadiusC, centerY + ringRadiusC);
        // Seven 30° arcs separated by gaps of 25° or 20°; 345 + 30 wraps to 15°, which leaves a
        // 25° gap before 40°.
        canvas.drawArc(bounds, 40f, 30f, false, paint);
        canvas.drawArc(bounds, 95f, 30f, false, paint);
        canvas.drawArc(bounds, 145f, 30f, false, paint);
        canvas.drawArc(bounds, 195f, 30f, false, paint);
        canvas.drawArc(bounds, 245f, 30f, false, paint);
        canvas.drawArc(bounds, 295f, 30f, false, paint);
        canvas.drawArc(bounds, 345f, 30f, false, paint);

        // Fourteen radial lines from ringRadiusC in to ringRadiusB.
        canvas.drawLine((float) tick0OuterX, (float) tick0OuterY, (float) tick0InnerX, (float) tick0InnerY, paint);
        canvas.drawLine((float) tick1OuterX, (float) tick1OuterY, (float) tick1InnerX, (float) tick1InnerY, paint);
        canvas.drawLine((float) tick2OuterX, (float) tick2OuterY, (float) tick2InnerX, (float) tick2InnerY, paint);
        canvas.drawLine((float) tick3OuterX, (float) tick3OuterY, (float) tick3InnerX, (float) tick3InnerY, paint);
        canvas.drawLine((float) tick4OuterX, (float) tick4OuterY, (float) tick4InnerX, (float) tick4InnerY, paint);
        canvas.drawLine((float) tick5OuterX, (float) tick5OuterY, (float) tick5InnerX, (float) tick5InnerY, paint);
        canvas.drawLine((float) tick6OuterX, (float) tick6OuterY, (float) tick6InnerX, (float) tick6InnerY, paint);
        canvas.drawLine((float) tick7OuterX, (float) tick7OuterY, (float) tick7InnerX, (float) tick7InnerY, paint);
        canvas.drawLine((float) tick8OuterX, (float) tick8OuterY, (float) tick8InnerX, (float) tick8InnerY, paint);
        canvas.drawLine((float) tick9OuterX, (float) tick9OuterY, (float) tick9InnerX, (float) tick9InnerY, paint);
        canvas.drawLine((float) tick10OuterX, (float) tick10OuterY, (float) tick10InnerX, (float) tick10InnerY, paint);
        canvas.drawLine((float) tick11OuterX, (float) tick11OuterY, (float) tick11InnerX, (float) tick11InnerY, paint);
        canvas.drawLine((float) tick12OuterX, (float) tick12OuterY, (float) tick12InnerX, (float) tick12InnerY, paint);
        canvas.drawLine((float) tick13OuterX, (float) tick13OuterY, (float) tick13InnerX, (float) tick13InnerY, paint);

        // Translucent band with alpha 0x33 (51 of 255, about 20%) and width strokeWidth + unit / 2
        // (20 + 5 = 25 at the example size), following the same seven arc spans at radius - unit
        // (140 - 10 = 130).
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth + (unit / 2.0f));
        paint.setColor(Color.parseColor("#33" + color));
        ringRadiusC = radius - unit;
        bounds.set(centerX - ringRadiusC, centerY - ringRadiusC,
                centerX + ringRadiusC, centerY + ringRadiusC);

        canvas.drawArc(bounds, 40f, 30f, false, paint);
        canvas.drawArc(bounds, 95f, 30f, false, paint);
        canvas.drawArc(bounds, 145f, 30f, false, paint);
        canvas.drawArc(bounds, 195f, 30f, false, paint);
        canvas.drawArc(bounds, 245f, 30f, false, paint);
        canvas.drawArc(bounds, 295f, 30f, false, paint);
        canvas.drawArc(bounds, 345f, 30f, false, paint);
    }
}

/*
 * Strokes and fills an ornamental frame: bevelled top corners with zigzags and brackets, two side
 * blocks with curved notches, two dots, three concentric rings of four arcs each, eight straight
 * lines with connector paths, and up to two icons. Every coordinate comes from public fields
 * assigned elsewhere; onDraw writes only the ring radii and icon position fields, recomputing them
 * each pass. Right-side geometry mirrors the left by replacing x with width minus x. One Paint and
 * one Path are shared by all passes, so each pass resets the path and sets the style, cap, width
 * and colour it needs.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import label.LabelTarget;

import app.util.ViewUtils;
import drawing.PathShapes;

public final class FrameView extends RelativeLayout implements LabelTarget {

    public static final int TYPE;

    static {
        TYPE = 0;
    }

    public Paint paint;
    public Path path;
    public String color;

    public float width;
    public float edge;
    public float bevel;
    public float notchSize;
    public float diagonal;
    public float tick;
    public float inset;
    public float margin;
    public float gap;

    public float centerX;
    public float centerY;
    /**
     * Reused bounds for all three ring sizes; onDraw overwrites it before each group of arcs, so
     * it must be non-null before drawing.
     */
    public RectF ringBounds;
    public float outerRadius;

    public float innerRingRadius;
    public float dotRadius;
    public float innerOffset;
    public float tickSpan;
    public float bottomMarkA;
    public float bottomMarkB;
    public float topY;
    public float outerEdge;
    public float markX;
    public float curveOffset;
    public float sectionHeight;
    public float baseStroke;
    public float arcInset;
    public float baseOffsetY;
    public Drawable leftIcon;
    public Drawable rightIcon;
    public float leftIconX;
    public float leftIconY;
    public float rightIconX;
    public float rightIconY;
    public float iconHalfSize;
    public float iconSize;
    public float baseY;
    public float offsetX;
    public float offsetY;
    public double line1StartX;
    public double line1StartY;
    public double line1EndX;
    public double line1EndY;
    public double line2StartX;
    public double line2StartY;
    public double line2EndX;
    public double line2EndY;
    public double line3StartX;
    public double line3StartY;
    public double line3EndX;
    public double line3EndY;
    public double line4StartX;
    public double line4StartY;
    public double line4EndX;
    public double line4EndY;
    public double line7StartX;
    public double line7StartY;
    public double line7EndX;
    public double line7EndY;
    public double line8StartX;
    public double line8StartY;
    public double line8EndX;
    public double line8EndY;
    public double line5StartX;
    public double line5StartY;
    public double line5EndX;
    public double line5EndY;
    public double line6StartX;
    public double line6StartY;
    public double line6EndX;
    public double line6EndY;

    public FrameView(Context context) {
        super(context);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int zero = 0;

        // First pass strokes the outlines at baseStroke width; SQUARE caps extend each open
        // segment end by half the stroke width.
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeWidth(baseStroke);
        // Each pass passes a different prefix ahead of color: "#" for strokes, "#33" for the fill,
        // "#40" for the thick ring.
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#"), color, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.path.reset();

        // top-left corner border
        path.moveTo(edge, zero);                        // start top edge line
        // The top-left contour runs from (edge, 0) along the top, steps inward through margin and
        // inset, and ends at (0, edge) on the left side; with edge 80 and bevel 10 the first slant
        // goes from (80, 0) to (70, margin).
        path.lineTo(edge - bevel, margin);            // slanted upper
        path.lineTo(notchSize, margin);               // small notch
        path.lineTo(diagonal, inset);                 // diagonal bevel
        path.lineTo(inset, inset);                    // inset square
        path.lineTo(inset, diagonal);                 // left inner diagonal
        path.lineTo(margin, notchSize);               // small vertical notch
        path.lineTo(margin, edge - bevel);            // bevel vertical
        path.lineTo(zero, edge);                      // end bottom point

        // top-right corner border (mirrored left to right)
        path.moveTo(this.width - edge, zero);
        // Mirrored by subtracting each x from width, so bevel is added here to slant inward from
        // the right; with width 400 and edge 80 this contour starts at (320, 0).
        path.lineTo(this.width - edge + bevel, margin);
        path.lineTo(this.width - notchSize, margin);
        path.lineTo(this.width - diagonal, inset);
        path.lineTo(this.width - inset, inset);
        path.lineTo(this.width - inset, diagonal);
        path.lineTo(this.width - margin, notchSize);
        path.lineTo(this.width - margin, edge - bevel);
        path.lineTo(this.width, edge);

        // left zigzag
        path.moveTo(margin, edge - tickSpan);
        // Two stepped ticks run inward from the left side below the corner, at heights edge minus
        // tickSpan and edge minus inset.
        path.lineTo(inset, edge - tickSpan);
        path.lineTo(tick, edge - notchSize);
        path.lineTo(notchSize, edge - notchSize);

        // second left zigzag
        path.moveTo(margin, edge - inset);
        path.lineTo(inset, edge - inset);
        path.lineTo(tick, edge - tick);
        path.lineTo(notchSize, edge - tick);

        // left inner bracket
        path.moveTo(notchSize, edge - tick);
        // The bracket returns to (notchSize, edge - bevel), the point it reached from its moveTo,
        // so its outline is a closed loop without close(); the same bracket is added again in the
        // fill pass.
        path.lineTo(notchSize, edge - bevel);
        path.lineTo(innerOffset + bevel, edge - bevel);             // point 1
        path.lineTo(innerOffset + gap, edge - gap);                 // point 2 (smaller box)
        path.lineTo(innerOffset + gap, edge - bottomMarkA);         // point 3
        path.lineTo(innerOffset + bevel, edge - bottomMarkB);       // point 4
        path.lineTo(notchSize, edge - bottomMarkB);                 // point 5
        path.lineTo(notchSize, edge - bevel);                       // end of inner bracket

        // top right mirrored zigzag
        path.moveTo(this.width - margin, edge - tickSpan);
        path.lineTo(this.width - inset, edge - tickSpan);
        path.lineTo(this.width - tick, edge - notchSize);
        path.lineTo(this.width - notchSize, edge - notchSize);

        // right inner zigzag (mirrored)
        path.moveTo(this.width - margin, edge - inset);
        path.lineTo(this.width - inset, edge - inset);
        path.lineTo(this.width - tick, edge - tick);
        path.lineTo(this.width - notchSize, edge - tick);

        // right inner bracket
        path.moveTo(this.width - notchSize, edge - tick);
        path.lineTo(this.width - notchSize, edge - bevel);
        path.lineTo(this.width - innerOffset - bevel, edge - bevel);   // point 1
        path.lineTo(this.width - innerOffset - gap, edge - gap);       // point 2
        path.lineTo(this.width - innerOffset - gap, edge - bottomMarkA);    // point 3
        path.lineTo(this.width - innerOffset - bevel, edge - bottomMarkB);  // point 4
        path.lineTo(this.width - notchSize, edge - bottomMarkB);              // point 5
        path.lineTo(this.width - notchSize, edge - bevel);                    // point 6

        // Draw the assembled path
        canvas.drawPath(path, this.paint);

        // Left block
        path.reset();
        // Top section of the left block: an outline from outerEdge back to bevel whose upper
        // corner is replaced by a quadratic curve bending through (notchSize, topY - bevel).
        path.moveTo(outerEdge, this.topY);                          // Start at top
        path.lineTo(outerEdge, this.topY + this.sectionHeight);
        path.lineTo(this.bevel, this.topY + this.sectionHeight);
        path.lineTo(this.bevel, this.topY + gap);

        // Top notch
        path.quadTo(this.notchSize, this.topY - this.bevel, outerEdge - inset, this.topY - gap);
        path.lineTo(outerEdge, this.topY);
        // The mark starts one third of the way down the usable height: with sectionHeight 90 and
        // gap 6 it sits (90 - 6) / 3 = 28 below topY + bevel, runs to markX, then continues
        // through two PathShapes segments.
        path.moveTo(this.bevel, this.topY + this.bevel + (this.sectionHeight - gap) / 3);
        path.lineTo(this.markX, this.topY + this.bevel + (this.sectionHeight - gap) / 3);
        PathShapes.lineToFraction(this.sectionHeight - gap, 4f, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel), path, this.curveOffset + this.bevel);
        PathShapes.lineToFraction(this.sectionHeight - gap, 4f, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel), path, this.bevel);
        // The lower section at baseY + baseOffsetY mirrors the top one vertically, so its curve
        // bends below the section instead of above it.
        path.moveTo(outerEdge, baseY + this.baseOffsetY + this.sectionHeight);      // Begin section 1
        path.lineTo(outerEdge, baseY + this.baseOffsetY);           // Top to slanted corner
        path.lineTo(this.bevel, baseY + this.baseOffsetY);                 // Angled bottom cut
        path.lineTo(this.bevel, baseY + this.baseOffsetY + this.sectionHeight - gap); // Begin gap curve
        path.quadTo(this.notchSize, baseY + this.baseOffsetY + this.sectionHeight + this.bevel, outerEdge - inset, baseY + this.baseOffsetY + this.sectionHeight + gap); // Bezier curve
        // close() joins the curve end back to this contour's start at (outerEdge, baseY +
        // baseOffsetY + sectionHeight).
        path.close();                                   // Close path

        // Right block
        path.moveTo(this.width - outerEdge, this.topY);                          // Start at top
        path.lineTo(this.width - outerEdge, this.topY + this.sectionHeight);
        path.lineTo(this.width - this.bevel, this.topY + this.sectionHeight);
        path.lineTo(this.width - this.bevel, this.topY + gap);

        // Top notch (mirrored)
        path.quadTo(this.width - this.notchSize, this.topY - this.bevel, this.width - outerEdge + inset, this.topY - gap);
        path.lineTo(this.width - outerEdge, this.topY);
        path.moveTo(this.width - outerEdge, baseY + this.baseOffsetY + this.sectionHeight);      // Begin section 2
        path.lineTo(this.width - outerEdge, baseY + this.baseOffsetY);           // Top to slanted corner
        path.lineTo(this.width - this.bevel, baseY + this.baseOffsetY);                 // Angled bottom cut
        path.lineTo(this.width - this.bevel, baseY + this.baseOffsetY + this.sectionHeight - gap); // Begin gap curve
        path.quadTo(this.width - this.notchSize, baseY + this.baseOffsetY + this.sectionHeight + this.bevel, this.width - outerEdge + inset, baseY + this.baseOffsetY + this.sectionHeight + gap); // Bezier curve
        path.close();
        // The right-side mark sits on the lower section: its y is the section bottom minus half of
        // sectionHeight plus gap, so with 90 and 6 it is 42 below baseY + baseOffsetY, and it then
        // drops a further (90 - 6) / 4 = 21.
        path.moveTo(this.width - this.bevel, baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2);
        path.lineTo(this.width - this.markX, baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2);
        path.lineTo(this.width - this.curveOffset - this.bevel, (this.sectionHeight - gap) / 4 + (baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2));
        path.lineTo(this.width - this.bevel, (this.sectionHeight - gap) / 4 + (baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2));

        // Draw both blocks
        canvas.drawPath(path, this.paint);

        // Second pass rebuilds the corners as areas: the extra lines to (0, 0) and back to (edge,
        // 0) wrap each corner contour around the frame's own corner point so it can be filled.
        path.reset();
        path.moveTo(edge, zero);                        // Rotated TOP-LEFT corner top border
        path.lineTo(edge - bevel, margin);            // Slanted upper edge on top border
        path.lineTo(notchSize, margin);               // Small notch to offset the bevel
        path.lineTo(diagonal, inset);                 // Diagonal notch to draw attention inward
        path.lineTo(inset, inset);                    // Small inset square for visual detail
        path.lineTo(inset, diagonal);                 // Small horizontal corner piece (rotated)
        path.lineTo(margin, notchSize);               // Vertical corner tick
        path.lineTo(margin, edge - bevel);            // Final slanted segment downward
        path.lineTo(zero, edge);                      // Bottom-left corner anchor point
        path.lineTo(zero, zero);                      // Closing segment to glue the shape
        path.lineTo(edge, zero);                        // Rotated TOP-LEFT corner top border
        // The two marks become closed wedges with the same coordinates as the stroked marks.
        path.moveTo(this.bevel, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel));
        path.lineTo(this.markX, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel));
        PathShapes.lineToFraction(this.sectionHeight - gap, 4f, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel), path, this.curveOffset + this.bevel);
        PathShapes.lineToFraction(this.sectionHeight - gap, 4f, (this.sectionHeight - gap) / 3 + (this.topY + this.bevel), path, this.bevel);
        path.close();
        path.moveTo(this.width - this.bevel, baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2);
        path.lineTo(this.width - this.markX, baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2);
        path.lineTo(this.width - this.curveOffset - this.bevel, (this.sectionHeight - gap) / 4 + (baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2));
        path.lineTo(this.width - this.bevel, (this.sectionHeight - gap) / 4 + (baseY + this.baseOffsetY + this.sectionHeight - (this.sectionHeight + gap) / 2));
        path.close();
        path.moveTo(this.width - edge, zero);           // Rotated TOP-RIGHT corner top border
        path.lineTo(this.width - edge + bevel, margin); // Slanted upper edge on top border
        path.lineTo(this.width - notchSize, margin);    // Small notch to offset the bevel
        path.lineTo(this.width - diagonal, inset);      // Diagonal notch to draw attention inward
        path.lineTo(this.width - inset, inset);         // Small inset square for visual detail
        path.lineTo(this.width - inset, diagonal);      // Small vertical corner piece (rotated)
        path.lineTo(this.width - margin, notchSize);    // Horizontal corner tick
        path.lineTo(this.width - margin, edge - bevel); // Final slanted segment downward
        path.lineTo(this.width, edge);                  // Bottom-right corner anchor point
        path.lineTo(this.width, zero);                  // Closing segment to glue the shape
        path.lineTo(this.width - edge, zero);           // TOP-RIGHT corner top border
        // The brackets are added as open contours; filling treats every contour as closed.
        path.moveTo(notchSize, edge - tick);
        path.lineTo(notchSize, edge - bevel);
        path.lineTo(innerOffset + bevel, edge - bevel);   // Point 1
        path.lineTo(innerOffset + gap, edge - gap);       // Point 2
        path.lineTo(innerOffset + gap, edge - bottomMarkA); // Point 3
        path.lineTo(innerOffset + bevel, edge - bottomMarkB); // Point 4
        path.lineTo(notchSize, edge - bottomMarkB);    // Point 5
        path.lineTo(notchSize, edge - bevel);           // Point 6
        path.moveTo(this.width - notchSize, edge - tick);
        path.lineTo(this.width - notchSize, edge - bevel);
        path.lineTo(this.width - innerOffset - bevel, edge - bevel);   // Point 1
        path.lineTo(this.width - innerOffset - gap, edge - gap);       // Point 2
        path.lineTo(this.width - innerOffset - gap, edge - bottomMarkA); // Point 3
        path.lineTo(this.width - innerOffset - bevel, edge - bottomMarkB); // Point 4
        path.lineTo(this.width - notchSize, edge - bottomMarkB);    // Point 5
        path.lineTo(this.width - notchSize, edge - bevel);           // Point 6
        // FILL_AND_STROKE with stroke width 0 paints the interiors plus a hairline outline,
        // coloured through the "#33" prefix.
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setStrokeWidth(zero);
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#33"), color, this.paint);
        canvas.drawPath(path, this.paint);
        // Cap, width and colour are restored here because the dots, rings and lines that follow
        // share this paint.
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeWidth(baseStroke);

        ViewUtils.appendAndSetPaintColor(new StringBuilder("#"), color, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        // The two circles sit symmetrically about centerX, each innerOffset + margin away, with
        // centres dotRadius above baseY + baseOffsetY so their bottoms rest on that line.
        canvas.drawCircle((centerX - innerOffset) - margin, (baseY + baseOffsetY) - (dotRadius), dotRadius, this.paint);
        canvas.drawCircle((centerX + innerOffset) + margin, (baseY + baseOffsetY) - (dotRadius), dotRadius, this.paint);

        // The outer thin ring radius is recomputed on every draw; outerEdge 150 and bevel 10 give
        // 140.
        outerRadius = outerEdge - bevel;

        ringBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        // Angles are degrees clockwise from the positive x axis. These 53-degree arcs cover 7 to
        // 60, 300 to 353, 120 to 173 and 187 to 240, leaving 14-degree gaps at left and right and
        // 60-degree gaps at top and bottom, so the pattern is symmetric about both axes.
        canvas.drawArc(ringBounds, 7, 53, false, paint);
        canvas.drawArc(ringBounds, -60, 53, false, paint);
        canvas.drawArc(ringBounds, 120, 53, false, paint);
        canvas.drawArc(ringBounds, 187, 53, false, paint);

        // The second thin ring uses radius outerEdge - gap with the same four arcs.
        innerRingRadius = outerEdge - gap;

        ringBounds.set(centerX - innerRingRadius, centerY - innerRingRadius, centerX + innerRingRadius, centerY + innerRingRadius);
        canvas.drawArc(ringBounds, 7, 53, false, paint);
        canvas.drawArc(ringBounds, -60, 53, false, paint);
        canvas.drawArc(ringBounds, 120, 53, false, paint);
        canvas.drawArc(ringBounds, 187, 53, false, paint);

        canvas.drawLine((float) this.line1StartX, (float) this.line1StartY, (float) this.line1EndX, (float) this.line1EndY, this.paint);
        canvas.drawLine((float) this.line2StartX, (float) this.line2StartY, (float) this.line2EndX, (float) this.line2EndY, this.paint);
        canvas.drawLine((float) this.line3StartX, (float) this.line3StartY, (float) this.line3EndX, (float) this.line3EndY, this.paint);
        canvas.drawLine((float) this.line4StartX, (float) this.line4StartY, (float) this.line4EndX, (float) this.line4EndY, this.paint);
        canvas.drawLine((float) this.line5StartX, (float) this.line5StartY, (float) this.line5EndX, (float) this.line5EndY, this.paint);

        this.path.reset();
        path.moveTo(outerEdge, this.topY);
        path.lineTo(outerEdge + this.tick, this.topY);
        path.lineTo((float) this.line5EndX, (float) this.line5EndY);
        canvas.drawPath(path, this.paint);

        canvas.drawLine((float) this.line6StartX, (float) this.line6StartY, (float) this.line6EndX, (float) this.line6EndY, this.paint);
        canvas.drawLine((float) this.line7StartX, (float) this.line7StartY, (float) this.line7EndX, (float) this.line7EndY, this.paint);
        canvas.drawLine((float) this.line8StartX, (float) this.line8StartY, (float) this.line8EndX, (float) this.line8EndY, this.paint);

        path.reset();
        path.moveTo(outerEdge, baseY + this.baseOffsetY + this.sectionHeight);
        path.lineTo(outerEdge + this.tick, baseY + this.baseOffsetY + this.sectionHeight);
        path.lineTo((float) this.line6EndX, (float) this.line6EndY);
        path.moveTo(this.width - outerEdge, this.topY);
        path.lineTo(this.width - outerEdge - this.tick, this.topY);
        path.lineTo((float) this.line7EndX, (float) this.line7EndY);
        path.moveTo(this.width - outerEdge, baseY + this.baseOffsetY + this.sectionHeight);
        path.lineTo(this.width - outerEdge - this.tick, baseY + this.baseOffsetY + this.sectionHeight);
        path.lineTo((float) this.line8EndX, (float) this.line8EndY);
        canvas.drawPath(path, this.paint);

        // Next circle: slightly smaller radius
        float secondRingRadius = outerEdge - this.margin;
        // Third ring, drawn thick: stroke width equals bevel, and BUTT caps stop the stroke at
        // each arc's end angle instead of extending past it as SQUARE caps would.
        ringBounds.set(centerX - secondRingRadius, centerY - secondRingRadius, centerX + secondRingRadius, centerY + secondRingRadius);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setStrokeWidth(this.bevel);
        this.paint.setStyle(Paint.Style.STROKE);
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#40"), color, this.paint);
        // Start angles shift with baseStroke and sweeps shrink by arcInset; with baseStroke 2 and
        // arcInset 4 the arcs start at 7, -60, 120 and 187 with 53-degree sweeps, matching the
        // thin rings exactly.
        float sweepOffset = this.baseStroke;

        // Four arcs whose start angles are shifted by the base stroke width
        canvas.drawArc(ringBounds,  sweepOffset  + 5f , 57 - arcInset, false, this.paint);
        canvas.drawArc(ringBounds, -62 + sweepOffset, 57 - arcInset, false, this.paint);
        canvas.drawArc(ringBounds,  118 + sweepOffset, 57 - arcInset, false, this.paint);
        canvas.drawArc(ringBounds,  185 + sweepOffset, 57 - arcInset, false, this.paint);

        // Draw icons
        leftIconX = this.width / 6;
        // Icon positions depend only on width: with width 600 and iconSize 10 the left icon
        // centres at (100, 150) and the right at (500, 150), each in a 40 px square because
        // iconHalfSize is twice iconSize; bounds are truncated to int.
        leftIconY = this.width / 4;
        iconHalfSize = iconSize * 2;
        // A null icon is skipped while the other is still drawn.
        if (leftIcon != null) {
            leftIcon.setBounds((int)(leftIconX - iconHalfSize), (int)(leftIconY - iconHalfSize), (int)(leftIconX + iconHalfSize), (int)(leftIconY + iconHalfSize));
            leftIcon.draw(canvas);
        }
        rightIconX = width - leftIconX;
        rightIconY = this.width / 4;
        iconHalfSize = iconSize * 2;
        if (rightIcon != null) {
            rightIcon.setBounds((int)(rightIconX - iconHalfSize), (int)(rightIconY - iconHalfSize), (int)(rightIconX + iconHalfSize), (int)(rightIconY + iconHalfSize));
            rightIcon.draw(canvas);
        }
    }

    /**
     * True between attach and detach; setColor reads it to decide whether to request a redraw.
     */
    public boolean attached;

    @Override
    public final void setColor(String color) {
        // Before attachment the colour is only stored, and the first draw after attaching picks it
        // up.
        this.color = color;
        if (attached) invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void reset() {
    }

}

/*
 * Clips all drawing, background included, to a rounded rectangle of the view's current bounds,
 * with a corner radius fixed when the layout is built.
 */
package shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

// A LinearLayout whose background and children are clipped to a rounded rectangle of its bounds.
// The corner radius is a fifth of the given height.
public class RoundedLinearLayout extends LinearLayout {

    public final float radius;
    public final Path clip = new Path();

    public RoundedLinearLayout(Context context, int width, int height) {
        super(context);
        radius = height / 5.0F;
    }

    @Override
    public void draw(Canvas canvas) {
        // Reset and rebuilt on each draw, so the clip follows the size after any relayout.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.draw(canvas);
    }
}

/*
 * Draws a black panel with a decorative outline in the colour colorHex. The outline has chamfered
 * brackets at the four corners, notched bars on the left, right and bottom edges, and small filled
 * dots at the corners and the bar ends. The constructor derives every coordinate from width and
 * height and records them all in one Path. onDraw fills the background, sets the paint colour and
 * strokes that path, then draws the dots from the same proportions so they line up with the path's
 * end points.
 */
package app.ui.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import app.util.ViewUtils;

public final class CornerFrameView extends RelativeLayout {
    public Paint paint;
    public Path path;
    public final int width;
    public final int height;
    public final String colorHex;
    public int cornerSize;

    public CornerFrameView(int width, int height, Context context, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        // With both sizes zero the constructor stops here, leaving paint, path and cornerSize
        // unset.
        if (width == 0 && height == 0) return;

        // For width 300 and height 600 this gives arm 42, cornerSize 10 and inner 20. The top-left
        // bracket then runs from (10,42) up to (10,20), cuts diagonally to (20,10) and ends at
        // (42,10).
        int arm = width / 7;
        cornerSize = width / 30;
        int inner = width / 15;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);
        // The rounding radius is cornerSize / 3 in integer arithmetic, so it is 3 when cornerSize
        // is 10.
        paint.setPathEffect(new CornerPathEffect((float) (cornerSize / 3)));
        path = new Path();

        // Top-left
        path.moveTo((float) cornerSize, (float) arm);
        path.lineTo((float) cornerSize, (float) inner);
        path.lineTo((float) inner, (float) cornerSize);
        path.lineTo((float) arm, (float) cornerSize);
        // Top-right
        path.moveTo((float) (width - cornerSize), (float) arm);
        path.lineTo((float) (width - cornerSize), (float) inner);
        path.lineTo((float) (width - inner), (float) cornerSize);
        path.lineTo((float) (width - arm), (float) cornerSize);
        // Bottom-right
        path.moveTo((float) (width - cornerSize), (float) (height - arm));
        path.lineTo((float) (width - cornerSize), (float) (height - inner));
        path.lineTo((float) (width - inner), (float) (height - cornerSize));
        path.lineTo((float) (width - arm), (float) (height - cornerSize));
        // Bottom-left
        path.moveTo((float) cornerSize, (float) (height - arm));
        path.lineTo((float) cornerSize, (float) (height - inner));
        path.lineTo((float) inner, (float) (height - cornerSize));
        path.lineTo((float) arm, (float) (height - cornerSize));
        // Left-middle
        int midLeft = height / 3;
        path.moveTo((float) cornerSize, (float) (midLeft - height / 15));
        path.lineTo((float) cornerSize, (float) midLeft);
        path.lineTo((float) (cornerSize * 2), (float) (midLeft + cornerSize));
        path.lineTo((float) (cornerSize * 2), (float) ((height - midLeft) - cornerSize));
        path.lineTo((float) cornerSize, (float) (height - midLeft));
        path.lineTo((float) cornerSize, (float) ((cornerSize / 2) + (height - midLeft) + (height / 15)));
        // Right-middle
        path.moveTo((float) (width - cornerSize), (float) (midLeft - height / 15));
        path.lineTo((float) (width - cornerSize), (float) midLeft);
        path.lineTo((float) (width - (cornerSize * 2)), (float) (midLeft + cornerSize));
        path.lineTo((float) (width - (cornerSize * 2)), (float) ((height - midLeft) - cornerSize));
        path.lineTo((float) (width - cornerSize), (float) (height - midLeft));
        path.lineTo((float) (width - cornerSize), (float) ((cornerSize / 2) + (height - midLeft) + (height / 15)));
        // Bottom-middle
        int midBottom = width / 3;
        path.moveTo((float) (midBottom - width / 20), (float) (height - cornerSize));
        path.lineTo((float) midBottom, (float) (height - cornerSize));
        path.lineTo((float) (midBottom + width / 20), (float) (height - (cornerSize * 2)));
        path.lineTo((float) ((width - midBottom) - width / 20), (float) (height - (cornerSize * 2)));
        path.lineTo((float) (width - midBottom), (float) (height - cornerSize));
        path.lineTo((float) (width - ((midBottom - width / 20) - (cornerSize / 2))), (float) (height - cornerSize));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);

        // The paint is shared across draws and left in FILL after the dots, so the style must be
        // set to STROKE before each path draw.
        paint.setStyle(Paint.Style.STROKE);
        // A fresh builder is created on each draw, prefixed with '#', with colorHex as the hex
        // digits.
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        // Corner dots sit at (cornerSize, cornerSize) and its mirrors. The radius is cornerSize /
        // 5, which is 2 for cornerSize 10.
        canvas.drawCircle((float) cornerSize, (float) cornerSize, (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (width - cornerSize), (float) cornerSize, (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (width - cornerSize), (float) (height - cornerSize), (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) cornerSize, (float) (height - cornerSize), (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // These y values repeat the left bar's end points, 160 and 445 in the example, so a dot
        // caps each end.
        canvas.drawCircle((float) cornerSize, (float) ((height / 3) - (height / 15)), (float) (cornerSize / 5), paint);
        canvas.drawCircle((float) cornerSize, (float) (((height - (height / 3)) + (height / 15)) + (cornerSize / 2)), (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (width - cornerSize), (float) ((height / 3) - (height / 15)), (float) (cornerSize / 5), paint);
        canvas.drawCircle((float) (width - cornerSize), (float) (((height - (height / 3)) + (height / 15)) + (cornerSize / 2)), (float) (cornerSize / 5), paint);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // These x values match the bottom bar's ends, 85 and 220 for width 300.
        canvas.drawCircle((float) ((width / 3) - (width / 20)), (float) (height - cornerSize), (float) (cornerSize / 5), paint);
        canvas.drawCircle((float) (width - (((width / 3) - (width / 20)) - (cornerSize / 2))), (float) (height - cornerSize), (float) (cornerSize / 5), paint);
    }
}

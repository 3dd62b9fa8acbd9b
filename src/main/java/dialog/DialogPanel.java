package dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

// A LinearLayout drawn as a black panel with a rounded frame in the given colour, width x height.
// One frame style serves every kind (0 the terms dialog, 2 a language row).
public class DialogPanel extends LinearLayout {

    public final int width;
    public final int height;
    public final String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DialogPanel(int width, int height, int kind, Context context, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float stroke = Math.max(2, width / 200);
        final float radius = Math.min(width, height) / 10.0F;
        final RectF rect = new RectF(stroke, stroke, width - stroke, height - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}

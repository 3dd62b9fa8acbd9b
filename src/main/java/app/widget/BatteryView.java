/*
 * Draws four lines of white text for the battery widget: the label, the charge percentage, the
 * charging state and a capacity line. refresh fills those strings from the system battery service
 * and DeviceStatus, and onDraw lays them on straight paths scaled from the constructor's size. The
 * paint, path and labels exist only when that size is non-zero. On attach a DelayedRunnable is
 * posted 350 ms later, and attached tracks whether the view is in a window.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;
import main.DelayedRunnable;
import battery.BatteryWidget;
import drawing.PathShapes;
import app.util.GeometryUtils;

/**
 * Shows the battery label, the charge percentage, the charging state and a capacity line as
 * text on paths scaled to the view size. refresh only updates the strings and never calls
 * invalidate, so a redraw has to be triggered elsewhere.
 */
public final class BatteryView extends RelativeLayout implements BatteryWidget {

    public static final int ZERO = 0;

    public final Context context;

    public float height;
    public float width;
    public float unit;
    public float textScale;
    public Typeface typeface;
    /**
     * Holds either chargingLabel or dischargingLabel, chosen in refresh, and is drawn on the
     * three-quarter-height line.
     */
    public String chargeState = "";
    public String percentText = "";
    public String batteryLabel = "";
    public String capacityText = "";
    public String capacityLabel = "";
    public String chargingLabel = "";
    public String dischargingLabel = "";
    /**
     * Set true in onAttachedToWindow and false in onDetachedFromWindow.
     */
    public boolean attached = false;

    public TextPaint textPaint;
    public Path path;

    public BatteryView(int viewWidth, int viewHeight, Context context, Typeface typeface) {
        super(context);
        
        this.context = context;
        this.typeface = typeface;
        float maxHeight = viewHeight;
        float maxWidth = viewWidth;
        // Setup is skipped only when both sizes are zero; then path and textPaint stay null, unit
        // stays 0 and the labels stay empty.
        if ((maxWidth != ZERO) || (maxHeight != ZERO)) {
            this.width = maxWidth;
            this.height = maxHeight;

            // Everything scales from a thirtieth of the width. At 1080 px the unit is 36, so the
            // main text is 180 px and the capacity line is 144 px.
            this.unit = (this.width / 30.0f);
            this.path = new Path();
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            this.batteryLabel = context.getResources().getString(R.string.battery);
            this.capacityLabel = context.getResources().getString(R.string.capacity);
            this.chargingLabel = context.getResources().getString(R.string.charging);
            this.dischargingLabel = context.getResources().getString(R.string.disCharging);
        }

        // The touch listener is installed even when setup above was skipped.
        setOnTouchListener(new TouchHandler(this, context, viewWidth, viewHeight, context, 1));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // new Handler() binds to the calling thread's looper, here the one that attached the view.
        new Handler().postDelayed(new DelayedRunnable(this, 16), (long)350);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One TextPaint serves all four texts and refresh, and each draw ends with it at the
        // capacity size, so every setting is reapplied at the start.
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setTextSize(this.unit * 5.0f);
        this.textPaint.setStrokeWidth(this.unit / 2.0f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.path.reset();
        this.path.moveTo(0.0F, this.height / 4.0F);
        this.path.lineTo(this.width, this.height / 4.0F);
        canvas.drawTextOnPath(this.batteryLabel, this.path, 0.0F, 0.0F, this.textPaint);

        this.path.reset();
        this.path.moveTo(0.0F, 3.0F * this.height / 4.0F);
        PathShapes.lineToEdge(this.height, 3.0F, 4.0F, this.path, this.width);

        canvas.drawTextOnPath(this.chargeState, this.path, 0.0F, 0.0F, this.textPaint);

        // With CENTER alignment drawTextOnPath centers the text on the path's midpoint, so the
        // percentage sits at a quarter of the width, x = 270 on a 1080-wide view.
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.path.reset();
        this.path.moveTo(0.0F, this.height / 2.0F);
        this.path.lineTo(this.width / 2.0F, this.height / 2.0F);
        canvas.drawTextOnPath(this.percentText, this.path, 0.0F, 0.0F, this.textPaint);

        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setTextSize(this.unit * 4.0f);
        this.textPaint.setStrokeWidth(this.unit / 2.0f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.path.reset();
        PathShapes.moveToInset(this.height, 20.0f, this.height, this.path, 0.0f);
        PathShapes.lineToInset(this.height, 20.0f, this.height, this.path, this.width);
        canvas.drawTextOnPath(this.capacityText, this.path, 0.0F, 0.0F, this.textPaint);
    }

    public final void refresh() {
        StringBuilder builder = new StringBuilder();
        Context launcherContext = Launcher.instance;
        // falls back to 50 % when the level can't be read
        float level = 50.0F;
        if (launcherContext != null) {
            try {
                level = ((BatteryManager) launcherContext.getSystemService(Context.BATTERY_SERVICE))
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception ignored) {
            }
        }
        // The level is truncated to an int before GeometryUtils.concat joins it with "%" through
        // the builder.
        this.percentText = GeometryUtils.concat(builder, (int) level, "%");

        if (DeviceStatus.isCharging()) {
            this.chargeState = this.chargingLabel;
        } else {
            this.chargeState = this.dischargingLabel;
        }

        // capacityLabel needs at least three characters, or substring throws
        // StringIndexOutOfBoundsException. A label "Capacity" gives "Cap : " followed by
        // DeviceStatus.getBatteryCapacity().
        String capacity = this.capacityLabel.substring(0, 3) + " : " + DeviceStatus.getBatteryCapacity();
        this.capacityText = (capacity);
        // Ellipsizing measures with whatever text size textPaint holds now: unit * 4 after any
        // onDraw, the TextPaint default before the first one. Text wider than the view width is
        // cut with an ellipsis at the end.
        this.capacityText = (String) TextUtils.ellipsize(capacity, this.textPaint, this.width, TextUtils.TruncateAt.END);
    }
}

/*
 * Draws device connectivity states as rows of label plus state. The constructor builds the text
 * paint, resolves the localized labels and on/off words, and ellipsizes each label to three
 * quarters of the width. refreshStates polls Wi-Fi and flight mode through DeviceStatus and
 * Bluetooth through the default adapter, and ellipsizes each chosen word to a quarter of the
 * width. onDraw places each label between x 0 and 3/4 width and its state from 3/4 width to the
 * right edge, at heights 1/4, 1/2 and 3/4.
 */
package app.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;
import drawing.PathShapes;
import app.gesture.TouchActionHandler;
import status.StatusWidget;

/**
 * Shows Bluetooth, Wi-Fi and flight mode as three rows, each a label plus an on/off state. States
 * are first read 350 ms after attach, then on each call to refreshStates.
 */
public final class StatusView extends RelativeLayout implements StatusWidget {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;

    public TextPaint paint;

    public Path path;

    public String bluetoothState = "";
    public String wifiState = "";
    public String flightState = "";

    public String bluetoothLabel = "";
    public String wifiLabel = "";
    public String flightLabel = "";

    public String onText = "";
    public String offText = "";

    public float width;
    public float height;

    public float unit;
    public float touchX;

    public boolean attached = false;

    public Typeface typeface = null;

    public StatusView(final int viewWidth, final int viewHeight, final Context context, final Typeface typeface) {
        super(context);

        this.context = context;
        this.typeface = typeface;

        if(viewWidth != DEFAULT_VALUE || viewHeight != DEFAULT_VALUE) {
            this.width = viewWidth;
            this.height = viewHeight;

            // unit is a thirtieth of the width. For example, width 300 gives unit 10, text size
            // 10/5 + 40 = 42 and stroke width 5.
            this.unit = (width / 30.0f);

            this.path = new Path();

            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setTextSize(unit / 5.0f + unit * 4.0f);
            this.paint.setStrokeWidth(unit / 2);
            this.paint.setTextAlign(Paint.Align.LEFT);

            // Each label gets " : " and is then cut to 3/4 of the width, for example 225 px at
            // width 300, so it ends before the state column starts.
            wifiLabel = context.getResources().getString(R.string.wifi) + " : ";
            wifiLabel = (String) TextUtils.ellipsize(wifiLabel, paint, (width * 3) / 4, TextUtils.TruncateAt.END);

            bluetoothLabel = context.getResources().getString(R.string.bluetooth) +" : ";
            bluetoothLabel = (String) TextUtils.ellipsize(bluetoothLabel, paint, (width * 3) / 4,
                    TextUtils.TruncateAt.END);

            flightLabel = context.getResources().getString(R.string.flightMode) + " : ";
            flightLabel = (String) TextUtils.ellipsize(flightLabel, paint, (width * 3) / 4,
                    TextUtils.TruncateAt.END);

            // Resolved once here, so refreshStates only chooses between the two strings.
            onText = context.getResources().getString(R.string.on);
            offText = context.getResources().getString(R.string.off);
        }

        this.setOnTouchListener(new TouchActionHandler(this, context, viewWidth, viewHeight, 4));
    }

    // refreshes the on/off text of all states
    public void refreshStates() {
        boolean examined = DeviceStatus.isWifiOn();
        if (examined) {
            wifiState = onText;
        } else {
            wifiState = offText;
        }
        // The width / 4 limit matches the state column, which runs from 3/4 width to the right
        // edge; that is 75 px at width 300.
        wifiState = (String) TextUtils.ellipsize(wifiState, paint, width / 4, TextUtils.TruncateAt.END);

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth. That case shows as off, the
        // same as a disabled adapter.
        if (adapter != null && adapter.isEnabled()) {
            bluetoothState = onText;
        } else {
            bluetoothState = offText;
        }

        bluetoothState = (String) TextUtils.ellipsize(bluetoothState, paint, width / 4, TextUtils.TruncateAt.END);

        examined = DeviceStatus.isFlightModeOn();
        if (examined) {
            flightState = onText;
        } else {
            flightState = offText;
        }

        flightState = (String) TextUtils.ellipsize(flightState, paint, width / 4, TextUtils.TruncateAt.END);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // The runnable runs on the looper of the attaching thread, so it can call invalidate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshStates();
                invalidate();
            }

        }, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Color and typeface are applied on every draw because the paint is shared by all rows.
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);

        // bluetooth
        path.reset();
        path.moveTo(0, this.height / 4);
        path.lineTo((this.width * 3) / 4, this.height / 4);
        canvas.drawTextOnPath(bluetoothLabel, path, 0,0, paint);

        path.reset();
        // With left alignment, starting the state segment at 3/4 width puts the state directly
        // after the label column.
        path.moveTo((this.width * 3) / 4, this.height / 4);
        path.lineTo(this.width, this.height / 4);
        canvas.drawTextOnPath(bluetoothState, path, 0,0, paint);

        // wifi
        path.reset();
        path.moveTo(0, this.height / 2);
        path.lineTo((this.width * 3) / 4, this.height / 2);
        canvas.drawTextOnPath(wifiLabel, path, 0,0, paint);

        path.reset();
        path.moveTo((this.width * 3) / 4, this.height / 2);
        path.lineTo(this.width, this.height / 2);
        canvas.drawTextOnPath(wifiState, path, 0,0, paint);

        // flight
        path.reset();
        path.moveTo(0, (this.height * 3) / 4);
        PathShapes.lineToEdge(this.height, 3, 4, path, (this.width * 3) / 4);
        canvas.drawTextOnPath(flightLabel, path, 0,0, paint);

        // The state segment for this row starts at the same 3/4 height as the label segment above.
        path.reset();
        path.moveTo((this.width * 3) / 4, (this.height * 3) / 4);
        PathShapes.lineToEdge(this.height, 3, 4, path, this.width);
        canvas.drawTextOnPath(flightState, path, 0,0, paint);
    }
}

/*
 * Draws the current time as one string centered on a horizontal line two-thirds of the way down
 * the view. The constructor sizes the paint and the baseline path from the given width and height.
 * refreshTime picks a 12- or 24-hour pattern from the system setting and formats the shared
 * Calendar into timeText. onDraw only paints whatever timeText holds at that moment.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import clock.ClockWidget;

/**
 * Shows the time as one centered line of text. The time is first read 350 ms after attach, then
 * on each call to refreshTime.
 */
public final class ClockView extends RelativeLayout implements ClockWidget {

    public static final int DEFAULT_VALUE = 0;

    public String timeText = "";

    public float textSize;

    public int strokeWidth;

    public Path path;

    public Paint paint;

    public Typeface typeface = null;

    public boolean attached = false;

    public final Calendar calendar;

    public final Context context;

    public String timeFormat;

    public ClockView(final int width, final int height, final Context context, final Typeface typeface) {
        super(context);

        this.typeface = typeface;

        this.context = context;

        calendar = Calendar.getInstance();

        // Paint and path are built when either dimension is nonzero. For example, width 600 and
        // height 300 give stroke width 10, text size 120 and a baseline at y 200.
        if(width != DEFAULT_VALUE || height != DEFAULT_VALUE) {
            this.strokeWidth = width / 60;

            this.path = new Path();

            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setTextSize(width / 5.0f);
            // Center alignment on a path running from x 0 to width puts the middle of the text at
            // width / 2.
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setStyle(Paint.Style.FILL);

            this.path = new Path();
            this.path.moveTo(0, (height * 2) / 3.0f);
            this.path.lineTo(width, (height * 2) / 3.0f);
        }

        this.setOnTouchListener(new TouchHandler(this, context, width, height, context, 4));
    }

    public void refreshTime(){
        // The 12/24-hour setting is read on every call, so a change shows up at the next refresh.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "HH:mm";
        } else {
            timeFormat = "hh:mm aa";
        }

        // The one Calendar instance is reused, and each refresh overwrites its time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeText = (String) DateFormat.format(timeFormat, calendar);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.attached = true;
        // The Handler binds to the looper of the thread running onAttachedToWindow, normally the
        // main thread, so the runnable can call invalidate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshTime();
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
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);
        canvas.drawTextOnPath(timeText, path, 0, 0, paint);
    }
}

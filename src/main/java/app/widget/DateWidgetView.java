/*
 * Renders the current date as four text runs drawn along paths. The weekday and month names are
 * left-aligned on full-width lines, the day of month is larger and centred, and the year follows a
 * segment built by PathShapes. updateDate fills the strings from the system clock. onDraw reads
 * them along with the public layout fields, paint, path and typeface, so other code must assign
 * all of these before the first draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import date.DateWidget;

import drawing.PathShapes;

import core.ActivityStarter;
import core.AppServices;
import core.DeviceStatus;
import main.DelayedRunnable;

public final class DateWidgetView extends RelativeLayout implements DateWidget {

    public static final int TYPE;

    static {
        TYPE = 0;
    }

    public Typeface typeface;

    public float radius;
    public float width;
    public float dayBaseline;
    public float monthBaseline;
    public float weekdayBaseline;
    public float strokeWidth;

    public Path path;
    public TextPaint textPaint;
    /**
     * Base text unit: the weekday and month are drawn at five times this size and the day number
     * at seven times, so a value of 10 gives 50 px and 70 px text.
     */
    public float textSize;

    public String dayText;
    public String yearText;
    public String monthText;
    public String weekdayText;

    public DateWidgetView(Context context) {
        super(context);

    }

    /**
     * Each field is formatted from its own fresh Calendar reading. The day uses pattern dd, so the
     * fifth becomes "05", and the year uses yyyy, both in the default locale.
     */
    public final void updateDate() {
        ActivityStarter starter = DeviceStatus.activityStarter;
        Date date;

        date = Calendar.getInstance().getTime();
        dayText = new SimpleDateFormat("dd", Locale.getDefault()).format(date.getTime());

        date = Calendar.getInstance().getTime();
        AppServices prefs = AppServices.instance;
        // Either branch yields the full English weekday name, such as Monday, passed through
        // DeviceStatus.formatDayName. The preference defaults to an empty string, so a missing key
        // takes the else branch.
        if (prefs.getString(R.string.pref_key__language_code, "").equals("en")) {
            weekdayText = DeviceStatus.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date.getTime()));
        } else {
            weekdayText = DeviceStatus.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date.getTime()));
        }

        date = Calendar.getInstance().getTime();
        // The month is likewise the full English name from pattern MMMM, passed through
        // DeviceStatus.formatMonthName.
        if (prefs.getString(R.string.pref_key__language_code, "").equals("en")) {
            monthText = DeviceStatus.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(date.getTime()));
        } else {
            monthText = DeviceStatus.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(date.getTime()));
        }

        date = Calendar.getInstance().getTime();
        yearText = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date.getTime());
    }

    public boolean attached;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Handler() binds to the looper of the calling thread, which for attach callbacks is the
        // UI thread, so the runnable built from this view and 17 runs there 350 ms later.
        new Handler().postDelayed(new DelayedRunnable(this, 17), 350);

    }

    @Override public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int zero = 0;

        // Every paint setting is reapplied on each pass because the previous pass leaves the paint
        // at seven-times size.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(this.typeface);
        textPaint.setTextSize(this.textSize * 5);
        textPaint.setStrokeWidth(this.strokeWidth);
        textPaint.setTextAlign(Paint.Align.LEFT);

        /* DAY OF WEEK */
        path.reset();
        // With zero offsets the text starts at the path's first point, so the weekday begins at x
        // 0 with its baseline on weekdayBaseline.
        path.moveTo(zero, this.weekdayBaseline);
        path.lineTo(this.width, this.weekdayBaseline);
        canvas.drawTextOnPath(weekdayText, path, zero, 0, textPaint);

        /* MONTH NAME */
        path.reset();
        path.moveTo(zero, this.monthBaseline);
        path.lineTo(this.width, this.monthBaseline);
        canvas.drawTextOnPath(monthText, path, zero, 0, textPaint);

        /* DAY OF MONTH */
        textPaint.setTextSize(this.textSize * 7);
        // With CENTER alignment the day number is centred on the middle of the segment PathShapes
        // builds from these arguments.
        textPaint.setTextAlign(Paint.Align.CENTER);

        path.reset();
        PathShapes.moveToFraction(this.radius, 30f, this.dayBaseline, path, this.width / 2);
        PathShapes.lineToFraction(this.radius, 30f, this.dayBaseline, path, this.width);
        canvas.drawTextOnPath(dayText, path, zero, 0, textPaint);

        /* YEAR TEXT */
        textPaint.setTextAlign(Paint.Align.LEFT);
        path.reset();
        PathShapes.moveToInset(this.textSize, 2f, this.radius, path, this.textSize / 2);
        PathShapes.lineToInset(this.textSize, 2f, this.radius, path, this.width);
        // A negative vertical offset lifts text above its path; with radius 300 the year sits 3 px
        // higher.
        canvas.drawTextOnPath(yearText, path, zero, -(this.radius / 100), textPaint);
    }
}

/*
 * Draws the weather page from values held in fields. loadWeather copies the city, condition, unit,
 * current temperature and four day forecasts from the AppServices settings into display strings,
 * and onDraw paints an accent-colored outline, a tinted plate, three dots and white text from
 * them. onLocaleChanged and onDataChanged reload the values and redraw while attached, and
 * setAccentColor and setTypeface redraw for style. WeatherTouchListener reads halfHeight,
 * thirdHeight, twentiethHeight and unit and writes touchX, so those fields are shared with it.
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
import com.lw.eyecatching.launcher.utils.CustomViewPager;

import app.util.ViewUtils;
import core.AppServices;
import core.DeviceStatus;
import main.DelayedRunnable;
import theme.LocaleAware;

/**
 * The weather page. A stroked outline links four forecast slots, with a shaded plate under the
 * apps label, plus the current temperature, condition and city. All geometry derives from the
 * constructor's size. Text fields start empty and draw nothing until loadWeather runs.
 */
public final class WeatherView extends RelativeLayout implements LocaleAware {

    public final Context context;
    /**
     * Read only by loadWeather.
     */
    public final AppServices settings;
    public float width;
    public float height;
    public float unit;
    /**
     * Joined to a "#" or "#33" builder on every draw, so a new value shows at the next onDraw.
     */
    public String accentColor;
    public float iconGap;
    public Paint paint;
    public Typeface typeface;
    public String appsLabel;
    public String tempUnit = "";
    public String day1Label = "";
    public String day2Label = "";
    public String day3Label = "";
    public String day4Label = "";
    public String city = "";
    public String condition = "";
    public String day1Range = "";
    public String day2Range = "";
    public String day3Range = "";
    public String day4Range = "";
    public String currentTempText = "";
    public int currentTemp = 0;
    public float iconSize;
    public float textSizeMedium;
    public float textSizeLarge;
    public float textSizeSmall;
    public float iconCenterOffset;
    public float strokeWidth;
    public float iconHalfWidth;
    /**
     * Written by WeatherTouchListener on each ACTION_DOWN.
     */
    public float touchX;
    /**
     * Gates every invalidate in this class.
     */
    public boolean attached = false;
    public float centerX;
    public float quarterWidth;
    public float sevenWidth;
    public float halfHeight;
    public float thirdHeight;
    public float quarterHeight;
    public float sevenHeight;
    public float eighthHeight;
    public float thirteenthHeight;
    public float twentySecondHeight;
    public float twentyFifthHeight;
    public float topRowY;
    public float midRowY;
    /**
     * The mins and maxes are stored as read; any conversion happens only when the range strings
     * are built.
     */
    public int day1Min;
    public int day1Max;
    public int day2Min;
    public int day2Max;
    public int day3Min;
    public int day3Max;
    public int day4Min;
    public int day4Max;
    public float twentiethHeight;
    public Path path;
    public TextPaint textPaint;

    public WeatherView(Context context, String accentColor, int viewWidth, int viewHeight,
                       Typeface typeface, CustomViewPager pager, int pageIndex,
                       AppServices settings) {
        super(context);

        this.context = context;
        this.typeface = typeface;
        this.settings = settings;
        // Setup is skipped only when both sizes are zero; then paint, path and textPaint stay null
        // and every size stays 0.
        if ((viewWidth != 0) || (viewHeight != 0)) {
            this.width = viewWidth;
            this.height = viewHeight;
            // unit is a sixtieth of the width. At 1080 x 1920 it is 18, giving iconGap 36,
            // iconSize 54, textSizeMedium 72, textSizeLarge 90, textSizeSmall 108,
            // iconCenterOffset 144 and strokeWidth 9.
            this.unit = (this.width / 60.0f);
            this.accentColor = accentColor;
            this.iconGap = (this.unit * 2.0f);
            this.iconSize = (this.unit * 3.0f);
            this.textSizeMedium = (this.unit * 4.0f);
            this.textSizeLarge = (this.unit * 5.0f);
            this.textSizeSmall = (this.unit * 6.0f);
            this.iconCenterOffset = (this.unit * 8.0f);
            this.strokeWidth = (this.unit / 2.0f);
            this.iconHalfWidth = (this.iconSize / 2.0f);
            this.centerX = (this.width / 2.0f);
            this.quarterWidth = (this.width / 4.0f);
            this.sevenWidth = (this.width / 7.0f);
            this.halfHeight = (this.height / 2.0f);
            this.thirdHeight = (this.height / 3.0f);
            this.quarterHeight = (this.height / 4.0f);
            this.sevenHeight = (this.height / 7.0f);
            this.eighthHeight = (this.height / 8.0f);
            this.thirteenthHeight = (this.height / 13.0f);
            this.twentySecondHeight = (this.height / 22.0f);
            this.twentyFifthHeight = (this.height / 25.0f);
            this.twentiethHeight = (this.height / 20.0f);
            // At 1920 high topRowY is 1440 and midRowY is 1152; the three-fifths line is also the
            // lower edge of the two middle tap boxes.
            this.topRowY = (this.height * 3.0f / 4.0f);
            this.midRowY = (this.height * 3.0f / 5.0f);
            this.appsLabel = context.getResources().getString(R.string.apps);
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.path = new Path();
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }

        // The listener gets the raw sizes, so its boxes match this geometry only while the view
        // keeps them.
        setOnTouchListener(new WeatherTouchListener(this, context, viewWidth, viewHeight,
                pager, pageIndex));
    }

    @Override
    public final void setAccentColor(String color) {
        this.accentColor = color;
        // While detached, the value is kept and used at the next draw.
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Posted 350 ms after attach on a Handler for the calling thread's looper.
        new Handler().postDelayed(new DelayedRunnable(this, 18), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke width unit / 5 is 3.6 px at the sample size.
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeWidth(this.unit / 5.0f);
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#"), this.accentColor, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.path.reset();
        // Two open corner strokes first: from each side edge at topRowY in to sevenWidth, then
        // slanting down to the bottom edge.
        this.path.moveTo(0.0F, this.topRowY);
        this.path.lineTo(this.sevenWidth, this.topRowY);
        this.path.lineTo(this.sevenWidth + this.iconSize, this.height);

        this.path.moveTo(this.width, this.topRowY);
        this.path.lineTo(this.width - this.sevenWidth, this.topRowY);
        this.path.lineTo(this.width - this.sevenWidth - this.iconSize, this.height);

        // One continuous stroke from the left edge at halfHeight minus a twentieth (864 at 1920
        // high), through the second slot, a notch, along the bottom bar at height minus a
        // thirteenth (about 1772.3) and back up. Each right-hand x is width minus the matching
        // left-hand x, so the outline mirrors about centerX.
        this.path.moveTo(0.0F, this.halfHeight - this.twentiethHeight);
        this.path.lineTo(this.sevenWidth, this.halfHeight - this.twentiethHeight);
        this.path.lineTo(this.sevenWidth + this.iconGap, this.midRowY + this.unit);
        this.path.lineTo(this.quarterWidth + this.iconSize, this.midRowY + this.unit);

        // These four points form a box-shaped notch between topRowY + unit and topRowY + iconGap,
        // y 1458 to 1476 at the sample size.
        this.path.lineTo(this.quarterWidth + this.textSizeLarge, this.topRowY + this.unit);
        this.path.lineTo(this.quarterWidth + this.iconCenterOffset, this.topRowY + this.unit);
        this.path.lineTo(this.quarterWidth + this.iconCenterOffset, this.topRowY + this.iconGap);
        this.path.lineTo(this.quarterWidth + this.textSizeLarge, this.topRowY + this.iconGap);

        this.path.lineTo(this.quarterWidth + this.unit, this.height - this.thirteenthHeight);
        this.path.lineTo(this.width - this.quarterWidth - this.unit, this.height - this.thirteenthHeight);

        this.path.lineTo(this.width - this.quarterWidth - this.textSizeLarge, this.topRowY + this.iconGap);
        this.path.lineTo(this.width - this.quarterWidth - this.iconCenterOffset, this.topRowY + this.iconGap);
        this.path.lineTo(this.width - this.quarterWidth - this.iconCenterOffset, this.topRowY + this.unit);
        this.path.lineTo(this.width - this.quarterWidth - this.textSizeLarge, this.topRowY + this.unit);

        this.path.lineTo(this.width - this.quarterWidth - this.iconSize, this.midRowY + this.unit);
        this.path.lineTo(this.width - this.sevenWidth - this.iconGap, this.midRowY + this.unit);
        this.path.lineTo(this.width - this.sevenWidth, this.halfHeight - this.twentiethHeight);
        this.path.lineTo(this.width, this.halfHeight - this.twentiethHeight);
        canvas.drawPath(this.path, this.paint);

        // Side strokes of the plate under the apps label: vertical from the bottom bar to height
        // minus a twenty-second, then flaring out to centerX ± textSizeSmall at the bottom edge.
        this.path.reset();
        this.path.moveTo(this.centerX - this.textSizeLarge, this.height - this.thirteenthHeight);
        this.path.lineTo(this.centerX - this.textSizeLarge, this.height - this.twentySecondHeight);
        this.path.lineTo(this.centerX - this.textSizeSmall, this.height);

        this.path.moveTo(this.centerX + this.textSizeLarge, this.height - this.thirteenthHeight);
        this.path.lineTo(this.centerX + this.textSizeLarge, this.height - this.twentySecondHeight);
        this.path.lineTo(this.centerX + this.textSizeSmall, this.height);
        canvas.drawPath(this.path, this.paint);

        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The plate is filled along the same outline, closed back to its start by the last lineTo,
        // with a builder seeded "#33" in place of "#".
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#33"), this.accentColor, this.paint);
        this.path.reset();
        this.path.moveTo(this.centerX - this.textSizeLarge, this.height - this.thirteenthHeight);
        this.path.lineTo(this.centerX - this.textSizeLarge, this.height - this.twentySecondHeight);
        this.path.lineTo(this.centerX - this.textSizeSmall, this.height);
        this.path.lineTo(this.centerX + this.textSizeSmall, this.height);
        this.path.lineTo(this.centerX + this.textSizeLarge, this.height - this.twentySecondHeight);
        this.path.lineTo(this.centerX + this.textSizeLarge, this.height - this.thirteenthHeight);
        this.path.lineTo(this.centerX - this.textSizeLarge, this.height - this.thirteenthHeight);
        canvas.drawPath(this.path, this.paint);

        // The color is reset here because the dots would otherwise take the plate's color; the
        // style is still FILL_AND_STROKE, so the dots are solid.
        ViewUtils.appendAndSetPaintColor(new StringBuilder("#"), this.accentColor, this.paint);
        // Three dots of radius strokeWidth (9) at centerX and centerX ± textSizeMedium (± 72),
        // half an iconSize below topRowY (y 1467).
        canvas.drawCircle(this.centerX, this.topRowY + this.iconHalfWidth, this.strokeWidth, this.paint);
        canvas.drawCircle(this.centerX - this.textSizeMedium, this.topRowY + this.iconHalfWidth, this.strokeWidth, this.paint);
        canvas.drawCircle(this.centerX + this.textSizeMedium, this.topRowY + this.iconHalfWidth, this.strokeWidth, this.paint);

        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        // Day text size is iconGap minus a quarter unit, 31.5 at the sample size.
        this.textPaint.setTextSize(this.iconGap - this.unit / 4.0f);
        this.textPaint.setTypeface(this.typeface);
        this.path.reset();
        this.path.moveTo(0.0F, this.halfHeight - this.eighthHeight);
        this.path.lineTo(this.sevenWidth, this.halfHeight - this.eighthHeight);
        canvas.drawTextOnPath(this.day1Label, this.path, 0.0F, 0.0F, this.textPaint);
        // The range reuses the label's path with a vertical offset of twentiethHeight, so it sits
        // 96 px below the label at 1920 high.
        canvas.drawTextOnPath(this.day1Range, this.path, 0.0F, this.twentiethHeight, this.textPaint);

        this.path.reset();
        // Slots 2 and 3 put the label baseline at midRowY minus a twentieth (1056) and the range
        // at 1152, the band the middle tap boxes test.
        this.path.moveTo(this.sevenWidth + this.iconGap, this.midRowY - this.twentiethHeight);
        this.path.lineTo(this.quarterWidth + this.iconSize, this.midRowY - this.twentiethHeight);
        canvas.drawTextOnPath(this.day2Label, this.path, 0.0F, 0.0F, this.textPaint);
        canvas.drawTextOnPath(this.day2Range, this.path, 0.0F, this.twentiethHeight, this.textPaint);

        this.path.reset();
        this.path.moveTo(this.width - this.quarterWidth - this.iconSize, this.midRowY - this.twentiethHeight);
        this.path.lineTo(this.width - this.sevenWidth - this.iconGap, this.midRowY - this.twentiethHeight);
        canvas.drawTextOnPath(this.day3Label, this.path, 0.0F, 0.0F, this.textPaint);
        canvas.drawTextOnPath(this.day3Range, this.path, 0.0F, this.twentiethHeight, this.textPaint);

        this.path.reset();
        // Slot 4 mirrors slot 1 on the right edge.
        this.path.moveTo(this.width - this.sevenWidth, this.halfHeight - this.eighthHeight);
        this.path.lineTo(this.width, this.halfHeight - this.eighthHeight);
        canvas.drawTextOnPath(this.day4Label, this.path, 0.0F, 0.0F, this.textPaint);
        canvas.drawTextOnPath(this.day4Range, this.path, 0.0F, this.twentiethHeight, this.textPaint);

        this.textPaint.setTextSize(this.iconSize);
        this.path.reset();
        this.path.moveTo(this.centerX - this.iconCenterOffset, this.height - this.eighthHeight);
        this.path.lineTo(this.centerX + this.iconCenterOffset, this.height - this.eighthHeight);
        // The apps label is drawn at iconSize (54) on the line at height minus an eighth, y 1680.
        canvas.drawTextOnPath(this.appsLabel, this.path, 0, 0.0F, this.textPaint);

        this.textPaint.setTextSize(this.textSizeMedium);
        this.path.reset();
        this.path.moveTo(this.centerX - this.textSizeMedium, this.sevenHeight);
        this.path.lineTo(this.centerX + this.textSizeMedium, this.sevenHeight);
        // Current temperature at textSizeMedium (72) on y = sevenHeight, 274.3, inside the top tap
        // box of centerX ± 4 units and y below thirdHeight.
        canvas.drawTextOnPath(this.currentTempText, this.path, 0.0F, 0.0F, this.textPaint);

        this.textPaint.setTextSize(this.iconGap);
        this.path.reset();
        // Condition and city share size iconGap (36): condition at quarterHeight minus a unit
        // (462), city at thirdHeight minus a twenty-fifth (563.2).
        this.path.moveTo(this.centerX - this.textSizeSmall, this.quarterHeight - this.unit);
        this.path.lineTo(this.centerX + this.textSizeSmall, this.quarterHeight - this.unit);
        canvas.drawTextOnPath(this.condition, this.path, 0, 0.0F, this.textPaint);

        this.path.reset();
        this.path.moveTo(this.centerX - this.textSizeSmall, this.thirdHeight - this.twentyFifthHeight);
        this.path.lineTo(this.centerX + this.textSizeSmall, this.thirdHeight - this.twentyFifthHeight);
        canvas.drawTextOnPath(this.city, this.path, 0.0F, 0.0F, this.textPaint);
    }

    public final void loadWeather() {
        // Fills fields only and never invalidates; onLocaleChanged and onDataChanged decide
        // whether to redraw.
        this.city = this.settings.getCity();
        // "Clear" and 7 are the defaults passed to the settings getters.
        this.condition = this.settings.getString(R.string.pref_key__temp_condition, "Clear");
        this.tempUnit = this.settings.getTempUnit();
        this.currentTemp = this.settings.getInt(R.string.pref_key__temp_current, 7);
        // Day names for offsets 1 to 4 come from DeviceStatus.
        this.day1Label = DeviceStatus.getDayName(1);
        this.day2Label = DeviceStatus.getDayName(2);
        this.day3Label = DeviceStatus.getDayName(3);
        this.day4Label = DeviceStatus.getDayName(4);
        this.day1Min = this.settings.getDay1Min();
        this.day1Max = this.settings.getDay1Max();
        this.day2Min = this.settings.getDay2Min();
        this.day2Max = this.settings.getDay2Max();
        this.day3Min = this.settings.getDay3Min();
        this.day3Max = this.settings.getDay3Max();
        this.day4Min = this.settings.getDay4Min();
        this.day4Max = this.settings.getDay4Max();

        // Only the unit "C", in any case, prints the stored integers unchanged. Every other unit
        // passes each value through DeviceStatus.toFahrenheit. With min 3 and max 9 in Celsius, a
        // range reads "3 - 9°C".
        if ("C".equalsIgnoreCase(this.tempUnit)) {
            this.currentTempText = (this.currentTemp + "°" + this.tempUnit);
            this.day1Range = (this.day1Min + " - " + this.day1Max + "°" + this.tempUnit);
            this.day2Range = (this.day2Min + " - " + this.day2Max + "°" + this.tempUnit);
            this.day3Range = (this.day3Min + " - " + this.day3Max + "°" + this.tempUnit);
            this.day4Range = (this.day4Min + " - " + this.day4Max + "°" + this.tempUnit);
        } else {
            // A null tempUnit also lands here, since "C".equalsIgnoreCase(null) is false, and the
            // strings then end in "°null".
            this.currentTempText = (DeviceStatus.toFahrenheit(this.currentTemp) + "°" + this.tempUnit);
            this.day1Range = (DeviceStatus.toFahrenheit(this.day1Min) + " - " + DeviceStatus.toFahrenheit(this.day1Max) + "°" + this.tempUnit);
            this.day2Range = (DeviceStatus.toFahrenheit(this.day2Min) + " - " + DeviceStatus.toFahrenheit(this.day2Max) + "°" + this.tempUnit);
            this.day3Range = (DeviceStatus.toFahrenheit(this.day3Min) + " - " + DeviceStatus.toFahrenheit(this.day3Max) + "°" + this.tempUnit);
            this.day4Range = (DeviceStatus.toFahrenheit(this.day4Min) + " - " + DeviceStatus.toFahrenheit(this.day4Max) + "°" + this.tempUnit);
        }
    }

    @Override
    public final void onLocaleChanged() {
        // appsLabel is otherwise read only in the constructor, so it is fetched again here before
        // loadWeather rebuilds the day names and ranges.
        this.appsLabel = context.getResources().getString(R.string.apps);
        loadWeather();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onDataChanged() {
        // The same reload without the apps label; while detached the invalidate is skipped, and
        // the next draw picks up the new fields.
        loadWeather();
        if (this.attached) {
            invalidate();
        }
    }
}

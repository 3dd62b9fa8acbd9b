/*
 * Assembles a launcher home screen from plain views whose sizes and positions are fractions of
 * Launcher.instance.screenWidth, screenHeight and baseUnit. The constructor keeps the context and
 * preference service and registers preference defaults. buildMainLayout must run after it: it puts
 * a full-screen FrameView into a new root layout, then hangs the side widgets, clock, top spinner,
 * a ring tile from buildRotatingTile and a bottom weather panel under that frame. The weather
 * panel in turn holds a refresh button and up to six app slots described by createIconSlot. Views
 * are recorded in Launcher.launcherState as they are made, so repeated builds keep appending to
 * its shared lists.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;
import com.lw.eyecatching.launcher.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import app.gesture.AppIconView;
import app.gesture.TouchActionHandler;
import app.settings.SettingsTouchHandler;
import app.touch.ClickHandler;
import app.util.GeometryUtils;
import app.util.ViewUtils;
import data.LauncherConfig;

import app.widget.WeatherView;
import app.widget.RingIndicatorView;
import app.widget.DateWidgetView;
import app.widget.FrameView;
import app.widget.StorageInfoView;
import app.widget.SpinnerView2;
import app.widget.ClockView;
import app.widget.StatusView;
import app.widget.ProgressRingView;
import app.widget.BatteryView;
import app.widget.SpinnerView;

import core.AppServices;
import core.LauncherState;
import core.IconSlot;
import core.PrefsHolder;
import core.DeviceStatus;

/**
 * Builds the home screen view tree from screen metrics on Launcher.instance and registers the
 * created widgets in Launcher.launcherState.
 */
public final class HomeScreenBuilder {

    /**
     * The launcher passed to the constructor. buildMainLayout uses it as the Context for every
     * view it creates, while buildRotatingTile uses its own ctx argument.
     */
    public final Context appContext;
    /**
     * The constructor registers defaults on this preference service. Both builders read the
     * animation flag from it, and buildMainLayout passes it on to the WeatherView.
     */
    public final AppServices preferences;

    public final String themeColorHex = "01FDD7";

    public final String listType = "THEME_APP_LIST_TYPE_SIDE";
    public final int pageCount = 2;

    /**
     * Passed to the WeatherView constructor together with the launcher's pager.
     */
    public final int listPage = 1;

    public final int defaultSlot = -1;

    public final int hiddenSlot = -1;

    public final int noSelection = -1;

    public final String fontPath;

    public final String textColorHex = "FFFFFF";

    public final int iconDiameter = 88;

    public final int defaultTint = 0xFFFFFFFF;

    public final int smallPadding = 16;

    public final int mediumPadding = 20;

    public final int largeSize = 100;

    public final int maxSize = 100;

    public final int baseOffsetX = 55;

    public final int baseOffsetY = 55;

    public final int cornerSize = 100;

    public final int strokeWidth = 2;

    public final String accentColorHex = "01FDD7";

    /**
     * Set in the constructor from Launcher.instance.getAppPackage(), so the static launcher
     * instance must already exist when this builder is created.
     */
    public final String launcherKey;

    public final float ratioStep = 0.1f;

    /**
     * The local cellSize in buildMainLayout shadows this field, so slot cells there come from
     * screenWidth / 7 and not from this value.
     */
    public final int cellSize = 33;

    /**
     * Reassigned on every buildMainLayout call and returned from it. The frame and every widget
     * end up somewhere below it.
     */
    public RelativeLayout rootLayout;
    /**
     * Assigned in buildMainLayout before the refresh button and the app slots are added, because
     * both are children of this panel. It stays null until the first build.
     */
    public WeatherView weatherView;

    /**
     * Dereferences Launcher.instance, so creating the builder before the launcher instance is set
     * fails with a NullPointerException. The launcher argument becomes appContext and also
     * supplies the default app name string.
     */
    public HomeScreenBuilder(Launcher launcher, Launcher host, AppServices preferences) {
        PrefsHolder.getInstance();
        fontPath = "fonts/ZCOOLQingKeHuangYou-Regular.ttf";
        launcherKey = Launcher.instance.getAppPackage();
        this.appContext = launcher;
        this.preferences = preferences;

        String configVersion = LauncherConfig.configVersion;
        // Initialize default values
        preferences.setDefaultString(R.string.pref_key__app_name, launcher.getString(R.string.app_name));
        preferences.setDefaultString(R.string.pref_key__iconpack_xml_name, "");
        preferences.setDefaultBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        preferences.setDefaultBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        preferences.setDefaultColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    // --------------------------------------------------------
    // Ring indicator with a rotating spinner on top, both centered
    // in a container placed at (posX, posY).
    // --------------------------------------------------------
    public final RelativeLayout buildRotatingTile(Context ctx, int width, int height,
                                                  int posX, int posY, String colorHex) {
        // The container has exactly the requested size and is moved by translation to (posX,
        // posY). Both children below are the same size and centered in it, so they overlap
        // completely.
        RelativeLayout container = new RelativeLayout(ctx);
        ViewUtils.setLayoutSize(width, height, container);
        container.setX(posX);
        container.setY(posY);

        RingIndicatorView ringView = new RingIndicatorView(ctx);
        ringView.attached = false;
        float widthF = width;
        float heightF = height;
        // The geometry is skipped only when both sizes are zero. With width 0 and a nonzero height
        // the unit becomes 0, and every width-derived radius collapses to 0.
        if (widthF != 0.0F || heightF != 0.0F) {
            // The ring is laid out on a 30-unit grid across the width. Width 300 gives unit 10,
            // discRadius0 20, colorArcOffset 25, grayArcOffset 5.
            float unit = widthF / 30.0F;
            ringView.outerStrokeWidth = unit;
            ringView.color = colorHex;
            float centerX = ringView.centerX = widthF / 2.0F;
            float centerY = ringView.centerY = heightF / 2.0F;
            ringView.ringRadius = 0.0F;
            // Uses half the shorter side minus half a unit, and takes the height branch when the
            // sides are equal. A square of 300 gives 150 - 5 = 145.
            if (widthF < heightF) {
                ringView.ringRadius = centerX - unit / 2.0F;
            } else {
                ringView.ringRadius = centerY - unit / 2.0F;
            }
            // For width 300: discRadius1 30, tickArcOffset 40, lineStrokeWidth about 3.33,
            // whiteArcStrokeWidth 2.5 and inset about 1.67.
            ringView.discRadius0 = unit * 2.0F;
            ringView.discRadius1 = unit * 3.0F;
            ringView.tickArcOffset = unit * 4.0F;
            ringView.colorArcOffset = unit * 5.0F / 2.0F;
            ringView.grayArcOffset = unit / 2.0F;
            ringView.lineStrokeWidth = unit / 3.0F;
            ringView.whiteArcStrokeWidth = unit / 4.0F;
            ringView.inset = unit / 6.0F;
            // halfArcRadius holds centerX and is the horizontal center handed to pointX below. The
            // four arc radii are width/3, /4, /5 and /7, which gives 100, 75, 60 and about 42.9
            // for width 300.
            ringView.halfArcRadius = centerX;
            ringView.colorArcRadius = widthF / 3.0F;
            ringView.grayArcRadius = widthF / 4.0F;
            ringView.innerArcRadius = widthF / 5.0F;
            ringView.whiteArcRadius = widthF / 7.0F;
            // The dash pattern is 1 px on and 10 px off, with a phase of 18.
            ringView.dashEffect = new DashPathEffect(new float[]{1.0F, 10.0F}, 18.0F);
            ringView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringView.bounds = new RectF();
            // The dashed arc sits one stroke and one gray offset inside the ring. For width 300:
            // 145 - 10 - 5 = 130.
            ringView.dashedArcRadius = ringView.ringRadius - ringView.outerStrokeWidth - ringView.grayArcOffset;
            // Both marker dots lie on the whiteArcRadius circle, about 42.9 for width 300, around
            // (halfArcRadius, centerY).
            ringView.pointRadius0 = ringView.whiteArcRadius;

            // Markers at -25° and 125°
            ringView.pointAngle = -0.4363323129985824;
            // X comes from GeometryUtils.pointX with the angle in radians, the radius and the
            // horizontal center halfArcRadius. The following call gives the matching Y around centerY.
            // The same pattern repeats for every point below.
            ringView.dot0X = GeometryUtils.pointX(-0.4363323129985824, ringView.pointRadius0, ringView.halfArcRadius);
            ringView.dot0Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius0, ringView.centerY);
            ringView.pointAngle = 2.1816615649929116;
            ringView.dot1X = GeometryUtils.pointX(2.1816615649929116, ringView.pointRadius0, ringView.halfArcRadius);
            ringView.dot1Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius0, ringView.centerY);

            // Line at 82°
            ringView.pointRadius1 = ringView.grayArcRadius + ringView.grayArcOffset;
            ringView.pointRadius2 = ringView.innerArcRadius - ringView.grayArcOffset - ringView.whiteArcStrokeWidth;
            // 1.43117 rad is 82°.
            ringView.pointAngle = 1.43116998663535;
            ringView.graySeg0AX = GeometryUtils.pointX(1.43116998663535, ringView.pointRadius1, ringView.halfArcRadius);
            ringView.graySeg0AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius1, ringView.centerY);
            ringView.graySeg0BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius2, ringView.halfArcRadius);
            ringView.graySeg0BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius2, ringView.centerY);

            // Line at 10°
            ringView.pointRadius3 = ringView.grayArcRadius + ringView.grayArcOffset;
            ringView.pointRadius4 = ringView.innerArcRadius - ringView.grayArcOffset - ringView.whiteArcStrokeWidth;
            ringView.pointAngle = 0.17453292519943295;
            ringView.graySeg1AX = GeometryUtils.pointX(0.17453292519943295, ringView.pointRadius3, ringView.halfArcRadius);
            ringView.graySeg1AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius3, ringView.centerY);
            ringView.graySeg1BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius4, ringView.halfArcRadius);
            ringView.graySeg1BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius4, ringView.centerY);

            // Ticks between the inner and outer tick radius
            ringView.pointRadius5 = ringView.colorArcOffset + ringView.colorArcRadius;
            ringView.pointRadius6 = ringView.colorArcRadius + ringView.tickArcOffset;
            // The eight ticks sit at -70°, -60°, -20°, -10°, 10°, 20°, 60° and 70°, mirrored about
            // 0°, with a gap across 0° itself.
            ringView.pointAngle = -1.2217304763960306;
            ringView.seg0AX = GeometryUtils.pointX(-1.2217304763960306, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg0AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg0BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg0BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = -1.0471975511965976;
            ringView.seg1AX = GeometryUtils.pointX(-1.0471975511965976, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg1AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg1BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg1BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = -0.3490658503988659;
            ringView.seg2AX = GeometryUtils.pointX(-0.3490658503988659, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg2AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg2BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg2BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = -0.17453292519943295;
            ringView.seg3AX = GeometryUtils.pointX(-0.17453292519943295, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg3AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg3BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg3BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = 0.17453292519943295;
            ringView.seg4AX = GeometryUtils.pointX(0.17453292519943295, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg4AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg4BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg4BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = 0.3490658503988659;
            ringView.seg5AX = GeometryUtils.pointX(0.3490658503988659, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg5AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg5BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg5BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = 1.0471975511965976;
            ringView.seg6AX = GeometryUtils.pointX(1.0471975511965976, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg6AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg6BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg6BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);
            ringView.pointAngle = 1.2217304763960306;
            ringView.seg7AX = GeometryUtils.pointX(1.2217304763960306, ringView.pointRadius5, ringView.halfArcRadius);
            ringView.seg7AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius5, ringView.centerY);
            ringView.seg7BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius6, ringView.halfArcRadius);
            ringView.seg7BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius6, ringView.centerY);

            // Vertical axis at 90° and -90°
            ringView.pointRadius7 = ringView.colorArcRadius + ringView.colorArcOffset;
            ringView.pointRadius8 = ringView.halfArcRadius;
            ringView.pointAngle = 1.5707963267948966;
            ringView.seg8AX = GeometryUtils.pointX(1.5707963267948966, ringView.pointRadius7, ringView.pointRadius8);
            ringView.seg8AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius7, ringView.centerY);
            ringView.seg8BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius8, ringView.halfArcRadius);
            ringView.seg8BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius8, ringView.centerY);
            ringView.pointAngle = -1.5707963267948966;
            ringView.seg9AX = GeometryUtils.pointX(-1.5707963267948966, ringView.pointRadius7, ringView.halfArcRadius);
            ringView.seg9AY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius7, ringView.centerY);
            ringView.seg9BX = GeometryUtils.pointX(ringView.pointAngle, ringView.pointRadius8, ringView.halfArcRadius);
            ringView.seg9BY = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius8, ringView.centerY);

            // Dots from 20° to 70°
            ringView.pointRadius9 = ViewUtils.mulDivAdd(ringView.outerStrokeWidth, 7.0F, 2.0F, ringView.colorArcRadius);
            ringView.pointAngle = 0.3490658503988659;
            ringView.dot2X = GeometryUtils.pointX(0.3490658503988659, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot2Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
            ringView.pointAngle = 0.5235987755982988;
            ringView.dot3X = GeometryUtils.pointX(0.5235987755982988, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot3Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
            ringView.pointAngle = 0.6981317007977318;
            ringView.dot4X = GeometryUtils.pointX(0.6981317007977318, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot4Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
            ringView.pointAngle = 0.8726646259971648;
            ringView.dot5X = GeometryUtils.pointX(0.8726646259971648, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot5Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
            ringView.pointAngle = 1.0471975511965976;
            ringView.dot6X = GeometryUtils.pointX(1.0471975511965976, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot6Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
            ringView.pointAngle = 1.2217304763960306;
            ringView.dot7X = GeometryUtils.pointX(1.2217304763960306, ringView.pointRadius9, ringView.halfArcRadius);
            ringView.dot7Y = GeometryUtils.pointY(ringView.pointAngle, ringView.pointRadius9, ringView.centerY);
        }
        // The handler gets the full tile size and a trailing integer. The ring passes 1, the
        // spinner in this tile 3, and the date widget 2.
        ringView.setOnTouchListener(new TouchActionHandler(ringView, ctx, width, height, 1));
        // The ring's params match the container size and are centered. The rule is added after
        // setLayoutParams, but to the same params object, so it still takes effect at layout.
        RelativeLayout.LayoutParams ringLp = new RelativeLayout.LayoutParams(width, height);
        ringView.setLayoutParams(ringLp);
        ringView.setBackgroundColor(Color.TRANSPARENT);
        ringLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The ring is recorded through launcherState.track before it is attached to the container.
        Launcher.launcherState.track(ringView);

        // The ring is the first child, so the spinner added later is drawn over it.
        container.addView(ringView);

        // Read once per tile, with true passed as the default.
        boolean animEnabled = preferences.getBoolean(R.string.pref_key__animation_status, true);
        // The pivot uses half the width for both axes. The rotation is therefore about the center
        // only for a square tile, which is how buildMainLayout calls this method.
        float pivot = widthF / 2.0F;

        SpinnerView2 spinnerView = new SpinnerView2(ctx);
        spinnerView.attached = false;
        // This is the same both-zero guard as for the ring, but tested on the int sizes.
        if (width != 0 || height != 0) {
            spinnerView.color = colorHex;
            // Integer division here, unlike the ring. Width 396 gives a unit of 13 for the spinner
            // but 13.2 for the ring, so their proportions differ slightly.
            int unit = spinnerView.radius = width / 30;
            int centerX = spinnerView.centerX = width / 2;
            spinnerView.centerY = height / 2;
            // outerOffset stays a float at width/3, which is 100 for width 300. innerOffset and
            // thinStrokeWidth are a third and a fifth of the truncated unit.
            spinnerView.outerOffset = widthF / 3.0F;
            float unitF = unit;
            spinnerView.innerOffset = unitF / 3.0F;
            spinnerView.thinStrokeWidth = unitF / 5.0F;
            spinnerView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            spinnerView.bounds = new RectF();
            // Two dash patterns: 2 on and 10 off with phase 10 for dashEffect, and 1 on and 10 off
            // with phase 50 for ringDashEffect.
            spinnerView.dashEffect = new DashPathEffect(new float[]{2.0F, 10.0F}, 10.0F);
            spinnerView.ringDashEffect = new DashPathEffect(new float[]{1.0F, 10.0F}, 50.0F);
            float spinnerRadius = spinnerView.outerOffset;
            float tripleUnit = spinnerView.radius * 3;
            double center = centerX;
            // For width 300: unit 10, outerOffset 100, tripleUnit 30, ringRadius 115 and innerRadius
            // 30.
            double ringRadius = tripleUnit / 2.0F + spinnerRadius;
            double innerRadius = tripleUnit;
            // Four spokes run from ringRadius in to innerRadius at -35°, 55°, 145° and 235°. They
            // are 90° apart and form a cross tilted 35° from the axes.
            spinnerView.line1StartX = (float) GeometryUtils.pointX(-0.6108652381980153, ringRadius, center);
            spinnerView.line1StartY = GeometryUtils.pointY(-0.6108652381980153, ringRadius, spinnerView.centerY);
            spinnerView.line1EndX = (float) GeometryUtils.pointX(-0.6108652381980153, innerRadius, center);
            spinnerView.line1EndY = GeometryUtils.pointY(-0.6108652381980153, innerRadius, spinnerView.centerY);
            spinnerView.line2StartX = (float) GeometryUtils.pointX(0.9599310885968813, ringRadius, center);
            spinnerView.line2StartY = GeometryUtils.pointY(0.9599310885968813, ringRadius, spinnerView.centerY);
            spinnerView.line2EndX = (float) GeometryUtils.pointX(0.9599310885968813, innerRadius, center);
            spinnerView.line2EndY = GeometryUtils.pointY(0.9599310885968813, innerRadius, spinnerView.centerY);
            spinnerView.line3StartX = (float) GeometryUtils.pointX(4.101523742186674, ringRadius, center);
            spinnerView.line3StartY = GeometryUtils.pointY(4.101523742186674, ringRadius, spinnerView.centerY);
            spinnerView.line3EndX = (float) GeometryUtils.pointX(4.101523742186674, innerRadius, center);
            spinnerView.line3EndY = GeometryUtils.pointY(4.101523742186674, innerRadius, spinnerView.centerY);
            spinnerView.line4StartX = (float) GeometryUtils.pointX(2.5307274153917776, ringRadius, center);
            spinnerView.line4StartY = GeometryUtils.pointY(2.5307274153917776, ringRadius, spinnerView.centerY);
            spinnerView.line4EndX = (float) GeometryUtils.pointX(2.5307274153917776, innerRadius, center);
            spinnerView.line4EndY = GeometryUtils.pointY(2.5307274153917776, innerRadius, spinnerView.centerY);
            float markRadiusBase = spinnerView.outerOffset;
            // radius * 3 is integer multiplication followed by float division. For width 300 this
            // is 30 / 2 + 100 = 115, the same as ringRadius above, so the marks sit on the spokes'
            // outer circle.
            double markRadius = spinnerView.radius * 3 / 2.0F + markRadiusBase;
            // The four marks at 40°, 130°, 220° and 310° are also 90° apart, each 15° short of a
            // spoke angle.
            spinnerView.dot1X = (float) GeometryUtils.pointX(0.6981317007977318, markRadius, center);
            spinnerView.dot1Y = GeometryUtils.pointY(0.6981317007977318, markRadius, spinnerView.centerY);
            spinnerView.dot2X = (float) GeometryUtils.pointX(2.2689280275926285, markRadius, center);
            spinnerView.dot2Y = GeometryUtils.pointY(2.2689280275926285, markRadius, spinnerView.centerY);
            spinnerView.dot3X = (float) GeometryUtils.pointX(5.410520681182422, markRadius, center);
            spinnerView.dot3Y = GeometryUtils.pointY(5.410520681182422, markRadius, spinnerView.centerY);
            spinnerView.dot4X = (float) GeometryUtils.pointX(3.839724354387525, markRadius, center);
            spinnerView.dot4Y = GeometryUtils.pointY(3.839724354387525, markRadius, spinnerView.centerY);
        }
        // spinning only records the preference. The animation below is built and stored whether or
        // not it is on, and this method does not start it.
        spinnerView.spinning = animEnabled;
        // Endless 30 second full turn
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, pivot, pivot);
        spinnerView.spinAnimation = animation;
        // A linear interpolator keeps the angular speed constant across each turn, so repeats join
        // without easing at the seam.
        animation.setInterpolator(new LinearInterpolator());
        // With a linear interpolator and 30000 ms this is a steady 12° per second.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(30000L);
        // The spinner gets its own TouchActionHandler with the full tile size and trailing code 3.
        spinnerView.setOnTouchListener(new TouchActionHandler(spinnerView, ctx, width, height, 3));
        RelativeLayout.LayoutParams spinnerLp = new RelativeLayout.LayoutParams(width, height);
        spinnerView.setLayoutParams(spinnerLp);
        spinnerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinnerView.setBackgroundColor(Color.TRANSPARENT);

        // The spinner is recorded through track and also appended to the shared spinners list
        // below.
        Launcher.launcherState.track(spinnerView);

        LauncherState state = Launcher.launcherState;
        // The list is created lazily on first use. buildMainLayout appends its SpinnerView to the
        // same list, so each full build adds two entries and nothing here removes old ones.
        if (state.spinners == null) {
            state.spinners = new ArrayList<>();
        }
        state.spinners.add(spinnerView);

        // Added after the ring, so the spinner draws on top of it.
        container.addView(spinnerView);

        // The container already carries its x and y translation, so the caller only has to add it
        // to a parent.
        return container;
    }

    // --------------------------------------------------------
    // Main home screen builder: frame, widgets, weather panel,
    // spinner, rotating indicator and app slots.
    // --------------------------------------------------------
    public final RelativeLayout buildMainLayout() {
        // Every size below is derived from Launcher.instance.screenWidth, screenHeight and
        // baseUnit, read again for each widget.
        Context context = this.appContext;
        // Replacing rootLayout here means a tree from an earlier call is no longer referenced by
        // this builder.
        RelativeLayout layout = rootLayout = new RelativeLayout(context);
        int rootWidth = Launcher.instance.screenWidth;
        // The root is as wide as the screen in pixels and its height matches the parent.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(rootWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Only the frame uses this color. The later widgets each call getThemeColor again.
        String resolvedColor = Launcher.instance.getThemeColor();

        // Frame border
        Launcher frameLauncher = Launcher.instance;
        int frameWidth = frameLauncher.screenWidth;
        int frameHeight = frameLauncher.screenHeight;
        FrameView frameView = new FrameView(context);
        frameView.attached = false;
        float frameWidthF = frameWidth;
        float frameHeightF = frameHeight;
        // This is the same both-zero guard used by the tile views.
        if (frameWidthF != 0.0F || frameHeightF != 0.0F) {
            frameView.color = resolvedColor;
            frameView.width = frameWidthF;
            // The frame works on a 60-unit grid across the screen width. Width 1080 gives unit 18,
            // quarterWidth 270 (also outerEdge), innerRingRadius 234 and outerRadius 252.
            float unit = frameWidthF / 60.0F;
            frameView.bevel = unit;
            // sixthWidth is also stored as leftIconX. The right icon mirrors it at W - W/6, so for
            // width 1080 the icons sit at x 180 and 900, both at y W/4 = 270.
            float sixthWidth = frameView.leftIconX = frameWidthF / 6.0F;
            float quarterWidth = frameWidthF / 4.0F;
            frameView.leftIconY = quarterWidth;
            frameView.iconHalfSize = frameView.iconSize * 2.0F;
            frameView.rightIconX = frameWidthF - sixthWidth;
            frameView.rightIconY = quarterWidth;
            frameView.iconSize = unit;
            // For W 1080: gap 36, inset 54, tick 72, diagonal 90, notchSize 108, tickSpan 126,
            // bottomMarkA 144 and bottomMarkB 162.
            frameView.gap = unit * 2.0F;
            float threeUnits = frameView.inset = unit * 3.0F;
            frameView.tick = unit * 4.0F;
            frameView.diagonal = unit * 5.0F;
            frameView.notchSize = unit * 6.0F;
            frameView.tickSpan = unit * 7.0F;
            frameView.bottomMarkA = unit * 8.0F;
            frameView.bottomMarkB = 9.0F * unit;
            // For W 1080: arcInset 6, baseStroke 3.6, dotRadius 9 and margin 27. margin is half of
            // the three-unit inset.
            frameView.arcInset = unit / 3.0F;
            frameView.baseStroke = unit / 5.0F;
            frameView.dotRadius = unit / 2.0F;
            frameView.margin = threeUnits / 2.0F;
            frameView.centerX = frameWidthF / 2.0F;
            frameView.edge = frameWidthF / 3.0F;
            frameView.outerEdge = quarterWidth;
            frameView.innerOffset = frameWidthF / 5.0F;
            frameView.markX = frameWidthF / 7.0F;
            frameView.curveOffset = frameWidthF / 8.0F;
            // The vertical measures come from the height. H 1920 gives baseY 640, topY 480,
            // sectionHeight 320 and baseOffsetY about 174.5.
            frameView.baseY = frameHeightF / 3.0F;
            frameView.topY = frameHeightF / 4.0F;
            frameView.sectionHeight = frameHeightF / 6.0F;
            frameView.baseOffsetY = frameHeightF / 11.0F;
            frameView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            frameView.path = new Path();
            float baseRadius = frameView.outerEdge;
            // Both ring radii step in from outerEdge (W/4): one gap for the inner ring and one
            // bevel for the outer radius.
            frameView.innerRingRadius = baseRadius - frameView.gap;
            // centerY is H/3 + H/11 minus half a unit, about 805.5 for 1080 × 1920. With baseUnit
            // 18, the rotating tile added later is centered at y 805, on almost the same row.
            frameView.centerY = frameView.baseY + frameView.baseOffsetY - frameView.dotRadius;
            frameView.outerRadius = baseRadius - frameView.bevel;
            frameView.ringBounds = new RectF();
            // Eight short radial lines run from innerRingRadius to outerRadius (234 to 252 for W
            // 1080) around (centerX, centerY). They sit at ±7°, 173°, 187°, ±60°, 120° and 240°,
            // so four of them bracket the horizontal axis on both sides.
            frameView.line1StartX = GeometryUtils.pointX(-0.12217304763960307, frameView.innerRingRadius, frameView.centerX);
            frameView.line1StartY = GeometryUtils.pointY(-0.12217304763960307, frameView.innerRingRadius, frameView.centerY);
            frameView.line1EndX = GeometryUtils.pointX(-0.12217304763960307, frameView.outerRadius, frameView.centerX);
            frameView.line1EndY = GeometryUtils.pointY(-0.12217304763960307, frameView.outerRadius, frameView.centerY);
            frameView.line2StartX = GeometryUtils.pointX(0.12217304763960307, frameView.innerRingRadius, frameView.centerX);
            frameView.line2StartY = GeometryUtils.pointY(0.12217304763960307, frameView.innerRingRadius, frameView.centerY);
            frameView.line2EndX = GeometryUtils.pointX(0.12217304763960307, frameView.outerRadius, frameView.centerX);
            frameView.line2EndY = GeometryUtils.pointY(0.12217304763960307, frameView.outerRadius, frameView.centerY);
            frameView.line3StartX = GeometryUtils.pointX(3.01941960595019, frameView.innerRingRadius, frameView.centerX);
            frameView.line3StartY = GeometryUtils.pointY(3.01941960595019, frameView.innerRingRadius, frameView.centerY);
            frameView.line3EndX = GeometryUtils.pointX(3.01941960595019, frameView.outerRadius, frameView.centerX);
            frameView.line3EndY = GeometryUtils.pointY(3.01941960595019, frameView.outerRadius, frameView.centerY);
            frameView.line4StartX = GeometryUtils.pointX(3.2637657012293966, frameView.innerRingRadius, frameView.centerX);
            frameView.line4StartY = GeometryUtils.pointY(3.2637657012293966, frameView.innerRingRadius, frameView.centerY);
            frameView.line4EndX = GeometryUtils.pointX(3.2637657012293966, frameView.outerRadius, frameView.centerX);
            frameView.line4EndY = GeometryUtils.pointY(3.2637657012293966, frameView.outerRadius, frameView.centerY);
            frameView.line5StartX = GeometryUtils.pointX(4.1887902047863905, frameView.innerRingRadius, frameView.centerX);
            frameView.line5StartY = GeometryUtils.pointY(4.1887902047863905, frameView.innerRingRadius, frameView.centerY);
            frameView.line5EndX = GeometryUtils.pointX(4.1887902047863905, frameView.outerRadius, frameView.centerX);
            frameView.line5EndY = GeometryUtils.pointY(4.1887902047863905, frameView.outerRadius, frameView.centerY);
            frameView.line6StartX = GeometryUtils.pointX(2.0943951023931953, frameView.innerRingRadius, frameView.centerX);
            frameView.line6StartY = GeometryUtils.pointY(2.0943951023931953, frameView.innerRingRadius, frameView.centerY);
            frameView.line6EndX = GeometryUtils.pointX(2.0943951023931953, frameView.outerRadius, frameView.centerX);
            frameView.line6EndY = GeometryUtils.pointY(2.0943951023931953, frameView.outerRadius, frameView.centerY);
            frameView.line7StartX = GeometryUtils.pointX(-1.0471975511965976, frameView.innerRingRadius, frameView.centerX);
            frameView.line7StartY = GeometryUtils.pointY(-1.0471975511965976, frameView.innerRingRadius, frameView.centerY);
            frameView.line7EndX = GeometryUtils.pointX(-1.0471975511965976, frameView.outerRadius, frameView.centerX);
            frameView.line7EndY = GeometryUtils.pointY(-1.0471975511965976, frameView.outerRadius, frameView.centerY);
            frameView.line8StartX = GeometryUtils.pointX(1.0471975511965976, frameView.innerRingRadius, frameView.centerX);
            frameView.line8StartY = GeometryUtils.pointY(1.0471975511965976, frameView.innerRingRadius, frameView.centerY);
            frameView.line8EndX = GeometryUtils.pointX(1.0471975511965976, frameView.outerRadius, frameView.centerX);
            frameView.line8EndY = GeometryUtils.pointY(1.0471975511965976, frameView.outerRadius, frameView.centerY);
            // The two corner icons are loaded from drawable resources, and only when the geometry
            // block runs.
            frameView.leftIcon = frameView.getResources().getDrawable(R.drawable.settings);
            frameView.rightIcon = frameView.getResources().getDrawable(R.drawable.com_google_android_googlequicksearchbox);
        }

        // The frame takes a SettingsTouchHandler with code 2, not the TouchActionHandler used by
        // the tile views and the date widget.
        frameView.setOnTouchListener(new SettingsTouchHandler(frameView, context, 2));
        Launcher sizeLauncher = Launcher.instance;
        // The frame is full screen, using the same W and H that fed the geometry above.
        frameView.setLayoutParams(new RelativeLayout.LayoutParams(
                sizeLauncher.screenWidth,
                sizeLauncher.screenHeight
        ));
        frameView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.launcherState.track(frameView);

        // The frame is attached to the root first. Every widget after this is added to the frame
        // or to a view inside it.
        rootLayout.addView(frameView);

        // Battery widget
        Launcher batteryLauncher = Launcher.instance;
        int batterySpacing = batteryLauncher.baseUnit;
        // Left-column widget: a quarter of the width minus 2 base units. With W 1080, H 1920
        // and baseUnit 18 this is 234×284, at x 27 and y 498.
        int batteryWidth = batteryLauncher.screenWidth / 4 - batterySpacing * 2;
        int batteryScreenHeight = batteryLauncher.screenHeight;
        int batteryHeight = batteryScreenHeight / 6 - batterySpacing * 2;
        BatteryView bv = new BatteryView(
                batteryWidth,
                batteryHeight,
                context,
                Launcher.instance.getFont()
        );
        bv.setLayoutParams(new RelativeLayout.LayoutParams(batteryWidth, batteryHeight));
        bv.setBackgroundColor(Color.TRANSPARENT);
        // x is 1.5 base units, 27 for 18. Integer math drops the half when baseUnit is odd, so 17
        // gives 25.
        bv.setX(batterySpacing * 3 / 2);
        bv.setY(batteryScreenHeight / 4 + batterySpacing);

        // Stored in a dedicated launcherState field rather than through track. The status,
        // storage, date and clock widgets follow the same pattern.
        Launcher.launcherState.batteryWidget = bv;

        // Added without an index, so it becomes the frame's last child at this point.
        frameView.addView(bv);

        // Status widget
        Launcher statusLauncher = Launcher.instance;
        int statusSpacing = statusLauncher.baseUnit;
        int statusWidth = statusLauncher.screenWidth / 4 - statusSpacing * 2;
        int statusScreenHeight = statusLauncher.screenHeight;
        int statusHeight = statusScreenHeight / 6 - statusSpacing * 2;
        // The box is 234 × 284, the same as the battery, at y 814 for H 1920. That is below the
        // battery, whose bottom is at 498 + 284 = 782.
        int statusY = statusScreenHeight / 11 + statusScreenHeight / 3;
        Launcher statusFontLauncher = Launcher.instance;
        // The status view is a third of a base unit wider than the battery, 240 for baseUnit 18.
        // The layout params repeat that width from a fresh read of baseUnit.
        StatusView sv = new StatusView(
                statusFontLauncher.baseUnit / 3 + statusWidth,
                statusHeight,
                context,
                statusFontLauncher.getFont()
        );
        sv.setLayoutParams(new RelativeLayout.LayoutParams(
                Launcher.instance.baseUnit / 3 + statusWidth,
                statusHeight
        ));
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setX(statusSpacing * 3 / 2);
        sv.setY(statusY);

        Launcher.launcherState.statusWidget = sv;

        // Index 1 places the status view right after the battery view, the frame's only child so
        // far.
        frameView.addView(sv, 1);

        // Storage widget
        Launcher storageLauncher = Launcher.instance;
        int storageScreenWidth = storageLauncher.screenWidth;
        int storageQuarter = storageScreenWidth / 4;
        int storageSpacing = storageLauncher.baseUnit;
        int storageWidth = storageQuarter - storageSpacing * 2;
        int storageScreenHeight = storageLauncher.screenHeight;
        int storageHeight = storageScreenHeight / 6 - storageSpacing * 2;
        StorageInfoView storageInfoView = new StorageInfoView(
                storageWidth,
                storageHeight,
                context,
                Launcher.instance.getFont()
        );
        storageInfoView.setLayoutParams(new LinearLayout.LayoutParams(storageWidth, storageHeight));
        storageInfoView.setBackgroundColor(Color.TRANSPARENT);
        // Right-column widget: the left edge is W - W/4 plus half a base unit. For W 1080 and
        // baseUnit 18 that is 819. The date view below uses the same x.
        storageInfoView.setX(storageSpacing / 2 + (storageScreenWidth - storageQuarter));
        // Same y as the battery, 498, so storage and battery form the top row of the two side
        // columns.
        storageInfoView.setY(storageScreenHeight / 4 + storageSpacing);

        Launcher.launcherState.storageWidget = storageInfoView;

        // Index 0 inserts storage ahead of the battery and status views in the frame's child
        // order.
        frameView.addView(storageInfoView, 0);

        // Date widget
        Launcher dateLauncher = Launcher.instance;
        int dateScreenWidth = dateLauncher.screenWidth;
        int dateQuarter = dateScreenWidth / 4;
        int dateSpacing = dateLauncher.baseUnit;
        int dateWidth = dateQuarter - dateSpacing * 2;
        int dateScreenHeight = dateLauncher.screenHeight;
        int dateHeight = dateScreenHeight / 6 - dateSpacing * 2;
        // dateX equals the storage x (819) and dateY equals the status y (814). Date therefore
        // sits under storage just as status sits under battery.
        int dateX = dateSpacing / 2 + (dateScreenWidth - dateQuarter);
        int dateY = dateScreenHeight / 11 + dateScreenHeight / 3;
        Typeface dateTypeface = Launcher.instance.getFont();
        DateWidgetView dateWidgetView = new DateWidgetView(context);
        // The four texts start empty, and the typeface is set before and outside the size guard.
        dateWidgetView.weekdayText = "";
        dateWidgetView.dayText = "";
        dateWidgetView.monthText = "";
        dateWidgetView.yearText = "";
        dateWidgetView.attached = false;
        dateWidgetView.typeface = dateTypeface;
        float dateWidthF = dateWidth;
        float dateHeightF = dateHeight;
        if (dateWidthF != 0.0F || dateHeightF != 0.0F) {
            dateWidgetView.width = dateWidthF;
            // radius holds the box height, 284 in the running example.
            dateWidgetView.radius = dateHeightF;
            // Width 234 gives textSize 7.8 and strokeWidth 3.9.
            dateWidgetView.strokeWidth = (dateWidgetView.textSize = dateWidthF / 30.0F) / 2.0F;
            // The baselines come from the height: day at 2H/3, month at 2H/5 and weekday at H/5.
            // For height 284 they are about 189.3, 113.6 and 56.8.
            float doubleHeight = dateHeightF * 2.0F;
            dateWidgetView.dayBaseline = doubleHeight / 3.0F;
            dateWidgetView.monthBaseline = doubleHeight / 5.0F;
            dateWidgetView.weekdayBaseline = dateHeightF / 5.0F;
            dateWidgetView.path = new Path();
            dateWidgetView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }
        dateWidgetView.setOnTouchListener(new TouchActionHandler(dateWidgetView, context,
                dateWidth, dateHeight, 2));
        dateWidgetView.setLayoutParams(new RelativeLayout.LayoutParams(dateWidth, dateHeight));
        dateWidgetView.setBackgroundColor(Color.TRANSPARENT);
        dateWidgetView.setX(dateX);
        dateWidgetView.setY(dateY);

        Launcher.launcherState.dateWidget = dateWidgetView;

        // Added without an index, after storage, battery and status.
        frameView.addView(dateWidgetView);

        // Weather panel
        Launcher weatherLauncher = Launcher.instance;
        // The panel spans the full screen width.
        int weatherWidth = weatherLauncher.screenWidth;
        int weatherScreenHeight = weatherLauncher.screenHeight;
        int weatherSpacing = weatherLauncher.baseUnit;
        // The theme color is read again here. The same string is passed to the WeatherView, used
        // for its background and passed to the app icon view.
        String weatherColor = weatherLauncher.getThemeColor();
        // Integer math: height 1920 gives 768. panelHeight for the slots below uses the same H*2/5, so
        // the slot coordinates are relative to this panel.
        int weatherHeight = weatherScreenHeight * 2 / 5;
        Typeface weatherTypeface = Launcher.instance.getFont();
        CustomViewPager pager = Launcher.instance.pager;
        // The launcher's pager and listPage (1) are passed through to the panel, together with the
        // preference service.
        weatherView = new WeatherView(
                context,
                weatherColor,
                weatherWidth,
                weatherHeight,
                weatherTypeface,
                pager,
                listPage,
                this.preferences
        );
        RelativeLayout.LayoutParams weatherLp = new RelativeLayout.LayoutParams(weatherWidth, weatherHeight);
        weatherView.setLayoutParams(weatherLp);
        // The RelativeLayout rule pins the panel to the bottom of its parent.
        weatherLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The "#00" prefix is a zero alpha byte, so the background is fully transparent for any
        // six-digit theme color. A string that does not form a valid color makes Color.parseColor
        // throw IllegalArgumentException.
        weatherView.setBackgroundColor(Color.parseColor("#00" + weatherColor));

        LauncherState weatherState = Launcher.launcherState;
        // Lazily created like spinners. Each call to buildMainLayout appends another
        // WeatherView.
        if (weatherState.panels == null) {
            weatherState.panels = new ArrayList<>();
        }
        weatherState.panels.add(weatherView);

        // Sized from the screen height, not the panel. H 1920 gives 384 × 213.
        int appIconWidth = weatherScreenHeight / 5;
        int appIconHeight = weatherScreenHeight / 9;
        AppIconView appIconView = new AppIconView(
                appIconWidth,
                appIconHeight,
                context,
                weatherColor
        );
        RelativeLayout.LayoutParams appIconLp = new RelativeLayout.LayoutParams(appIconWidth, appIconHeight);
        appIconView.setLayoutParams(appIconLp);
        appIconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appIconView.setX(Launcher.instance.baseUnit * 2);
        // y is panelHeight/40 + panelHeight/3, both integer divisions. For panel height 768 that
        // is 19 + 256 = 275.
        appIconView.setY(weatherHeight / 40 + weatherHeight / 3);
        appIconView.setBackgroundColor(Color.TRANSPARENT);

        // Recorded through track, like the ring and the spinners, rather than through a dedicated
        // field.
        Launcher.launcherState.track(appIconView);

        weatherView.addView(appIconView);

        int btnSize = weatherWidth / 8;
        // Centered horizontally. W 1080 gives size 135 and x 540 - 67 = 473. y is 512 - 4*baseUnit.
        int btnX = weatherWidth / 2 - btnSize / 2;
        // For panel height 768 and baseUnit 18: 512 - 72 = 440.
        int btnY = weatherHeight * 2 / 3 - weatherSpacing * 4;
        RelativeLayout refreshButton = new RelativeLayout(context);
        refreshButton.setLayoutParams(new RelativeLayout.LayoutParams(btnSize, btnSize));
        refreshButton.setBackgroundColor(Color.TRANSPARENT);
        refreshButton.setX(btnX);
        refreshButton.setY(btnY);
        int iconPad = weatherSpacing * 2;
        ImageView refreshIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(btnSize, btnSize);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshIcon.setLayoutParams(iconLp);
        refreshIcon.setBackgroundColor(Color.TRANSPARENT);
        // The icon fills the button, and the 2-unit padding shrinks the drawn image inside it.
        refreshIcon.setPadding(iconPad, iconPad, iconPad, iconPad);
        refreshButton.addView(refreshIcon);
        // The white color filter tints the reload image whatever the theme color is.
        refreshIcon.setColorFilter(Color.WHITE);
        refreshIcon.setImageResource(R.drawable.ic_reload);
        // The click handler receives this builder and the integer 19.
        refreshButton.setOnClickListener(new ClickHandler(this, 19));
        // The button joins the weather panel, then the panel joins the frame. The slots added
        // later still land in the panel, because weatherView keeps the reference.
        weatherView.addView(refreshButton);
        frameView.addView(weatherView);

        // Clock widget
        Launcher clockLauncher = Launcher.instance;
        int clockScreenWidth = clockLauncher.screenWidth;
        int clockThird = clockScreenWidth / 3;
        int clockSpacing = clockLauncher.baseUnit;
        // A third of the width plus 4 base units, with x 2 units left of W/3. Its y is derived
        // from the screen width, not the height.
        int clockWidth = clockSpacing * 4 + clockThird;
        // For W 1080, H 1920 and baseUnit 18 the clock is 432 × 174 at (324, 306).
        int clockHeight = clockLauncher.screenHeight / 11;
        int clockOffset = clockSpacing * 2;
        ClockView clockView = new ClockView(
                clockWidth,
                clockHeight,
                context,
                Launcher.instance.getFont()
        );
        clockView.setLayoutParams(new RelativeLayout.LayoutParams(clockWidth, clockHeight));
        clockView.setBackgroundColor(Color.TRANSPARENT);
        clockView.setX(clockThird - clockOffset);
        clockView.setY(clockScreenWidth / 4 + clockOffset);

        Launcher.launcherState.clockWidget = clockView;

        frameView.addView(clockView);

        // Spinner (placed at the top)
        Launcher spinnerLauncher = Launcher.instance;
        int spinnerScreenWidth = spinnerLauncher.screenWidth;
        // W 1080 with baseUnit 18 gives a 288 px square centered at x 396 (540 - 144), flush with
        // the top.
        int spinnerSize = spinnerScreenWidth / 4 + spinnerLauncher.baseUnit;
        int spinnerX = spinnerScreenWidth / 2 - spinnerSize / 2;
        RelativeLayout spinnerContainer = new RelativeLayout(context);
        spinnerContainer.setLayoutParams(new RelativeLayout.LayoutParams(spinnerSize, spinnerSize));
        spinnerContainer.setBackgroundColor(Color.TRANSPARENT);
        spinnerContainer.setX(spinnerX);
        spinnerContainer.setY(0);

        // Read again from preferences with default true, and handed to SpinnerView at
        // construction.
        boolean showAnimation = this.preferences.getBoolean(R.string.pref_key__animation_status, true);
        String spinnerColor = Launcher.instance.getThemeColor();
        // The pivot is the container's center, 144 for size 288.
        float pivotXY = spinnerSize / 2.0F;
        // The same center value is passed for both pivot coordinates, followed by the square size.
        SpinnerView spinnerView = new SpinnerView(
                pivotXY,
                pivotXY,
                spinnerSize,
                spinnerSize,
                context,
                spinnerColor,
                showAnimation
        );
        RelativeLayout.LayoutParams spinnerLp = new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerView.setLayoutParams(spinnerLp);
        spinnerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinnerView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.launcherState.track(spinnerView);

        LauncherState spinnerState = Launcher.launcherState;
        // This is the same lazily created list the tile's SpinnerView2 goes into. Whichever runs
        // first creates it.
        if (spinnerState.spinners == null) {
            spinnerState.spinners = new ArrayList<>();
        }
        spinnerState.spinners.add(spinnerView);

        spinnerContainer.addView(spinnerView);

        Launcher ringLauncher = Launcher.instance;
        // A base unit smaller on each side than the spinner, and centered on it. Size 288
        // becomes 252.
        int ringSize = spinnerSize - ringLauncher.baseUnit * 2;
        ringLauncher.getThemeColor();
        Launcher.instance.getThemeColor();
        ProgressRingView progressRingView = new ProgressRingView(ringSize, ringSize, context);
        // The layout size repeats the ringSize formula with a fresh read of baseUnit, so the view
        // and its params agree (252 for size 288).
        int ringLpSize = spinnerSize - Launcher.instance.baseUnit * 2;
        RelativeLayout.LayoutParams ringLp = new RelativeLayout.LayoutParams(ringLpSize, ringLpSize);
        progressRingView.setLayoutParams(ringLp);
        progressRingView.setBackgroundColor(Color.TRANSPARENT);
        ringLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        Launcher.launcherState.track(progressRingView);

        spinnerContainer.addView(progressRingView);

        // The container holding the spinner and the progress ring joins the frame at (396, 0) for
        // W 1080.
        frameView.addView(spinnerContainer);

        // Rotating indicator
        Launcher indicatorLauncher = Launcher.instance;
        int indicatorScreenWidth = indicatorLauncher.screenWidth;
        int indicatorSpacing = indicatorLauncher.baseUnit;
        // A third of the width plus 2 base units. The y subtracts half the size, so the tile's
        // center sits on the H/11 + H/3 row. W 1080, H 1920 and baseUnit 18 give size 396 at (342,
        // 607).
        int indicatorSize = indicatorScreenWidth / 3 + indicatorSpacing * 2;
        int halfIndicator = indicatorSize / 2;
        int indicatorScreenHeight = indicatorLauncher.screenHeight;
        int indicatorY = indicatorScreenHeight / 11 + indicatorScreenHeight / 3
                - indicatorSpacing / 2
                - halfIndicator;
        String indicatorColor = indicatorLauncher.getThemeColor();
        Launcher.instance.getFont();
        // buildRotatingTile has already translated its container, so the tile is added to the
        // frame directly.
        frameView.addView(buildRotatingTile(
                context,
                indicatorSize,
                indicatorSize,
                indicatorScreenWidth / 2 - halfIndicator,
                indicatorY,
                indicatorColor
        ));

        // Home app grid slots
        Launcher slotLauncher = Launcher.instance;
        // A raw List of app entries. DeviceStatus.hasEntry decides for each slot index whether a
        // view is built from it.
        List appEntries = slotLauncher.appList;

        // The panel height and a seventh of the width. W 1080 and H 1920 give cells of 154 at
        // panelHeight 768.
        int panelHeight = slotLauncher.screenHeight * 2 / 5;
        int cellSize = slotLauncher.screenWidth / 7;

        // Slot 0 takes the panel's bottom-left corner at y = panelHeight - cell, 614 in the
        // example, so its bottom edge meets the panel bottom. The IconSlot is built even when the
        // entry is missing; only the view is skipped.
        IconSlot topLeftSlot = createIconSlot(cellSize, cellSize, 0, panelHeight - cellSize);
        if (DeviceStatus.hasEntry(0, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 0, topLeftSlot));
        }

        int halfPanelHeight = panelHeight / 2;
        // Slot 1 sits on the left edge with its top at half the panel height, 384.
        IconSlot leftSlot = createIconSlot(cellSize, cellSize, 0, halfPanelHeight);
        if (DeviceStatus.hasEntry(1, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 1, leftSlot));
        }

        Launcher rowLauncher = Launcher.instance;
        // Inner left column, one cell plus a base unit from the edge, at two thirds of the
        // panel height. Example: (172, 512).
        int innerX = rowLauncher.screenWidth / 7 + rowLauncher.baseUnit;
        int lowerY = panelHeight * 2 / 3;
        IconSlot topRightSlot = createIconSlot(cellSize, cellSize, innerX, lowerY);
        if (DeviceStatus.hasEntry(2, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 2, topRightSlot));
        }

        int camScreenWidth = Launcher.instance.screenWidth;
        int camOffset = camScreenWidth / 7;
        // Slot 3 mirrors slot 0 in the bottom-right corner at (926, 614). It subtracts width/7
        // from both x and panelHeight, which equals cellSize.
        IconSlot camSlot = createIconSlot(cellSize, cellSize,
                camScreenWidth - camOffset,
                panelHeight - camOffset);
        if (DeviceStatus.hasEntry(3, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 3, camSlot));
        }

        int brScreenWidth = Launcher.instance.screenWidth;
        // Slot 4 mirrors slot 1 on the right edge at (926, 384), completing three slots per side.
        IconSlot brSlot = createIconSlot(cellSize, cellSize,
                brScreenWidth - brScreenWidth / 7,
                halfPanelHeight);
        if (DeviceStatus.hasEntry(4, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 4, brSlot));
        }

        Launcher lastLauncher = Launcher.instance;
        int lastScreenWidth = lastLauncher.screenWidth;
        int lastOffset = lastScreenWidth / 7;
        // Inner right column. x is W - 2*cell - baseUnit, so the gap to the right edge matches slot
        // 2's gap to the left edge. Example: (754, 512), with 1080 - 754 - 154 = 172.
        IconSlot bottomLeftSlot = createIconSlot(cellSize, cellSize,
                lastScreenWidth - lastOffset - lastOffset - lastLauncher.baseUnit,
                lowerY);
        if (DeviceStatus.hasEntry(5, appEntries)) {
            weatherView.addView(DeviceStatus.buildSlotView(appEntries, 5, bottomLeftSlot));
        }

        return rootLayout;
    }

    /**
     * Each call returns a new IconSlot with the given size and position and fixed styling. Font
     * size, typeface and shape color are read from Launcher.instance at call time.
     */
    public final IconSlot createIconSlot(int width, int height, int posX, int posY) {
        IconSlot slot = new IconSlot();
        slot.itemWidth = width;
        slot.itemHeight = height;
        Launcher launcher = Launcher.instance;
        // The padding is one base unit, so it scales with the same unit that spaces the
        // widgets.
        slot.padding = launcher.baseUnit;
        // The shape uses 95 and the icon 65 on both axes, so the icon is drawn smaller than its
        // shape.
        slot.shapeWidthPercent = 95;
        slot.shapeHeightPercent = 95;
        slot.iconWidthPercent = 65;
        slot.iconHeightPercent = 65;
        slot.fontSize = launcher.getFontSize();
        // The text color is fixed white, the same hex as textColorHex, although showLabel is false
        // below.
        slot.fontColor = "FFFFFF";
        slot.typeface = Launcher.instance.getFont();
        slot.shapeColor = Launcher.instance.iconShapeColor;
        slot.showLabel = false;
        slot.posX = posX;
        slot.posY = posY;
        // Opacity is fixed at 80 percent, and every slot made here is both clickable and editable.
        slot.opacityPercent = 80;
        slot.clickable = true;
        slot.editable = true;
        return slot;
    }

}

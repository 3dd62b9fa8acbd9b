/*
 * Turns touches on the weather page into launcher actions. Swipes and the double tap each pass
 * their own code to Launcher.instance.onGestureShortcut, and a long press calls
 * Launcher.shrinkPager. A press inside one of five boxes loads a banner ad and logs a weather tap;
 * a press on the apps label switches the pager to pageIndex. Each ACTION_DOWN also writes its x
 * into the owner's touchX before testing.
 */
package app.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.utils.CustomViewPager;

import analytics.Analytics;
import core.BaseTouchHandler;
import core.DeviceStatus;

/**
 * Hit-tests taps on WeatherView. It uses the same size plus the view's halfHeight,
 * thirdHeight, twentiethHeight and unit, so moving a drawn element means moving its box here too.
 */
public final class WeatherTouchListener extends BaseTouchHandler {

    /**
     * Read on every press for halfHeight, thirdHeight, twentiethHeight and unit, and written for
     * touchX.
     */
    public final WeatherView owner;
    public final int width;
    public final int height;
    /**
     * May be null; the apps box then does nothing.
     */
    public final CustomViewPager pager;
    public final int pageIndex;

    public WeatherTouchListener(WeatherView weatherView, Context ctx, int width, int height,
                                CustomViewPager pager, int pageIndex) {
        super(ctx);
        this.owner = weatherView;
        this.width = width;
        this.height = height;
        this.pager = pager;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onSwipeDown() {
        // What each code from 1 to 5 triggers is decided by onGestureShortcut.
        Launcher.instance.onGestureShortcut(1);
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.onGestureShortcut(2);
    }

    @Override
    public final void onSwipeRight() {
        Launcher.instance.onGestureShortcut(3);
    }

    @Override
    public final void onSwipeLeft() {
        Launcher.instance.onGestureShortcut(4);
    }

    @Override
    public final void onDoubleTapGesture() {
        Launcher.instance.onGestureShortcut(5);
    }

    @Override
    public final void onLongPressGesture() {
        Launcher.shrinkPager();
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Moves, ups and cancels are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The local copies shadow the fields only to shorten the tests below.
            int width = this.width;
            int height = this.height;
            this.owner.touchX = event.getX();
            float touchY = event.getY();
            float touchX = this.owner.touchX;
            // At 1080 x 1920 this left box spans x 0 to 154.3 and y 685.7 to 864. Every comparison
            // here is strict, so points on a box edge miss.
            boolean verticalMatch = touchX > 0.0F && touchX < (float)width / 7.0F
                    && touchY > this.owner.halfHeight - (float)height / 7.0F
                    && touchY < this.owner.halfHeight - this.owner.twentiethHeight;
            // the four forecast boxes and the current temperature at the top
            if (verticalMatch
                    || (touchX > (float)width / 7.0F + this.owner.unit
                    && touchX < (float)width / 4.0F
                    && touchY > (float)height * 3 / 5.0F - this.owner.twentiethHeight
                    && touchY < (float)height * 3 / 5.0F)
                    || (touchX > (float)width - (float)width / 4.0F
                    && touchX < (float)width - (float)width / 7.0F
                    && touchY > (float)height * 3 / 5.0F - this.owner.twentiethHeight
                    && touchY < (float)height * 3 / 5.0F)
                    || (touchX > (float)width - (float)width / 7.0F - this.owner.unit
                    && touchX < (float)width
                    && touchY > this.owner.halfHeight - (float)height / 7.0F
                    && touchY < this.owner.halfHeight - this.owner.twentiethHeight)
                    || (touchX > (float)width / 2.0F - this.owner.unit * 4.0F
                    && touchX < (float)width / 2.0F + this.owner.unit * 4.0F
                    && touchY > 0.0F && touchY < this.owner.thirdHeight)) {
                // The first match wins: a hit in any of the five boxes runs these three calls, and
                // the apps box is tested only when none of them hit.
                Launcher.instance.loadBannerAd();
                DeviceStatus.logEvent(Analytics.getTracker(), "WEATHER");
                DeviceStatus.logTap();
            } else if (touchX > (float)width / 3.0F
                    && touchX < (float)width * 2 / 3.0F
                    && touchY > (float)height - (float)height / 6.0F
                    && touchY < (float)height - (float)height / 12.0F) {
                // the apps label at the bottom switches the pager page
                if (this.pager != null) {
                    // At 1080 x 1920 the apps box spans x 360 to 720 and y 1600 to 1760, around
                    // the label WeatherView draws at y 1680.
                    this.pager.setCurrentItem(this.pageIndex);
                }
            }
        }
    }
}

/*
 * Turns touches and gestures on one home-screen widget into launcher actions, with the action
 * chosen by the kind code fixed at construction. handleTouch reacts only to the finger-down of a
 * touch, stores its x on the widget view, and acts only when the point lies strictly inside
 * viewWidth by viewHeight. Swipes and double taps pass a fixed shortcut code to
 * Launcher.instance.onGestureShortcut. A long press either posts a BIND_VIEW event or shrinks the
 * pager.
 */
package app.gesture;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.BaseTouchHandler;
import core.BindViewEvent;
import core.DeviceStatus;
import core.PrefsHolder;
import app.widget.RingIndicatorView;
import app.widget.SpinnerView2;
import app.widget.StatusView;
import model.AppItem;

public final class TouchActionHandler extends BaseTouchHandler {

    /**
     * Picks the branch in every callback. Kinds 0 to 4 appear, and in handleTouch kinds 0, 1, 3
     * and 4 each expect layout to be a different widget class.
     */
    public final int kind;
    /**
     * Bounds for the hit test, compared directly with event.getX and event.getY.
     */
    public final int viewWidth, viewHeight;
    /**
     * Cast in handleTouch to the widget class that matches kind; a layout of any other class
     * throws ClassCastException there.
     */
    public final RelativeLayout layout;

    public TouchActionHandler(RelativeLayout layout, Context context, int width, int height, int kind) {
        super(context);

        this.kind = kind;
        this.layout = layout;
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Kind 0 binds the MAP view and kind 2 the CALENDER view through an event posted under
     * BIND_VIEW; kinds 1, 3, 4 and any other value shrink the pager.
     */
    @Override
    public final void onLongPressGesture() {
        switch (kind) {
            case 0: {
                DeviceStatus.postEvent(new BindViewEvent().bundle("MAP"), "BIND_VIEW");
            }
            break;
            case 1: {
                Launcher.shrinkPager();
            }
            break;
            case 2: {
                DeviceStatus.postEvent(new BindViewEvent().bundle("CALENDER"), "BIND_VIEW");
            }
            break;
            case 3: {
                Launcher.shrinkPager();
            }
            break;
            default: {
                Launcher.shrinkPager();
            }
            break;
        }
    }

    /**
     * Kind 2 and any unlisted kind have no case here, so their touches are ignored.
     */
    @Override
    public final void handleTouch(MotionEvent event) {
        switch (kind) {
            case 0: {
                // Only ACTION_DOWN is handled, so the rest of the same gesture does nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AppIconView v = (AppIconView) layout;
                    // touchX is written before the bounds check, so the view keeps the last down
                    // position even when the touch falls outside the area.
                    v.touchX = event.getX();
                    float y = event.getY();
                    float x = v.touchX;
                    // Strict comparisons leave out the edges: with viewWidth 200, a touch at x = 0
                    // or x = 200 does nothing.
                    if (x > 0.0F && x < viewWidth && y > 0.0F && y < viewHeight) {
                        // The flag defaults to false, so until it is saved as true the fallback
                        // branch below runs.
                        if (PrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_map_changed, false)) {
                            // The user picked another maps activity
                            DeviceStatus.openActivity(PrefsHolder.getInstance().prefs.getString(R.string.pref_key__default_map_activity_pkg, ""));
                        } else {
                            // Fallback path: a request naming the Google Maps package goes to
                            // DeviceStatus.openApp with a null second argument.
                            AppItem request = new AppItem();
                            request.packageName = "com.google.android.apps.maps";
                            request.e = false;
                            DeviceStatus.openApp(request, null);
                        }
                    }
                }
            }
            break;
            case 1: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Kinds 1 and 3 differ only in the view class they cast to; both pass an
                    // in-bounds tap to DeviceStatus.handleWidgetTap.
                    RingIndicatorView v = (RingIndicatorView) layout;
                    v.touchX = event.getX();
                    float y = event.getY();
                    float x = v.touchX;
                    if (x > 0.0F && x < viewWidth && y > 0.0F && y < viewHeight) {
                        DeviceStatus.handleWidgetTap();
                    }
                }
            }
            break;
            case 3: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SpinnerView2 v = (SpinnerView2) layout;
                    v.touchX = event.getX();
                    float y = event.getY();
                    float x = v.touchX;
                    if (x > 0.0F && y > 0.0F && x < viewWidth && y < viewHeight) {
                        DeviceStatus.handleWidgetTap();
                    }
                }
            }
            break;
            case 4: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With viewHeight 300 the three bands are y in (0, 100), (100, 200) and (200,
                    // 300); a tap at y = 150 opens Wi-Fi settings.
                    StatusView v = (StatusView) layout;
                    v.touchX = event.getX();
                    float y = event.getY();
                    float x = v.touchX;
                    // Top, middle and bottom thirds open Bluetooth, Wi-Fi and airplane mode settings
                    if (x > 0.0F && y > 0.0F && x < viewWidth && y < viewHeight / 3.0F) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the action, so the resolveActivity check skips the launch instead.
                            // The empty catch keeps any other exception from leaving handleTouch.
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (x > 0.0F && y > viewHeight / 3.0F && x < viewWidth && y < viewHeight * 2 / 3.0F) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (x > 0.0F && y > viewHeight * 2 / 3.0F && x < viewWidth && y < viewHeight) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Every kind except 2 sends shortcut code 1, including values with no case of their own.
     */
    @Override
    public final void onSwipeDown() {
        switch (kind) {
            case 0: {
                Launcher.instance.onGestureShortcut(1);
            }
            break;
            case 1: {
                Launcher.instance.onGestureShortcut(1);
            }
            break;
            case 2: {
                // The date widget has nothing to do here
            }
            break;
            case 3: {
                Launcher.instance.onGestureShortcut(1);
            }
            break;
            default: {
                Launcher.instance.onGestureShortcut(1);
            }
            break;
        }
    }

    @Override
    public final void onSwipeUp() {
        // Unlike onLongPressGesture and onSwipeDown, this method and the three below have no default branch. Kind
        // 2 and unlisted kinds send no code here.
        switch (kind) {
            case 0: {
                Launcher.instance.onGestureShortcut(2);
            }
            break;
            case 1: {
                Launcher.instance.onGestureShortcut(2);
            }
            break;
            case 3: {
                Launcher.instance.onGestureShortcut(2);
            }
            break;
            case 4: {
                Launcher.instance.onGestureShortcut(2);
            }
            break;
        }
    }

    /**
     * Double tap sends code 5, but only for kinds 0, 1, 3 and 4. The break inside each block acts
     * the same as the breaks after the blocks in the other switches.
     */
    @Override
    public final void onDoubleTapGesture() {
        switch (kind) {
            case 0: {
                Launcher.instance.onGestureShortcut(5);
                break;
            }
            case 1: {
                Launcher.instance.onGestureShortcut(5);
                break;
            }
            case 3: {
                Launcher.instance.onGestureShortcut(5);
                break;
            }
            case 4: {
                Launcher.instance.onGestureShortcut(5);
                break;
            }
        }
    }

    /**
     * Right swipe sends code 3 for kinds 0, 1, 3 and 4 only.
     */
    @Override
    public final void onSwipeRight() {
        switch (kind) {
            case 0: {
                Launcher.instance.onGestureShortcut(3);
            }
            break;
            case 1: {
                Launcher.instance.onGestureShortcut(3);
            }
            break;
            case 3: {
                Launcher.instance.onGestureShortcut(3);
            }
            break;
            case 4: {
                Launcher.instance.onGestureShortcut(3);
            }
            break;
        }
    }

    /**
     * Left swipe sends code 4 for the same four kinds.
     */
    @Override
    public final void onSwipeLeft() {
        switch (kind) {
            case 0: {
                Launcher.instance.onGestureShortcut(4);
            }
            break;
            case 1: {
                Launcher.instance.onGestureShortcut(4);
            }
            break;
            case 3: {
                Launcher.instance.onGestureShortcut(4);
            }
            break;
            case 4: {
                Launcher.instance.onGestureShortcut(4);
            }
            break;
        }
    }
}

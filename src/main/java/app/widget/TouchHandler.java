/*
 * Reacts to the touch-down of a gesture on one of four widgets, chosen by kind. A press outside
 * the view's bounds is dropped. Otherwise kind 2 goes to DeviceStatus, and the other kinds build a
 * system-screen intent that the starter context launches only if some activity resolves it.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import core.BaseTouchHandler;
import core.DeviceStatus;

/**
 * Touches on the battery (kind 1), spinner (2), storage (3) and clock (4) widgets. A tap opens the
 * matching system screen, or for the spinner goes to DeviceStatus.handleWidgetTap.
 */
public final class TouchHandler extends BaseTouchHandler {

    public final int kind;
    public final int viewWidth, viewHeight;
    // Starts the system screens.
    public final Context starter;

    public TouchHandler(RelativeLayout layout, Context context, int width, int height, Context starter, int kind) {
        super(context);
        this.kind = kind;
        viewWidth = width;
        viewHeight = height;
        this.starter = starter;
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        final float x = event.getX();
        final float y = event.getY();
        // The edges count as outside: an x or y of exactly 0, or equal to the width or height, is
        // ignored.
        if (!(x > 0.0F && y > 0.0F && x < viewWidth && y < viewHeight)) {
            return;
        }
        if (kind == 2) {
            DeviceStatus.handleWidgetTap();
            return;
        }
        // Battery usage, storage settings or the alarm list; a device without the screen does
        // nothing.
        try {
            // Kind 1 picks power usage and kind 3 storage settings. Every other kind, 4 included,
            // gets the alarm list.
            final Intent intent = new Intent(kind == 1 ? Intent.ACTION_POWER_USAGE_SUMMARY
                    : kind == 3 ? Settings.ACTION_INTERNAL_STORAGE_SETTINGS : AlarmClock.ACTION_SHOW_ALARMS);
            // NEW_TASK lets the starter launch the screen even when it is not an activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (starter.getPackageManager().resolveActivity(intent, 0) != null) {
                starter.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }
}

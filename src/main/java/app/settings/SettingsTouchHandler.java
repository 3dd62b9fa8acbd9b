/*
 * Hit-tests a touch-down on the frame against two square areas around the icon centres and starts
 * the matching action. Later events of the same gesture do nothing here, and so does a press
 * outside both squares.
 */
package app.settings;

import android.content.Context;
import android.view.MotionEvent;

import app.widget.FrameView;
import core.BaseTouchHandler;
import core.DeviceStatus;
import model.AppItem;

/**
 * Touches on the home frame (kind 2, the only kind built): the settings icon opens the settings
 * page and the search icon starts the search app; gestures go to the launcher.
 */
public final class SettingsTouchHandler extends BaseTouchHandler {

    public final FrameView frame;

    public SettingsTouchHandler(FrameView frame, Context context, int kind) {
        super(context);
        this.frame = frame;
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        final float x = event.getX();
        final float y = event.getY();
        // The icon centres as the builder and onDraw set them; the half size is computed as onDraw
        // does, since the builder's iconHalfSize is 0 until the first draw.
        final float half = frame.iconSize * 2;
        if (Math.abs(x - frame.leftIconX) < half && Math.abs(y - frame.leftIconY) < half) {
            DeviceStatus.openSettings();
        } else if (Math.abs(x - frame.rightIconX) < half && Math.abs(y - frame.rightIconY) < half) {
            // The request is a fresh AppItem with only the package name and e set, so this always
            // starts the same fixed package.
            final AppItem request = new AppItem();
            request.packageName = "com.google.android.googlequicksearchbox";
            request.e = false;
            DeviceStatus.openApp(request, null);
        }
    }
}

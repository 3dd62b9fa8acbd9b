/*
 * Wires a GestureDetector to a view's touches and maps its callbacks to hooks that subclasses can
 * override. onTouch passes each event to the subclass's handleTouch and then to the detector, and
 * the detector's result becomes the listener's return value. Because onDown always returns true,
 * the detector claims the whole gesture. A fling becomes one of four swipes by its dominant axis
 * and distance, double taps and long presses get their own hooks, and the default hooks send
 * numbered codes to Launcher.instance.
 */
package core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lw.eyecatching.launcher.Launcher;

// Turns the touches on a home view into the launcher's gestures. Every raw event goes to
// handleTouch first (the subclasses hit-test ACTION_DOWN there), then to the gesture detector.
public abstract class BaseTouchHandler implements View.OnTouchListener {

    public final GestureDetector detector;
    // The shortest travel in pixels that counts as a swipe; the detector itself drops flings
    // slower than the system's minimum fling velocity.
    public final int minSwipe;

    public BaseTouchHandler(Context ctx) {
        // Touch slop is scaled by screen density, so the threshold is about the same physical
        // distance on every screen.
        minSwipe = ViewConfiguration.get(ctx).getScaledTouchSlop();
        detector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Without true here the detector never reports a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The detector can pass a null first event when it did not see the down; with no
                // start point no distance can be measured.
                if (e1 == null) {
                    return false;
                }
                // Example: dx 120 and dy -40 give abs(dy) < abs(dx), so the swipe is horizontal;
                // 120 is past the slop and positive, so onSwipeRight runs, code 3. Ties go to
                // vertical.
                final float dx = e2.getX() - e1.getX();
                final float dy = e2.getY() - e1.getY();
                // The larger axis decides between a vertical and a horizontal swipe.
                if (Math.abs(dy) >= Math.abs(dx)) {
                    if (Math.abs(dy) < minSwipe) {
                        return false;
                    }
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                } else {
                    if (Math.abs(dx) < minSwipe) {
                        return false;
                    }
                    if (dx > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                }
                // True tells the detector that the fling was handled.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapGesture();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongPressGesture();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        handleTouch(e);
        // Returning true consumes the event, so the view's own touch handling does not see it.
        return detector.onTouchEvent(e);
    }

    // Every raw event, before gesture detection.
    public abstract void handleTouch(MotionEvent event);

    // The gestures go to the launcher by code; subclasses may act otherwise.
    // Swipe down, gesture code 1.
    public void onSwipeDown() {
        Launcher.instance.onGestureShortcut(1);
    }

    // Swipe up, code 2.
    public void onSwipeUp() {
        Launcher.instance.onGestureShortcut(2);
    }

    // Swipe right, code 3.
    public void onSwipeRight() {
        Launcher.instance.onGestureShortcut(3);
    }

    // Swipe left, code 4.
    public void onSwipeLeft() {
        Launcher.instance.onGestureShortcut(4);
    }

    // Double tap, code 5.
    public void onDoubleTapGesture() {
        Launcher.instance.onGestureShortcut(5);
    }

    // Long press shrinks the pager to show the settings bar.
    public void onLongPressGesture() {
        Launcher.shrinkPager();
    }
}

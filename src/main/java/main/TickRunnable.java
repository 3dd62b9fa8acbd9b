package main;

import com.lw.eyecatching.launcher.Launcher;

import app.widget.ClockView;
import clock.ClockWidget;

// The home clock's tick. Launcher only removes it and runs it once on resume and on attach, so it
// posts itself again every second while the activity's window is attached.
public final class TickRunnable implements Runnable {

    public static final long DELAY = 1000L;

    public final Launcher launcher;

    public TickRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!launcher.attachedToWindow) {
            return;
        }
        final ClockWidget clockWidget = Launcher.launcherState.clockWidget;
        if (clockWidget != null) {
            final ClockView clockView = (ClockView) clockWidget;
            clockView.refreshTime();
            if (clockView.attached) {
                clockView.invalidate();
            }
        }
        Launcher.handler.postDelayed(this, DELAY);
    }
}

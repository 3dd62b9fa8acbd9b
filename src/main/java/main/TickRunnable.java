package main;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import app.widget.StatusView;
import app.widget.StorageInfoView;
import core.LauncherState;

// The home widgets' tick. Launcher only removes it and runs it once on resume and on attach, so it
// posts itself again every second while the activity's window is attached. Each tick re-reads
// what the widgets show: the time, the date, the battery, the switches and the storage.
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
        final LauncherState state = Launcher.launcherState;
        if (state.clockWidget != null) {
            ((ClockView) state.clockWidget).refreshTime();
            redraw((View) state.clockWidget);
        }
        if (state.dateWidget != null) {
            ((DateWidgetView) state.dateWidget).updateDate();
            redraw((View) state.dateWidget);
        }
        if (state.batteryWidget != null) {
            ((BatteryView) state.batteryWidget).refresh();
            redraw((View) state.batteryWidget);
        }
        if (state.statusWidget != null) {
            ((StatusView) state.statusWidget).refreshStates();
            redraw((View) state.statusWidget);
        }
        if (state.storageWidget != null) {
            ((StorageInfoView) state.storageWidget).refreshStorage();
            redraw((View) state.storageWidget);
        }
        Launcher.handler.postDelayed(this, DELAY);
    }

    // Like the widgets' own setters, only an attached view is redrawn.
    private static void redraw(View view) {
        if (view.isAttachedToWindow()) {
            view.invalidate();
        }
    }
}

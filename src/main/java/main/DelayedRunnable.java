package main;

import com.lw.eyecatching.launcher.Launcher;

import app.widget.BatteryView;
import app.widget.DateWidgetView;
import app.widget.WeatherView;

// Posted work: kind 13 restarts the Launcher (scheduleRestart); 16, 17 and 18 are the first
// refresh of a home widget, 350 ms after it is attached.
public final class DelayedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((Launcher) target).recreate();
                break;
            case 16: {
                final BatteryView view = (BatteryView) target;
                view.refresh();
                view.invalidate();
                break;
            }
            case 17: {
                final DateWidgetView view = (DateWidgetView) target;
                view.updateDate();
                view.invalidate();
                break;
            }
            case 18: {
                final WeatherView view = (WeatherView) target;
                view.loadWeather();
                view.invalidate();
                break;
            }
        }
    }
}

package battery;

// Marks the home view that LauncherState holds as batteryWidget.
public interface BatteryWidget {
}

package clock;

// Marks the home view that LauncherState holds as clockWidget.
public interface ClockWidget {
}

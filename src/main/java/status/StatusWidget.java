package status;

// Marks the home view that LauncherState holds as statusWidget.
public interface StatusWidget {
}

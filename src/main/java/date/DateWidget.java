package date;

// Marks the home view that LauncherState holds as dateWidget.
public interface DateWidget {
}

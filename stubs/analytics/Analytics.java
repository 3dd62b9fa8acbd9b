package analytics;

import java.util.ArrayList;

// Stand-in for the remote analytics service: it sends nothing anywhere and only records the
// names of the logged events in memory.
public class Analytics {

    public static Analytics tracker;

    public final ArrayList<String> events = new ArrayList<>();

    public static Analytics getTracker() {
        if (tracker == null) {
            tracker = new Analytics();
        }
        return tracker;
    }

    public void logEvent(String name) {
        events.add(name);
    }
}

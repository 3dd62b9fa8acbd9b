/*
 * Holds one row's display data in public fields and has no logic.
 */
package app.panel;

// One row of the notification settings page. key names the row's action.
public final class NotificationItem {
    public String title;
    public String key;
    public int iconRes;
    public boolean selected;
    public boolean highlighted;
}

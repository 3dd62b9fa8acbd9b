package icons;

// The icon pack in use: its package, and whether it is another app's pack (not this app's own).
public class IconPackState {

    public static boolean isCustom;
    public static String packageName;
}

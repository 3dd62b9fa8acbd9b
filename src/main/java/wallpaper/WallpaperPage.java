package wallpaper;

import core.SettingsPage;

// The wallpaper page: the device's images and a gallery pick. Launcher's popBackStack builds it.
public class WallpaperPage extends SettingsPage {

    // kind is 2 at the only call and nothing reads it.
    public WallpaperPage(int kind) {
    }
}

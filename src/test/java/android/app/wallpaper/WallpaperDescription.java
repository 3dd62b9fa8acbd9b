/*
 * Gives the test classpath this class, with one method, getCropHints, that always returns null.
 */
package android.app.wallpaper;

import android.util.SparseArray;

// Test-only stand-in for an SDK 36 platform class that android-all 15 lacks: Robolectric
// 4.18.1's ShadowWallpaperManager names it in its method signatures, so WallpaperManager cannot
// initialise on SDK 35 without it. On SDK 35 nothing makes one.
public final class WallpaperDescription {

    public SparseArray getCropHints() {
        return null;
    }
}

package main;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

// Kind 5: run once the picked wallpaper is set (WallpaperTarget); hides the loading overlay.
public final class HideLoadingRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public HideLoadingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Launcher) target).loadingLayout.setVisibility(View.GONE);
    }
}

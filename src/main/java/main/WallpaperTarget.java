package main;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lw.eyecatching.launcher.Launcher;

import java.io.IOException;

// Sets the picked image (request code 1) as the system wallpaper. The loading overlay shows while
// a worker thread sets it; onDone then runs on the UI thread.
public final class WallpaperTarget extends CustomTarget<Bitmap> {

    public final Launcher launcher;
    public final HideLoadingRunnable onDone;

    public WallpaperTarget(Launcher launcher, HideLoadingRunnable onDone) {
        this.launcher = launcher;
        this.onDone = onDone;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        launcher.loadingLayout.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                WallpaperManager.getInstance(launcher).setBitmap(resource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            launcher.runOnUiThread(onDone);
        }).start();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

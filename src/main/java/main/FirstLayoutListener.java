package main;

import android.view.ViewTreeObserver;

import com.lw.eyecatching.launcher.Launcher;

// Kind 2, on the Launcher's main layout: after the first layout, banner ads may load
// (loadBannerAd reads adsReady).
public final class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public FirstLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        ((Launcher) target).adsReady.set(true);
    }
}

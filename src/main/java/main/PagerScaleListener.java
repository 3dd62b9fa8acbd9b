package main;

import android.view.View;
import android.view.animation.Animation;

import com.lw.eyecatching.launcher.Launcher;

// When the pager has shrunk (disableTouch), the setting bar beneath it is shown and the pager lets
// touches through to it; a view animation does not shrink the pager's touch area. When it has
// grown back, the bar is hidden and the pager takes touches again.
public final class PagerScaleListener implements Animation.AnimationListener {

    public final boolean disableTouch;

    public PagerScaleListener(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final Launcher launcher = Launcher.instance;
        launcher.backgroundSetting.setVisibility(disableTouch ? View.VISIBLE : View.GONE);
        launcher.pager.touchEnabled = !disableTouch;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

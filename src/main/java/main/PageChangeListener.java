package main;

import androidx.viewpager.widget.ViewPager;

import com.lw.eyecatching.launcher.Launcher;

// Records the home page on screen; onResume compares it with the app list's page.
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final Launcher launcher;

    public PageChangeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        launcher.selectedPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

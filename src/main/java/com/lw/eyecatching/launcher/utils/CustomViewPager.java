/*
 * Lets the pager's touch handling be switched off by a public flag. The flag is checked in all
 * three touch entry points.
 */
package com.lw.eyecatching.launcher.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// The home pager (R.id.pager). While it is shrunk, PagerScaleListener turns touchEnabled off and
// the pager refuses every touch, so it reaches the setting bar beneath.
public class CustomViewPager extends ViewPager {

    public boolean touchEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false tells the parent the pager did not take the touch, so views beneath can
        // get it. With the flag on, ViewPager's own result is returned.
        return touchEnabled && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }
}

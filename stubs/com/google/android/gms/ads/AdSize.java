package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public final class AdSize {

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The whole width given (in dp) at a fixed banner height of 50 dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK picks this height from the screen, not a fixed 50.
        return new AdSize(width, 50);
    }
}

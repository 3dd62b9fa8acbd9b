package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public class InterstitialAd {

    // Every load succeeds, and like the SDK the ad arrives later on the main thread, never inside
    // this call.
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    // How many times show was called.
    public int shown;

    // Shows nothing; only counts.
    public void show(Activity activity) {
        shown++;
    }
}

package main;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lw.eyecatching.launcher.Launcher;

// Ends the load loadInterstitialAd started: the ad is kept for showInterstitialAd and
// showSettingAd, and a later load may start again.
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Launcher launcher;

    public InterstitialLoadCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.d("Checkads", "Ads loaded");
        launcher.interstitialAd = ad;
        launcher.isLoadingAd = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("Checkads", "Ads failed to load: " + error.getMessage());
        launcher.interstitialAd = null;
        launcher.isLoadingAd = false;
    }
}

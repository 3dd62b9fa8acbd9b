package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

package com.google.android.gms.ads.initialization;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public interface InitializationStatus {
}

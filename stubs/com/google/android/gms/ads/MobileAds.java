package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public final class MobileAds {

    // Like the SDK, reports completion later on the main thread, never inside this call.
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}

package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

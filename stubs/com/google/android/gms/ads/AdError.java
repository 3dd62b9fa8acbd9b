package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK class of the same name, so the project builds and runs
// without it. It makes no network call and shows nothing.
public class AdError {

    public final String message;

    /**
     * The code and domain are dropped here; the library's AdError keeps them and returns them from
     * getCode and getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

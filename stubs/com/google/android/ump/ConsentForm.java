package com.google.android.ump;

// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name, so the
// project builds and runs without it. It makes no network call and shows no form.
public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError error);
    }
}

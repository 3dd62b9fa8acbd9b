package com.google.android.ump;

import android.app.Activity;

// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name, so the
// project builds and runs without it. It makes no network call and shows no form.
public interface ConsentInformation {

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {

        void onConsentInfoUpdateFailure(FormError error);
    }
}

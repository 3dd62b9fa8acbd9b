package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name, so the
// project builds and runs without it. It makes no network call and shows no form.
public final class UserMessagingPlatform {

    // Whether the user has given consent. Nothing here sets it: it stays false (no ads may be
    // requested) unless a test sets it.
    public static boolean consentGranted = false;

    // One shared answer, like the SDK's. The update always succeeds at once.
    private static final ConsentInformation information = new ConsentInformation() {

        @Override
        public boolean canRequestAds() {
            return consentGranted;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The listener runs before this call returns, unlike the SDK, which calls back later
            // on the main thread.
            onSuccess.onConsentInfoUpdateSuccess();
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    // No form is needed or shown: the listener hears at once that it was dismissed without error.
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}

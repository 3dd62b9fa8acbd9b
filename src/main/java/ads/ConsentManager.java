/*
 * Wraps the User Messaging Platform's ConsentInformation for the app context. The constructor
 * fetches it once, gatherConsent refreshes it and shows a form when one is needed, and callers
 * then read canRequestAds from the public field. The listener gets either the form's dismissal
 * result or the update's error, so it is the one place where work continues after consent.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

// Asks for ad consent once per process (Launcher keeps the one instance). Launcher reads
// consentInformation.canRequestAds() before every ad request.
public final class ConsentManager {

    public static ConsentManager instance;

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    // Updates the consent state, shows the consent form if one is required, and tells the listener
    // when that is done. A failed update goes straight to the listener with its error.
    public void gatherConsent(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // On success, loadAndShowConsentFormIfRequired calls the listener itself once any form is
        // done; the second lambda passes the update's FormError to the same listener.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                listener::onConsentFormDismissed);
    }
}

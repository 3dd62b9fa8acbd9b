/*
 * Continues after gatherConsent: a form error is only logged, then Mobile Ads is started if ads
 * are allowed.
 */
package consent;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.lw.eyecatching.launcher.Launcher;

import ads.ConsentManager;
import main.AdsInitListener;

// Once consent is gathered, Mobile Ads is initialized (kind 0) if ads may now be requested and
// that has not happened yet; onCreate makes the same check right after asking.
public final class ConsentGatheredListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Launcher launcher;

    public ConsentGatheredListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null) {
            Log.w("Checkads", "Consent: " + error.getMessage());
        }
        final ConsentManager manager = launcher.consentManager;
        // getAndSet(true) lets only the first caller that passes the other checks initialise, even
        // when this listener and onCreate both get here. If canRequestAds is false the flag stays
        // unset, so a later check can still start ads.
        if (manager != null && manager.consentInformation.canRequestAds()
                && !launcher.mobileAdsInitialized.getAndSet(true)) {
            MobileAds.initialize(Launcher.instance, new AdsInitListener(launcher, 0));
        }
    }
}

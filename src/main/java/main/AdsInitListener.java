package main;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lw.eyecatching.launcher.Launcher;

// Kind 1 is the unconditional initialize, kind 0 the consent-gated one; both start the first
// interstitial load. loadInterstitialAd checks consent and starts at most one load.
public final class AdsInitListener implements OnInitializationCompleteListener {

    public final Launcher launcher;
    public final int kind;

    public AdsInitListener(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        launcher.loadInterstitialAd();
    }
}

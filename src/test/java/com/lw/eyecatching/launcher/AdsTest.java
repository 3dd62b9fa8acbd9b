/*
 * Checks ad behaviour against test versions of the ad and consent classes whose state the tests
 * set and read directly, such as UserMessagingPlatform.consentGranted and InterstitialAd.shown.
 * The flag set before each test keeps the terms dialog from being the open page.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;

import core.PrefsHolder;

import org.junit.Before;
import org.junit.Test;

// Job: ads and consent, through the stand-ins.
public class AdsTest extends LauncherTest {

    @Before
    public void termsAccepted() {
        PrefsHolder.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
    }

    private int count() {
        return launcher.prefs.getInt(R.string.pref_key__ads_count_value_key, 0);
    }

    private void openWallpaperPage() {
        launcher.findViewById(R.id.wallpaperSetting).performClick();
        idle(100);
    }

    @Test
    public void withConsentTheInterstitialShowsOnceTheCountIsDue() {
        // Set before start, so the start-up consent step sees it.
        UserMessagingPlatform.consentGranted = true;
        start();
        // Consent and both initialisations led to one finished load.
        final InterstitialAd ad = launcher.interstitialAd;
        assertNotNull(ad);
        assertFalse(launcher.isLoadingAd);
        launcher.prefs.putBoolean(R.string.pref_key__can_show_ads, true);

        // Each call below the threshold only raises the stored count; none of them shows the ad.
        while (count() < 15) {
            launcher.showInterstitialAd();
            assertEquals(0, ad.shown);
        }
        // With the count at 15 the next call shows the ad and the count restarts at 1.
        launcher.showInterstitialAd();
        assertEquals(1, ad.shown);
        assertEquals(1, count());

        // The settings ad shows on every second call.
        launcher.showSettingAd();
        assertEquals(1, ad.shown);
        // The second call shows the ad and leaves the settings counter at 0.
        launcher.showSettingAd();
        assertEquals(2, ad.shown);
        assertEquals(0, launcher.prefs.getInt(R.string.pref_key__setting_ads_count, -1));
    }

    @Test
    public void withoutConsentNothingLoads() {
        start();
        assertFalse(launcher.mobileAdsInitialized.get());
        launcher.prefs.putBoolean(R.string.pref_key__can_show_ads, true);
        // The count is already due, so only the missing consent keeps the ad from loading.
        launcher.prefs.putInt(R.string.pref_key__ads_count_value_key, 15);
        launcher.showInterstitialAd();
        idle(100);
        assertNull(launcher.interstitialAd);
        assertFalse(launcher.isLoadingAd);

        openWallpaperPage();
        assertEquals(1, Launcher.viewStack.size());
        // Without consent the open page gets no banner.
        assertEquals(0, launcher.adContainer.getChildCount());
    }

    @Test
    public void theBannerStaysOnlyWhileAPageIsOpen() {
        UserMessagingPlatform.consentGranted = true;
        start();
        openWallpaperPage();
        // With consent, opening a page adds exactly one banner.
        assertEquals(1, launcher.adContainer.getChildCount());
        assertTrue(launcher.adContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, launcher.adContainer.getChildAt(0).getVisibility());

        launcher.onBackPressed();
        assertTrue(Launcher.viewStack.isEmpty());
        // Back empties the stack and removes the banner along with the page.
        assertEquals(0, launcher.adContainer.getChildCount());
    }
}

/*
 * Checks InterstitialAdViewUnityPlugin: its loaded and failed messages to Unity, isReady before
 * and after showAd, clicks passed on as background events, and destroyAd. Unlike the banner, its
 * messages carry no JSON: a load sends an empty message and a failure sends only the result code.
 */
package com.dortavio.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class InterstitialAdViewUnityPluginTest extends UnityPluginTestBase {
    private InterstitialAdViewUnityPlugin interstitial;

    @Before
    public void create() {
        interstitial = new InterstitialAdViewUnityPlugin();
    }

    @Test
    public void loadShowAndClick() {
        interstitial.setBackgroundEventListener(listener);
        interstitial.setTagID("i1");
        interstitial.loadAd();
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnInterstitialAdLoaded: "), unityMessages());
        assertTrue(interstitial.isReady());

        interstitial.showAd();
        assertFalse(interstitial.isReady());
        // showAd is expected to put the ad view into the content view, so its first child is the
        // ad that receives the click.
        content().getChildAt(0).performClick();
        assertEquals(List.of("OnInterstitialAdClicked "), events);
    }

    @Test
    public void failureSendsTheBareCode() {
        // No tag is set, so the tag is null and the load fails.
        interstitial.loadAd();
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnInterstitialAdFailedToLoad: INVALID_REQUEST"), unityMessages());
        assertFalse(interstitial.isReady());
    }

    @Test
    public void destroyAdEndsReadiness() {
        interstitial.setTagID("i1");
        interstitial.loadAd();
        // Readiness needs a loaded ad, so destroying the ad makes isReady false.
        interstitial.destroyAd();
        assertFalse(interstitial.isReady());
    }
}

/*
 * Checks RewardedAdViewUnityPlugin: a load with a tag sends Unity an empty loaded message and
 * makes the ad ready, and showing it passes the earned reward to the background listener as JSON.
 * A failed load sends only the result code.
 */
package com.dortavio.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class RewardedAdViewUnityPluginTest extends UnityPluginTestBase {
    private RewardedAdViewUnityPlugin rewarded;

    @Before
    public void create() {
        rewarded = new RewardedAdViewUnityPlugin();
    }

    @Test
    public void showAfterLoadEarnsTheReward() {
        rewarded.setBackgroundEventListener(listener);
        rewarded.setTagID("r1");
        rewarded.loadAd();
        assertTrue(rewarded.isReady());
        rewarded.showAd();
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnRewardedAdLoaded: "), unityMessages());
        // The reward of 10 "coins" is the one the SDK's rewarded view gives each time it is shown
        // while ready.
        assertEquals(List.of("OnUserEarnedReward {\"amount\":10,\"type\":\"coins\"}"), events);
    }

    @Test
    public void withoutListenerTheRewardGoesNowhere() {
        rewarded.setTagID("r1");
        rewarded.loadAd();
        rewarded.showAd();
        // Without a listener the reward does not reach Unity either, so only the loaded message is
        // logged.
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void failureSendsTheBareCode() {
        rewarded.setTagID("");
        rewarded.loadAd();
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnRewardedAdFailedToLoad: INVALID_REQUEST"), unityMessages());
    }
}

/*
 * Checks through Robolectric how BannerAdViewUnityPlugin places a BannerAdView in the activity's
 * content view, what it sends to Unity through UnitySendMessage and which background events it
 * gives the listener. Each test builds a fresh plug-in on the activity that UnityPluginTestBase
 * sets up, then reads Unity's messages back from the "Unity" log tag and the ad request from Clog.
 */
package com.dortavio.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.dortavio.sdk.BannerAdView;
import com.dortavio.sdk.utils.Clog;

import org.junit.Test;

import java.util.List;

public class BannerAdViewUnityPluginTest extends UnityPluginTestBase {
    /**
     * Every setter runs before loadAd, so the load sees the tag, sizes, position and click action;
     * the listener is set first so that clicks reach the events list.
     */
    private BannerAdViewUnityPlugin loadedBanner(String position, String action) {
        BannerAdViewUnityPlugin banner = new BannerAdViewUnityPlugin();
        banner.setBackgroundEventListener(listener);
        banner.setTagID("t1");
        banner.setAdSizes("[[320,50],[300,250]]");
        banner.setBannerPosition(position);
        banner.setClickThroughAction(action);
        banner.loadAd();
        return banner;
    }

    @Test
    public void loadAdPlacesTheBannerOnceAndTellsUnity() {
        BannerAdViewUnityPlugin banner = loadedBanner("TOP", "OPEN_SDK_BROWSER");
        assertTrue(placedAd() instanceof BannerAdView);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) placedAd().getLayoutParams()).gravity);
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnBannerAdLoaded: {\"tag_id\":\"t1\"}"), unityMessages());
        // The banner joins its AdSize list with commas, each size written as width "x" height, so
        // the pairs [320,50] and [300,250] give "320x50,300x250" in the request.
        assertTrue(Clog.getLastRequest().contains("320x50,300x250"));

        // A second load on the same plug-in is expected to leave one child in the content view
        // rather than add a second container.
        banner.loadAd();
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void emptyTagIsReportedAsFailure() {
        BannerAdViewUnityPlugin banner = new BannerAdViewUnityPlugin();
        banner.setTagID("");
        banner.loadAd();
        // The empty tag fails the tag check, so the failure message carries INVALID_REQUEST and
        // the tag as an empty string.
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnBannerAdFailedToLoad: {\"tag_id\":\"\",\"error\":\"INVALID_REQUEST\"}"),
                unityMessages());
    }

    @Test
    public void clickSendsTheUrlOnlyForReturnUrl() {
        BannerAdViewUnityPlugin banner = loadedBanner("BOTTOM", "RETURN_URL");
        // With RETURN_URL the click carries click_url, which equals the request recorded at load;
        // after the action is switched to OPEN_DEVICE_BROWSER, the same view's next click is
        // expected to carry no URL.
        placedAd().performClick();
        banner.setClickThroughAction("OPEN_DEVICE_BROWSER");
        placedAd().performClick();
        assertEquals(List.of("OnBannerAdClicked {\"tag_id\":\"t1\",\"click_url\":\"" + Clog.getLastRequest() + "\"}",
                "OnBannerAdClicked {\"tag_id\":\"t1\"}"), events);
    }

    @Test
    public void destroyAdTakesTheBannerOffForGood() {
        BannerAdViewUnityPlugin banner = loadedBanner("BOTTOM", "OPEN_SDK_BROWSER");
        banner.destroyAd();
        banner.loadAd();
        // After destroyAd, loadAd is expected to place nothing and send nothing more, so only the
        // first OnBannerAdLoaded message remains.
        assertEquals(0, content().getChildCount());
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void malformedSizesAndUnknownPositionKeepTheEarlierValues() {
        BannerAdViewUnityPlugin banner = loadedBanner("TOP", "OPEN_SDK_BROWSER");
        // "[[728,90" is cut-off JSON and "LEFT" is not a position name; both are expected to be
        // ignored, so the reload keeps TOP and the earlier sizes.
        banner.setAdSizes("[[728,90");
        banner.setBannerPosition("LEFT");
        banner.loadAd();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) placedAd().getLayoutParams()).gravity);
        assertTrue(Clog.getLastRequest().contains("320x50,300x250"));
    }
}

/*
 * Runs each plug-in once, in the order a Unity game would call it, and prints its output instead
 * of asserting. Log output goes to standard out, so Unity's messages appear under the "Unity" tag
 * and each listener prints its background events with the plug-in's name. The banner,
 * interstitial, rewarded and native ads are loaded and then clicked or shown in turn on one
 * activity, and Chartboost is started last. With no assertions, the run fails only if a call
 * throws.
 */
package com.dortavio.sdk.unityplugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dortavio.sdk.BannerAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: run with mvn -B test -Dtest=UnityHostExample. The stand-in UnityPlayer logs
 * every message to Unity under the tag "Unity", and the listeners print the background events.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Puts the plug-in's name in front of each event so the output of the four plug-ins can be
     * told apart.
     */
    private static UnityBackgroundEventListener printer(String plugin) {
        return (event, json) -> System.out.println(plugin + " background event " + event + " " + json);
    }

    @Test
    public void run() {
        // Without this, Robolectric keeps log output in memory, and the Unity messages would not
        // be printed.
        ShadowLog.stream = System.out;
        // The plug-ins need an activity in UnityPlayer.currentActivity; with none, runOnUIThread
        // runs nothing, as UnityPluginUtilsTest checks.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        BannerAdViewUnityPlugin banner = new BannerAdViewUnityPlugin();
        banner.setBackgroundEventListener(printer("Banner"));
        banner.setTagID("banner-tag");
        banner.setAdSizes("[[320,50],[300,250]]");
        banner.setBannerPosition("TOP");
        banner.setClickThroughAction("RETURN_URL");
        banner.setAutoRefreshEnabled(true);
        banner.loadAd();
        // The banner sits inside a container, so it is found by searching the window's view tree;
        // with RETURN_URL set, its click event carries the request as click_url.
        findBanner(UnityPlayer.currentActivity.getWindow().getDecorView()).performClick();

        InterstitialAdViewUnityPlugin interstitial = new InterstitialAdViewUnityPlugin();
        interstitial.setBackgroundEventListener(printer("Interstitial"));
        interstitial.setTagID("interstitial-tag");
        interstitial.setClickThroughAction("OPEN_DEVICE_BROWSER");
        interstitial.loadAd();
        System.out.println("Interstitial isReady " + interstitial.isReady());
        // The tag is set, so isReady prints true before showAd.
        interstitial.showAd();

        RewardedAdViewUnityPlugin rewarded = new RewardedAdViewUnityPlugin();
        rewarded.setBackgroundEventListener(printer("Rewarded"));
        rewarded.setTagID("rewarded-tag");
        rewarded.loadAd();
        System.out.println("Rewarded isReady " + rewarded.isReady());
        rewarded.showAd();

        NativeAdViewUnityPlugin nativeAd = new NativeAdViewUnityPlugin();
        nativeAd.setBackgroundEventListener(printer("Native"));
        nativeAd.setRequestURL("https://ads.example.com/native");
        nativeAd.setTagID("native-tag");
        nativeAd.setTemplate("MEDIUM");
        nativeAd.setPosition("CENTER");
        nativeAd.setBackgroundColor("#336699");
        nativeAd.loadAd();
        // Prints the request that the native load built from the URL, the encoded tag and the
        // template.
        System.out.println("Native last request " + nativeAd.getLastRequest());

        UnityPluginUtils.initializeChartboost("chartboost-app", "chartboost-signature");
    }

    /**
     * Searches depth first: returns the view itself if it is a banner, otherwise the first banner
     * among its children in order, or null if there is none, in which case the performClick call
     * above would throw.
     */
    private static BannerAdView findBanner(View view) {
        if (view instanceof BannerAdView)
            return (BannerAdView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerAdView banner = findBanner(((ViewGroup) view).getChildAt(i));
                if (banner != null)
                    return banner;
            }
        return null;
    }
}

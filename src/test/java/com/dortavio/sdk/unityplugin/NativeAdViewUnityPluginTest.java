/*
 * Checks NativeAdViewUnityPlugin: it loads a NativeAdTemplateView from the request URL it is
 * given, tells Unity about a load or failure with the tag as JSON, places the view with the chosen
 * gravity and colour, and passes clicks to the listener. The load helper sets the listener, URL
 * and tag and then calls loadAd, so a test must set the position and colour before it calls load.
 */
package com.dortavio.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dortavio.sdk.NativeAdTemplateView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class NativeAdViewUnityPluginTest extends UnityPluginTestBase {
    private NativeAdViewUnityPlugin nativeAd;

    @Before
    public void create() {
        nativeAd = new NativeAdViewUnityPlugin();
    }

    private void load(String tagID) {
        nativeAd.setBackgroundEventListener(listener);
        nativeAd.setRequestURL("https://ads.test/native");
        nativeAd.setTagID(tagID);
        nativeAd.loadAd();
    }

    @Test
    public void loadAdTellsUnityAndKeepsTheRequest() {
        load("n1");
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnNativeAdLoaded: {\"tag_id\":\"n1\"}"), unityMessages());
        assertTrue(nativeAd.getLastRequest().startsWith("https://ads.test/native?id=n1"));
    }

    @Test
    public void failureSendsTheTagAndError() {
        load("");
        assertEquals(List.of("DortaVioSDKToUnityBridge.OnNativeAdFailedToLoad: {\"tag_id\":\"\",\"error\":\"INVALID_REQUEST\"}"),
                unityMessages());
    }

    @Test
    public void placedCentredWithItsColour() {
        nativeAd.setPosition("CENTER");
        nativeAd.setBackgroundColor("#336699");
        load("n1");
        assertTrue(placedAd() instanceof NativeAdTemplateView);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) placedAd().getLayoutParams()).gravity);
        // Color.parseColor turns "#336699" into the same int the plug-in was given, so the view's
        // ColorDrawable background must match it exactly.
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) placedAd().getBackground()).getColor());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unparseableColourThrows() {
        // The colour is expected to be parsed as soon as it is set, so a name that cannot be
        // parsed throws here rather than at load.
        nativeAd.setBackgroundColor("blueish");
    }

    @Test
    public void clickIsSentAndDestroyAdTakesTheAdOff() {
        load("n1");
        placedAd().performClick();
        assertEquals(List.of("OnNativeAdClicked {\"tag_id\":\"n1\"}"), events);

        nativeAd.destroyAd();
        assertEquals(0, content().getChildCount());
        // Setting a template after destroyAd must not throw; the test passes as long as this call
        // returns.
        nativeAd.setTemplate("MEDIUM");
    }
}

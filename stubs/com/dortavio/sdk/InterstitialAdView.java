// Stand-in for the ad SDK's interstitial: ready from a successful load until shown or destroyed;
// show() puts the view full-screen over its activity in place of the SDK's ad screen.
package com.dortavio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class InterstitialAdView extends AdView {
    private boolean shown;

    public InterstitialAdView(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        shown = false;
        super.loadAd();
    }

    public boolean isReady() {
        return isLoaded() && !shown;
    }

    public void show() {
        if (!isReady())
            return;
        shown = true;
        removeFromParent();
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

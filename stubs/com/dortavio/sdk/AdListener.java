// Stand-in for the ad SDK: the callbacks of a banner, interstitial or rewarded ad view.
package com.dortavio.sdk;

import com.dortavio.sdk.enums.ResultCode;

public interface AdListener {
    void onAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView, ResultCode errorCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);
}

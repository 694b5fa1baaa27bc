// Stand-in for the ad SDK: what a person does with a shown native ad.
package com.dortavio.sdk;

public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdWillLeaveApplication();

    void onAdWasClicked(String clickUrl, String fallbackURL);
}

// Stand-in for the ad SDK's rewarded ad: an interstitial whose every showing earns the one fixed
// reward below, REWARD_AMOUNT of REWARD_TYPE; showing it when not ready fails with AD_NOT_READY.
package com.dortavio.sdk;

import android.content.Context;

import com.dortavio.sdk.enums.RewardedErrorCode;

public class RewardedAdView extends InterstitialAdView {
    static final int REWARD_AMOUNT = 10;
    static final String REWARD_TYPE = "coins";

    private RewardedAdListener rewardedAdListener;

    public RewardedAdView(Context context) {
        super(context);
    }

    public void setRewardedAdListener(RewardedAdListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    @Override
    public void show() {
        boolean ready = isReady();
        super.show();
        if (rewardedAdListener == null)
            return;
        if (ready)
            rewardedAdListener.onUserEarnedReward(new RewardItem(REWARD_AMOUNT, REWARD_TYPE));
        else
            rewardedAdListener.onRewardedAdFailedToShow(RewardedErrorCode.AD_NOT_READY);
    }
}

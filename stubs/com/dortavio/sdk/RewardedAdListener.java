// Stand-in for the ad SDK: the callbacks of showing a rewarded ad.
package com.dortavio.sdk;

import com.dortavio.sdk.enums.RewardedErrorCode;

public interface RewardedAdListener {
    void onRewardedAdFailedToShow(RewardedErrorCode errorCode);

    void onUserEarnedReward(RewardItem rewardItem);
}

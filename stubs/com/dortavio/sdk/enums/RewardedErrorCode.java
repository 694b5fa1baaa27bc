// Stand-in for the ad SDK: why a rewarded ad could not be shown.
package com.dortavio.sdk.enums;

public enum RewardedErrorCode {
    AD_NOT_READY
}

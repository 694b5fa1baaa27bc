// Stand-in for the ad SDK: why an ad request failed.
package com.dortavio.sdk.enums;

public enum ResultCode {
    INVALID_REQUEST
}

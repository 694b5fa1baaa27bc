// Stand-in for the ad SDK: the layouts of a native ad.
package com.dortavio.sdk.enums;

public enum NativeAdTemplate {
    SMALL_TEMPLATE, MEDIUM_TEMPLATE
}

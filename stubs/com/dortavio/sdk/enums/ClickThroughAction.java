// Stand-in for the ad SDK: what a click on an ad does.
package com.dortavio.sdk.enums;

public enum ClickThroughAction {
    OPEN_SDK_BROWSER, OPEN_DEVICE_BROWSER, RETURN_URL
}

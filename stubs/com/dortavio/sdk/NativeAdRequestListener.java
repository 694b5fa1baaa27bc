// Stand-in for the ad SDK: the answer to a native ad request.
package com.dortavio.sdk;

import com.dortavio.sdk.enums.ResultCode;

public interface NativeAdRequestListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(ResultCode errorCode);
}

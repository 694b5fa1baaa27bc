// Stand-in for the ad SDK's native ad view: no network. loadAd records the request it would send
// and answers at once, loaded for a tag ID and INVALID_REQUEST without one; a click reports the ad.
package com.dortavio.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.dortavio.sdk.enums.NativeAdTemplate;
import com.dortavio.sdk.enums.ResultCode;

public class NativeAdTemplateView extends FrameLayout {
    private String tagID;
    private NativeAdRequestListener requestListener;
    private NativeAdEventListener eventListener;
    private NativeAdTemplate adTemplate = NativeAdTemplate.SMALL_TEMPLATE;

    public NativeAdTemplateView(Context context) {
        super(context);
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setRequestListener(NativeAdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setEventListener(NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdTemplate(Context context, NativeAdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void loadAd() {
        SDKSettings.request(tagID, "&template=" + adTemplate);
        if (requestListener == null)
            return;
        if (SDKSettings.isValidTagID(tagID))
            requestListener.onAdLoaded(new NativeAdResponse());
        else
            requestListener.onAdFailed(ResultCode.INVALID_REQUEST);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (eventListener != null)
            eventListener.onAdWasClicked();
        return true;
    }
}

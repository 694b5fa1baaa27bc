// Stand-in for the ad SDK's ad view: no network. loadAd records the request it would send and
// answers at once, loaded for a tag ID and INVALID_REQUEST without one; a click reports the ad.
package com.dortavio.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortavio.sdk.enums.ClickThroughAction;
import com.dortavio.sdk.enums.ResultCode;

public abstract class AdView extends FrameLayout {
    private String tagID;
    private ClickThroughAction clickThroughAction = ClickThroughAction.OPEN_SDK_BROWSER;
    private AdListener adListener;
    // The request of the loaded ad, null while no ad is loaded.
    private String loadedRequest;

    protected AdView(Context context) {
        super(context);
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setClickThroughAction(ClickThroughAction clickThroughAction) {
        this.clickThroughAction = clickThroughAction;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // What this kind of ad adds to the request.
    protected String requestParameters() {
        return "";
    }

    public void loadAd() {
        String request = SDKSettings.request(tagID, requestParameters());
        loadedRequest = SDKSettings.isValidTagID(tagID) ? request : null;
        if (adListener == null)
            return;
        if (loadedRequest == null)
            adListener.onAdRequestFailed(this, ResultCode.INVALID_REQUEST);
        else
            adListener.onAdLoaded(this);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (adListener != null && isLoaded()) {
            if (clickThroughAction == ClickThroughAction.RETURN_URL)
                adListener.onAdClicked(this, loadedRequest);
            else
                adListener.onAdClicked(this);
        }
        return true;
    }

    protected boolean isLoaded() {
        return loadedRequest != null;
    }

    protected void removeFromParent() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
    }

    public void destroy() {
        loadedRequest = null;
        removeFromParent();
    }
}

// Stand-in for the ad SDK's banner: its sizes go into the request.
package com.dortavio.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class BannerAdView extends AdView {
    private ArrayList<AdSize> adSizes = new ArrayList<>();
    private boolean autoRefresh;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(ArrayList<AdSize> adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdSize(int width, int height) {
        adSizes = new ArrayList<>();
        adSizes.add(new AdSize(width, height));
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    protected String requestParameters() {
        return "&size=" + TextUtils.join(",", adSizes) + "&auto_refresh=" + autoRefresh;
    }
}

// Stand-in for the ad SDK's Chartboost mediation adapter: it logs the app ID it is started with.
package com.dortavio.sdk.mediatedviews;

import android.app.Activity;
import android.util.Log;

public class ChartboostSettings {
    public static void initialize(Activity activity, String appId, String appSignature) {
        Log.i("ChartboostSettings", "initialize " + appId);
    }
}

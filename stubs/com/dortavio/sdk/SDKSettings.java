// Stand-in for the ad SDK's global settings, and the request that its views would send.
package com.dortavio.sdk;

import android.net.Uri;

import com.dortavio.sdk.utils.Clog;

public class SDKSettings {
    private static String requestBaseUrl = "";

    public static void setRequestBaseUrl(String requestBaseUrl) {
        SDKSettings.requestBaseUrl = requestBaseUrl;
    }

    // Makes the request of an ad view and keeps it as the last request.
    static String request(String tagID, String parameters) {
        String request = requestBaseUrl + "?id=" + Uri.encode(tagID) + parameters;
        Clog.setLastRequest(request);
        return request;
    }

    static boolean isValidTagID(String tagID) {
        return tagID != null && !tagID.isEmpty();
    }
}

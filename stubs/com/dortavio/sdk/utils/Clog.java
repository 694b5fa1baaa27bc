// Stand-in for the ad SDK's log: it keeps the last ad request, null before any.
package com.dortavio.sdk.utils;

public class Clog {
    private static String lastRequest;

    public static String getLastRequest() {
        return lastRequest;
    }

    public static void setLastRequest(String lastRequest) {
        Clog.lastRequest = lastRequest;
    }
}

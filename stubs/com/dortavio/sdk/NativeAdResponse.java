// Stand-in for the ad SDK: a loaded native ad, which the stand-in fills with nothing.
package com.dortavio.sdk;

public class NativeAdResponse {
}

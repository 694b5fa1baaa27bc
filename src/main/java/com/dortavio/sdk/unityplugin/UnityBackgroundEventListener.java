/*
 * Receives an event name and its payload string from the ad plugins.
 */
package com.dortavio.sdk.unityplugin;

public interface UnityBackgroundEventListener {
    void onEvent(String event, String json);
}

/*
 * Base for the plug-in tests: before each test it builds a fresh Robolectric activity and makes it
 * Unity's current activity. It also gives helpers that read Unity's messages, the content view and
 * the ad placed last. Background events go to the events list as "event json".
 */
package com.dortavio.sdk.unityplugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Unity: its activity, a background listener, and what UnitySendMessage was sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityPluginTestBase {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    /**
     * Joins the event and its JSON with one space, so an event with empty JSON ends in a trailing
     * space, as in "OnInterstitialAdClicked ".
     */
    protected final UnityBackgroundEventListener listener = (event, json) -> events.add(event + " " + json);

    @Before
    public void startUnity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    /**
     * Gathers the messages logged under "Unity" in order; each reads "gameObject.method: message",
     * as UnitySendMessage formats it.
     */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    // The ad view that the plug-in placed last, inside its container.
    protected View placedAd() {
        // Takes the last child of the content view, which is expected to be the container the
        // plug-in added most recently.
        ViewGroup container = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        // A container with exactly one child yields that child; any other container, including an
        // empty one, is returned itself.
        return container.getChildCount() == 1 ? container.getChildAt(0) : container;
    }
}

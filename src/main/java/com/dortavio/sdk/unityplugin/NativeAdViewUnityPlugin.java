/*
 * Bridges a native template ad view to Unity. The constructor builds the view on the UI thread and
 * registers this object as both its request listener and its event listener. Setters store the
 * tag, template, position and background color. loadAd starts the request and shows the view
 * inside a full-screen FrameLayout laid over the activity content. Load results always go to the
 * Unity bridge GameObject through UnitySendMessage, while clicks reach only an optional background
 * listener. destroyAd detaches the container, clears the view's listeners and drops the view,
 * after which loadAd and setTemplate do nothing for this instance.
 */
package com.dortavio.sdk.unityplugin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortavio.sdk.NativeAdEventListener;
import com.dortavio.sdk.NativeAdRequestListener;
import com.dortavio.sdk.NativeAdResponse;
import com.dortavio.sdk.NativeAdTemplateView;
import com.dortavio.sdk.SDKSettings;
import com.dortavio.sdk.enums.NativeAdTemplate;
import com.dortavio.sdk.enums.ResultCode;
import com.dortavio.sdk.utils.Clog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdViewUnityPlugin implements NativeAdRequestListener, NativeAdEventListener {

    /**
     * Event names double as the Unity method names called by UnitySendMessage, and as event
     * identifiers for the background listener.
     */
    private final String ON_NATIVE_AD_LOADED_EVENT = "OnNativeAdLoaded";
    private final String ON_NATIVE_AD_FAILED_TO_LOAD_EVENT = "OnNativeAdFailedToLoad";
    private final String ON_NATIVE_AD_CLICKED_EVENT = "OnNativeAdClicked";

    /**
     * Each value maps to a vertical Gravity for the ad view when loadAd lays it out.
     */
    protected enum NativePosition {
        TOP,
        CENTER,
        BOTTOM;
    }

    private String tagID;
    private NativeAdTemplateView nativeAdView;
    private FrameLayout containerLayout;
    /**
     * Kept as a parsed color int and only applied to the view at the next loadAd.
     */
    private int backgroundColor = Color.BLACK;
    private NativePosition nativePosition = NativePosition.BOTTOM;

    private final String TAG_ID_KEY = "tag_id";
    private final String ERROR_KEY = "error";
    private final String CLICK_URL_KEY = "click_url";

    private UnityBackgroundEventListener backgroundEventListener;

    public NativeAdViewUnityPlugin() {
        UnityPluginUtils.runOnUIThread(() -> {
            nativeAdView = new NativeAdTemplateView(UnityPluginUtils.getActivity());
            nativeAdView.setRequestListener(NativeAdViewUnityPlugin.this);
            nativeAdView.setEventListener(NativeAdViewUnityPlugin.this);
        });
    }

    public void setRequestURL(String requestURL) {
        SDKSettings.setRequestBaseUrl(requestURL);
    }

    /**
     * The tag is stored even while the view is null, so JSON payloads can still report it.
     */
    public void setTagID(String tagID) {
        UnityPluginUtils.runOnUIThread(() -> {
            this.tagID = tagID;
            if (nativeAdView != null) {
                nativeAdView.setTagID(tagID);
            }
        });
    }

    /**
     * Only "SMALL" and "MEDIUM" match, so any other string leaves the current template unchanged.
     */
    public void setTemplate(String template) {
        UnityPluginUtils.runOnUIThread(() -> {
            if (nativeAdView != null) {
                switch (template) {
                    case "SMALL": nativeAdView.setAdTemplate(UnityPluginUtils.getActivity(), NativeAdTemplate.SMALL_TEMPLATE); break;
                    case "MEDIUM": nativeAdView.setAdTemplate(UnityPluginUtils.getActivity(), NativeAdTemplate.MEDIUM_TEMPLATE); break;
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and only records the choice, and an unknown string keeps the
     * previous position.
     */
    public void setPosition(String position) {
        switch (position) {
            case "TOP": nativePosition = NativePosition.TOP; break;
            case "CENTER": nativePosition = NativePosition.CENTER; break;
            case "BOTTOM": nativePosition = NativePosition.BOTTOM; break;
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It throws
     * IllegalArgumentException for text it cannot parse, and in that case the old color is kept.
     */
    public void setBackgroundColor(String color) {
        this.backgroundColor = Color.parseColor(color);
    }

    public void loadAd() {
        UnityPluginUtils.runOnUIThread(() -> {
            if (nativeAdView != null) {

                // The request starts before the view is attached, but both steps run in the same
                // UI-thread task.
                nativeAdView.loadAd();

                // A container left over from an earlier load is detached from its parent first,
                // because Android rejects adding a view that already has a parent.
                prepareContainer();
                // Removing the old child frees nativeAdView from the previous load, so the addView
                // below does not fail for the same reason.
                containerLayout.removeAllViews();

                // The view is full width and as tall as its content, and the gravity places that
                // strip at the top, center or bottom of the full-screen container.
                FrameLayout.LayoutParams nativeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                switch (nativePosition) {
                    case TOP:
                        nativeLayoutParams.gravity = Gravity.TOP;
                    break;
                    case CENTER:
                        nativeLayoutParams.gravity = Gravity.CENTER;
                    break;
                    case BOTTOM:
                        nativeLayoutParams.gravity = Gravity.BOTTOM;
                    break;
                }

                nativeAdView.setBackgroundColor(backgroundColor);

                containerLayout.addView(nativeAdView, nativeLayoutParams);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The container fills the content area and sits above the existing content.
                UnityPluginUtils.getActivity().addContentView(containerLayout, layoutParams);

                containerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setBackgroundEventListener(UnityBackgroundEventListener backgroundEventListener) {
        this.backgroundEventListener = backgroundEventListener;
    }

    public String getLastRequest() {
        return Clog.getLastRequest();
    }

    private void prepareContainer() {
        if (containerLayout == null) {
            containerLayout = new FrameLayout(UnityPluginUtils.getActivity());
        }
        else {
            FrameLayout parentView = (FrameLayout) containerLayout.getParent();
            if (parentView != null) {
                parentView.removeView(containerLayout);
            }
        }
    }

    public void destroyAd() {

        UnityPluginUtils.runOnUIThread(() -> {
            if (containerLayout != null) {
                containerLayout.removeAllViews();

                FrameLayout parentView = (FrameLayout) containerLayout.getParent();
                if (parentView != null) {
                    parentView.removeView(containerLayout);
                }

                // Nulling the container makes the next loadAd build a fresh one.
                containerLayout = null;
            }

            if (nativeAdView != null) {
                // Clearing the listeners stops late SDK callbacks from reaching this plugin.
                nativeAdView.setRequestListener(null);
                nativeAdView.setEventListener(null);
            }

            // The constructor is the only place that creates a view, so this instance cannot load
            // again after this point.
            nativeAdView = null;
        });
    }

    // ---------- NativeAdEventListener callbacks ----------

    @Override
    public void onAdWasClicked() {
        // Clicks are dropped when no background listener is set, unlike load results, which always
        // go to Unity.
        if (backgroundEventListener != null) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(TAG_ID_KEY, tagID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            backgroundEventListener.onEvent(ON_NATIVE_AD_CLICKED_EVENT, jsonObject.toString());
        }
    }

    @Override
    public void onAdWillLeaveApplication() {

    }

    @Override
    public void onAdWasClicked(String clickUrl, String fallbackURL) {
        if (backgroundEventListener != null) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(TAG_ID_KEY, tagID);
                // The fallback URL is not included in the payload.
                jsonObject.put(CLICK_URL_KEY, clickUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            backgroundEventListener.onEvent(ON_NATIVE_AD_CLICKED_EVENT, jsonObject.toString());
        }
    }

    // ---------- NativeAdRequestListener callbacks ----------

    @Override
    public void onAdLoaded(NativeAdResponse response) {

        JSONObject jsonObject = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so if setTagID never ran the
            // payload is just "{}".
            jsonObject.put(TAG_ID_KEY, tagID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends to the Unity GameObject "DortaVioSDKToUnityBridge", calling the method named by
        // the event.
        UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_NATIVE_AD_LOADED_EVENT, jsonObject.toString());
    }

    @Override
    public void onAdFailed(ResultCode errorCode) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(TAG_ID_KEY, tagID);
            // The enum constant's name is sent, giving a payload like
            // {"tag_id":"t1","error":"<constant name>"}.
            jsonObject.put(ERROR_KEY, errorCode.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_NATIVE_AD_FAILED_TO_LOAD_EVENT, jsonObject.toString());
    }
}

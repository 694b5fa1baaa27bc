/*
 * Wraps an interstitial ad view for Unity. setTagID, setClickThroughAction, loadAd, showAd and
 * destroyAd are posted to the Android UI thread in call order, and each is skipped while the view
 * is null. The constructor creates the view and registers this object as its listener. Load
 * results come back as UnitySendMessage calls on the bridge object, and clicks go to the optional
 * background listener. Unlike the banner plugin, payloads are plain strings rather than JSON.
 */
package com.dortavio.sdk.unityplugin;

import com.dortavio.sdk.AdListener;
import com.dortavio.sdk.AdView;
import com.dortavio.sdk.InterstitialAdView;
import com.dortavio.sdk.enums.ClickThroughAction;
import com.dortavio.sdk.enums.ResultCode;
import com.unity3d.player.UnityPlayer;

@SuppressWarnings({"unused"})
public class InterstitialAdViewUnityPlugin implements AdListener {
	private final String ON_INTERSTITIAL_AD_LOADED_EVENT = "OnInterstitialAdLoaded";
	private final String ON_INTERSTITIAL_AD_FAILED_TO_LOAD_EVENT = "OnInterstitialAdFailedToLoad";
	private final String ON_INTERSTITIAL_AD_CLICKED_EVENT = "OnInterstitialAdClicked";

	private InterstitialAdView interstitialAdView;
	private UnityBackgroundEventListener backgroundEventListener;

	// Creation waits for the UI thread; until then, or if no activity exists, the field stays null
	// and calls are skipped.
	public InterstitialAdViewUnityPlugin() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				interstitialAdView = new InterstitialAdView(UnityPluginUtils.getActivity());
				interstitialAdView.setAdListener(InterstitialAdViewUnityPlugin.this);
			}
		});
	}

	public void setTagID(final String tagID) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(interstitialAdView != null)
					interstitialAdView.setTagID(tagID);
			}
		});
	}

	public void setClickThroughAction(String action) {
		final ClickThroughAction clickThroughAction = UnityPluginUtils.getClickThroughAction(action);
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(interstitialAdView != null)
					interstitialAdView.setClickThroughAction(clickThroughAction);
			}
		});
	}

	public void loadAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(interstitialAdView != null)
					interstitialAdView.loadAd();
			}
		});
	}

	// Runs on the caller's thread rather than being posted. It returns false before the
	// constructor's task has run and after destroyAd.
	public boolean isReady() {
		if(interstitialAdView != null)
			return interstitialAdView.isReady();
		else
			return false;
	}

	// Queued after any earlier loadAd task, so it follows the start of that request, not its
	// completion.
	public void showAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(interstitialAdView != null)
					interstitialAdView.show();
			}
		});
	}

	public void destroyAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(interstitialAdView != null) {
					interstitialAdView.destroy();
					interstitialAdView.setAdListener(null);
					interstitialAdView = null;
				}
			}
		});
	}

	public void setBackgroundEventListener(UnityBackgroundEventListener backgroundEventListener) {
		this.backgroundEventListener = backgroundEventListener;
	}

	@Override
	public void onAdLoaded(AdView adView) {
		// Empty message, so Unity receives only the event name.
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_INTERSTITIAL_AD_LOADED_EVENT, "");
	}

	@Override
	public void onAdRequestFailed(AdView adView, ResultCode errorCode) {
		// The raw message is just the ResultCode constant's name.
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_INTERSTITIAL_AD_FAILED_TO_LOAD_EVENT, errorCode.name());
	}

	@Override
	public void onAdExpanded(AdView adView) {

	}

	@Override
	public void onAdCollapsed(AdView adView) {

	}

	@Override
	public void onAdClicked(AdView adView) {
		if(backgroundEventListener != null)
			backgroundEventListener.onEvent(ON_INTERSTITIAL_AD_CLICKED_EVENT,"");
	}

	@Override
	public void onAdClicked(AdView adView, String clickUrl) {
		if(backgroundEventListener != null)
			backgroundEventListener.onEvent(ON_INTERSTITIAL_AD_CLICKED_EVENT,clickUrl);
	}
}

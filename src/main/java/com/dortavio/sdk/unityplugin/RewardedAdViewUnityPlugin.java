/*
 * Wraps a rewarded ad view for Unity, following the interstitial plugin's pattern: setters and
 * actions are posted to the Android UI thread in call order and skipped while the view is null.
 * This object listens to both ad lifecycle events and reward events. Load results go to Unity
 * through UnitySendMessage, while clicks and earned rewards go only to the optional background
 * listener. Reward data is sent as JSON, and other payloads as plain strings.
 */
package com.dortavio.sdk.unityplugin;

import com.dortavio.sdk.AdListener;
import com.dortavio.sdk.AdView;
import com.dortavio.sdk.RewardItem;
import com.dortavio.sdk.RewardedAdListener;
import com.dortavio.sdk.RewardedAdView;
import com.dortavio.sdk.enums.ClickThroughAction;
import com.dortavio.sdk.enums.ResultCode;
import com.dortavio.sdk.enums.RewardedErrorCode;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class RewardedAdViewUnityPlugin implements AdListener, RewardedAdListener {
	private final String ON_REWARDED_AD_LOADED_EVENT = "OnRewardedAdLoaded";
	private final String ON_REWARDED_AD_FAILED_TO_LOAD_EVENT = "OnRewardedAdFailedToLoad";
	private final String ON_REWARDED_AD_CLICKED_EVENT = "OnRewardedAdClicked";
	private final String ON_USER_EARNED_REWARD_EVENT = "OnUserEarnedReward";

	private RewardedAdView rewardedAdView;
	private UnityBackgroundEventListener backgroundEventListener;

	// Registered twice, once as the ad listener and once as the rewarded listener, which is how
	// onUserEarnedReward gets called.
	public RewardedAdViewUnityPlugin() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				rewardedAdView = new RewardedAdView(UnityPluginUtils.getActivity());
				rewardedAdView.setAdListener(RewardedAdViewUnityPlugin.this);
				rewardedAdView.setRewardedAdListener(RewardedAdViewUnityPlugin.this);
			}
		});
	}

	public void setTagID(final String tagID) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(rewardedAdView != null)
					rewardedAdView.setTagID(tagID);
			}
		});
	}

	public void setClickThroughAction(String action) {
		final ClickThroughAction clickThroughAction = UnityPluginUtils.getClickThroughAction(action);
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(rewardedAdView != null)
					rewardedAdView.setClickThroughAction(clickThroughAction);
			}
		});
	}

	public void loadAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(rewardedAdView != null)
					rewardedAdView.loadAd();
			}
		});
	}

	// Not posted to the UI thread; it returns false before creation and after destroyAd.
	public boolean isReady() {
		if(rewardedAdView != null)
			return rewardedAdView.isReady();
		else
			return false;
	}

	public void showAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(rewardedAdView != null)
					rewardedAdView.show();
			}
		});
	}

	// Clears the ad listener and drops the view, after which every method does nothing and isReady
	// returns false.
	public void destroyAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(rewardedAdView != null) {
					rewardedAdView.destroy();
					rewardedAdView.setAdListener(null);
					rewardedAdView = null;
				}
			}
		});
	}

	public void setBackgroundEventListener(UnityBackgroundEventListener backgroundEventListener) {
		this.backgroundEventListener = backgroundEventListener;
	}

	@Override
	public void onAdLoaded(AdView adView) {
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_REWARDED_AD_LOADED_EVENT, "");
	}

	@Override
	public void onAdRequestFailed(AdView adView, ResultCode errorCode) {
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_REWARDED_AD_FAILED_TO_LOAD_EVENT, errorCode.name());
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
			backgroundEventListener.onEvent(ON_REWARDED_AD_CLICKED_EVENT,"");
	}

	@Override
	public void onAdClicked(AdView adView, String clickUrl) {
		if(backgroundEventListener != null)
			backgroundEventListener.onEvent(ON_REWARDED_AD_CLICKED_EVENT, clickUrl);
	}

	@Override
	public void onRewardedAdFailedToShow(RewardedErrorCode errorCode) {

	}

	// Builds a payload such as {"amount":10,"type":"coins"} from the reward item. Without a
	// background listener, the reward is not reported anywhere.
	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		if(backgroundEventListener != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("amount", rewardItem.getAmount());
				jsonObject.put("type", rewardItem.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			backgroundEventListener.onEvent(ON_USER_EARNED_REWARD_EVENT,jsonObject.toString());
		}
	}
}

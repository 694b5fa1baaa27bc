/*
 * Wraps a banner ad view for a Unity game. Each setter, loadAd and destroyAd posts its work
 * through UnityPluginUtils.runOnUIThread, so it runs on the Android UI thread in the order it was
 * called. The constructor creates the banner view and registers this object as its listener.
 * loadAd then places the view in a full-screen FrameLayout layered over the activity content. Load
 * results go back to Unity as JSON through UnitySendMessage, while clicks go only to the optional
 * background listener. After destroyAd every call does nothing, because nothing recreates the
 * view.
 */
package com.dortavio.sdk.unityplugin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortavio.sdk.AdListener;
import com.dortavio.sdk.AdSize;
import com.dortavio.sdk.AdView;
import com.dortavio.sdk.BannerAdView;
import com.dortavio.sdk.enums.ClickThroughAction;
import com.dortavio.sdk.enums.ResultCode;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class BannerAdViewUnityPlugin implements AdListener {
	// Event names, used as the Unity method to call or as the event passed to the background
	// listener.
	private final String ON_BANNER_AD_LOADED_EVENT = "OnBannerAdLoaded";
	private final String ON_BANNER_AD_FAILED_TO_LOAD_EVENT = "OnBannerAdFailedToLoad";
	private final String ON_BANNER_AD_CLICKED_EVENT = "OnBannerAdClicked";
	private final String TAG_ID_KEY = "tag_id";
	private final String ERROR_KEY = "error";
	private final String CLICK_URL_KEY = "click_url";

	protected enum BannerPosition
	{
		TOP,CENTER,BOTTOM
	}

	// Read only when loadAd builds the layout, so a change shows after the next load.
	private BannerPosition bannerPosition = BannerPosition.BOTTOM;
	// Kept here so event payloads can carry the tag. It is written on the UI thread by setTagID.
	private String tagID;

	private BannerAdView bannerAdView;
	// Full-screen overlay holding the banner. prepareContainer creates it lazily, and it is reused
	// across loads until destroyAd.
	private FrameLayout containerLayout;
	private UnityBackgroundEventListener backgroundEventListener;

	// If Unity has no current activity, runOnUIThread drops this task, bannerAdView stays null and
	// every later null check skips its work.
	public BannerAdViewUnityPlugin() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				bannerAdView = new BannerAdView(UnityPluginUtils.getActivity());
				bannerAdView.setAdListener(BannerAdViewUnityPlugin.this);
			}
		});
	}

	public void setTagID(final String tagID) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				BannerAdViewUnityPlugin.this.tagID = tagID;
				if(bannerAdView != null)
					bannerAdView.setTagID(tagID);
			}
		});
	}

	// Expects an array of [width, height] pairs; for example, [[320,50],[300,250]] yields two
	// AdSize entries, 320x50 and 300x250. A malformed entry throws before setAdSizes, so the whole
	// list is discarded and only a stack trace is printed.
	public void setAdSizes(final String jsonStr) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				try {
					JSONArray jsonSizes = new JSONArray(jsonStr);
					ArrayList<AdSize> adSizes = new ArrayList<>();
					for(int i = 0; i < jsonSizes.length(); i++)
					{
						JSONArray jsonSize = jsonSizes.getJSONArray(i);
						int width = jsonSize.getInt(0);
						int height = jsonSize.getInt(1);
						adSizes.add(new AdSize(width, height));
					}
					if(bannerAdView != null)
						bannerAdView.setAdSizes(adSizes);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Runs on the caller's thread and only stores the value. An unrecognised string keeps the
	// previous position, and a null string makes the switch throw NullPointerException.
	public void setBannerPosition(String position) {
		switch (position)
		{
			case "TOP":
				bannerPosition = BannerPosition.TOP;
				break;
			case "CENTER":
				bannerPosition = BannerPosition.CENTER;
				break;
			case "BOTTOM":
				bannerPosition = BannerPosition.BOTTOM;
				break;
		}
	}

	public void setClickThroughAction(String action) {
		final ClickThroughAction clickThroughAction = UnityPluginUtils.getClickThroughAction(action);
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(bannerAdView != null)
					bannerAdView.setClickThroughAction(clickThroughAction);
			}
		});
	}

	public void setAutoRefreshEnabled(final boolean autoRefresh) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(bannerAdView != null)
					bannerAdView.setAutoRefresh(autoRefresh);
			}
		});

	}

	public void setAdSize(final int width,final int height) {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(bannerAdView != null)
					bannerAdView.setAdSize(width, height);
			}
		});
	}

	public void loadAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(bannerAdView != null) {
					bannerAdView.loadAd();

					// Detaches a reused container from its old parent, since Android will not add
					// a view that already has a parent.
					prepareContainer();

					// Removing the banner from the container first lets addView succeed again on a
					// repeated load.
					containerLayout.removeAllViews();
					// The banner spans the full width and wraps its height, and gravity then pins
					// it to the top, centre or bottom of the full-screen container.
					FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

					switch (bannerPosition) {
						case TOP:
							bannerLayoutParams.gravity = Gravity.TOP;
							break;
						case CENTER:
							bannerLayoutParams.gravity = Gravity.CENTER;
							break;
						case BOTTOM:
							bannerLayoutParams.gravity = Gravity.BOTTOM;
							break;
					}

					containerLayout.addView(bannerAdView, bannerLayoutParams);

					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

					// addContentView layers the container over the existing content instead of
					// replacing it.
					UnityPluginUtils.getActivity().addContentView(containerLayout, layoutParams);
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	// Detaches the container before destroying the view. Clearing the listener stops callbacks to
	// this object, and nulling both fields turns later calls into no-ops.
	public void destroyAd() {
		UnityPluginUtils.runOnUIThread(new Runnable() {
			public void run() {
				if(containerLayout != null) {
					containerLayout.removeAllViews();
					FrameLayout parentView = (FrameLayout) containerLayout.getParent();
					if(parentView != null)
						parentView.removeView(containerLayout);
					containerLayout = null;
				}

				if(bannerAdView != null) {
					bannerAdView.destroy();
					bannerAdView.setAdListener(null);
					bannerAdView = null;
				}
			}
		});
	}

	private void prepareContainer() {
		if (containerLayout == null)
			containerLayout = new FrameLayout(UnityPluginUtils.getActivity());
		else {
			FrameLayout parentView = (FrameLayout) containerLayout.getParent();
			if(parentView != null)
				parentView.removeView(containerLayout);
		}
	}

	public void setBackgroundEventListener(UnityBackgroundEventListener backgroundEventListener) {
		this.backgroundEventListener = backgroundEventListener;
	}

	@Override
	public void onAdLoaded(AdView adView) {
		JSONObject jsonObject = new JSONObject();
		try {
			// When no tag was set, put with a null value stores no key, so Unity receives {}.
			jsonObject.put(TAG_ID_KEY, tagID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Calls the method named by the event on the Unity GameObject named by the bridge
		// constant, passing the JSON text.
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_BANNER_AD_LOADED_EVENT, jsonObject.toString());
	}

	@Override
	public void onAdRequestFailed(AdView adView, ResultCode errorCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(TAG_ID_KEY, tagID);
			// The error is the ResultCode constant's name, sent alongside tag_id.
			jsonObject.put(ERROR_KEY, errorCode.name());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(UnityPluginUtils.DORTAVIO_SDK_TO_UNITY_BRIDGE, ON_BANNER_AD_FAILED_TO_LOAD_EVENT, jsonObject.toString());
	}

	@Override
	public void onAdExpanded(AdView adView) {

	}

	@Override
	public void onAdCollapsed(AdView adView) {

	}

	@Override
	public void onAdClicked(AdView adView) {
		// Clicks are reported only through the background listener; with none set, the click is
		// dropped.
		if(backgroundEventListener != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(TAG_ID_KEY, tagID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			backgroundEventListener.onEvent(ON_BANNER_AD_CLICKED_EVENT, jsonObject.toString());
		}
	}

	@Override
	public void onAdClicked(AdView adView, String clickUrl) {
		if(backgroundEventListener != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(TAG_ID_KEY, tagID);
				// Same payload as the plain click, with the URL added under click_url.
				jsonObject.put(CLICK_URL_KEY, clickUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			backgroundEventListener.onEvent(ON_BANNER_AD_CLICKED_EVENT, jsonObject.toString());
		}
	}
}

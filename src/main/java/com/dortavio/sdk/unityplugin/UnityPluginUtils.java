/*
 * Shared helpers for the ad plugins. They post work to the UI thread of Unity's current activity,
 * map click-action strings to ClickThroughAction, and start an optional mediation settings class
 * by reflection.
 */
package com.dortavio.sdk.unityplugin;

import android.app.Activity;

import com.dortavio.sdk.enums.ClickThroughAction;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityPluginUtils {
    public static final String DORTAVIO_SDK_TO_UNITY_BRIDGE = "DortaVioSDKToUnityBridge";
    private static final String OPEN_SDK_BROWSER_ACTION = "OPEN_SDK_BROWSER";
    private static final String OPEN_DEVICE_BROWSER_ACTION = "OPEN_DEVICE_BROWSER";
    private static final String RETURN_URL_ACTION = "RETURN_URL";

    /**
     * When Unity has no current activity, the task is dropped silently. Android runs it at once if
     * already on the UI thread and queues it otherwise, so tasks from one thread keep their order.
     */
    public static void runOnUIThread(Runnable runnable)
    {
        if(UnityPlayer.currentActivity != null)
            UnityPlayer.currentActivity.runOnUiThread(() -> {
                if(runnable != null)
                    runnable.run();
            });
    }

    /**
     * Unknown strings fall back to OPEN_SDK_BROWSER, and a null string makes the switch throw
     * NullPointerException.
     */
    public static ClickThroughAction getClickThroughAction(String action) {
        ClickThroughAction clickThroughAction = ClickThroughAction.OPEN_SDK_BROWSER;
        switch (action) {
            case OPEN_SDK_BROWSER_ACTION:
                clickThroughAction = ClickThroughAction.OPEN_SDK_BROWSER;
                break;
            case OPEN_DEVICE_BROWSER_ACTION:
                clickThroughAction = ClickThroughAction.OPEN_DEVICE_BROWSER;
                break;
            case RETURN_URL_ACTION:
                clickThroughAction = ClickThroughAction.RETURN_URL;
                break;
        }
        return clickThroughAction;
    }

    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * The class is looked up by name, so this works whether or not it is packaged. A missing
     * class, a missing initialize(Activity, String, String) method, or an exception thrown inside
     * it is caught and only printed.
     */
    public static void initializeChartboost(String appId, String appSignature) {
        final String CHARTBOOST_SETTINGS_CLASS = "com.dortavio.sdk.mediatedviews.ChartboostSettings";
        Class<?> cSettings = null;
        try {
            cSettings = Class.forName(CHARTBOOST_SETTINGS_CLASS);
            Method mInitialize = cSettings.getMethod("initialize", Activity.class, String.class, String.class);
            mInitialize.invoke(cSettings, getActivity(), appId, appSignature);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for Unity's player, the host that loads this plug-in: it holds Unity's activity and,
// in place of delivering a message to a game, logs it under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

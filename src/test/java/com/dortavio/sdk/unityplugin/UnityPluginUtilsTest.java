/*
 * Checks UnityPluginUtils: how click-through names map to ClickThroughAction values, that starting
 * Chartboost reaches the mediation class, and that runOnUIThread does nothing when Unity has no
 * activity.
 */
package com.dortavio.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dortavio.sdk.enums.ClickThroughAction;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class UnityPluginUtilsTest extends UnityPluginTestBase {
    @Test
    public void clickThroughActionNames() {
        assertEquals(ClickThroughAction.OPEN_SDK_BROWSER, UnityPluginUtils.getClickThroughAction("OPEN_SDK_BROWSER"));
        assertEquals(ClickThroughAction.OPEN_DEVICE_BROWSER, UnityPluginUtils.getClickThroughAction("OPEN_DEVICE_BROWSER"));
        assertEquals(ClickThroughAction.RETURN_URL, UnityPluginUtils.getClickThroughAction("RETURN_URL"));
        // A name that is not one of the enum values, here "OPEN_IN_APP", is expected to fall back
        // to OPEN_SDK_BROWSER.
        assertEquals(ClickThroughAction.OPEN_SDK_BROWSER, UnityPluginUtils.getClickThroughAction("OPEN_IN_APP"));
    }

    @Test
    public void initializeChartboostReachesTheMediationClass() {
        UnityPluginUtils.initializeChartboost("app-1", "signature-1");
        // The mediation class logs "initialize" and the app ID under its own tag, so the first
        // such entry shows that the call arrived with "app-1".
        assertEquals("initialize app-1", ShadowLog.getLogsForTag("ChartboostSettings").get(0).msg);
    }

    @Test
    public void runOnUIThreadWithoutActivityRunsNothing() {
        // This clears the activity only for this test, because startUnity sets it again before the
        // next one.
        UnityPlayer.currentActivity = null;
        AtomicBoolean ran = new AtomicBoolean();
        UnityPluginUtils.runOnUIThread(() -> ran.set(true));
        // The flag is still false, so the runnable has not run by the time the call returns.
        assertFalse(ran.get());
    }
}

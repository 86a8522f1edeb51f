/*
 * Drives the JavaScript bridge of a started activity directly and checks its effects through
 * Robolectric shadows: the badge notification and its channel, relative vibration lengths, and the
 * exact script sent back with the app info.
 */
package com.bridario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.os.Vibrator;

import app.bridge.AndroidBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void badgeHapticAndAppInfoDoTheirJobs() {
        MainActivity activity = Pages.start();
        AndroidBridge bridge = (AndroidBridge) Pages.shadow(activity).getJavascriptInterface("AndroidBridge");

        ShadowNotificationManager notifications = Shadows.shadowOf(activity.getSystemService(NotificationManager.class));
        // Count 5 posts notification id 1 with number 5; count 0 cancels it, leaving none.
        bridge.updateBadge(5);
        assertEquals(5, notifications.getNotification(1).number);
        assertTrue(activity.getSystemService(NotificationManager.class).getNotificationChannel("badge").canShowBadge());
        bridge.updateBadge(0);
        assertEquals(0, notifications.size());

        ShadowVibrator vibrator = Shadows.shadowOf(activity.getSystemService(Vibrator.class));
        // Only the order is checked: light lasts 10 ms and heavy 40 ms.
        bridge.haptic("light");
        long light = vibrator.getMilliseconds();
        bridge.haptic("heavy");
        assertTrue(vibrator.getMilliseconds() > light);

        // The expected string fixes the hook guard and relies on the JSON keeping name before
        // version, the order they were put.
        bridge.getAppInfo();
        assertEquals("window.onNativeAppInfo && window.onNativeAppInfo({\"name\":\"CardApp\",\"version\":\"1.0.4\"})",
                Pages.shadow(activity).getLastEvaluatedJavascript());
    }
}

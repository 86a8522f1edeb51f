// Stand-in for the X5 browser SDK's QbSdk (com.tencent.smtt.sdk): no X5 core here, so the system WebView is reported.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    // The settings tune the X5 core's loading; with no core here they have nothing to tune.
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    // No core is ever downloaded here.
    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once on the caller's thread, always with false, rather than after
        // a core loads.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}

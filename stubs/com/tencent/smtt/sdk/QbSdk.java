// Stand-in for the X5 browser SDK's QbSdk (com.tencent.smtt.sdk): no X5 core here, so the system WebView is reported.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    static Map<String, Object> tbsSettings;
    static boolean downloadWithoutWifi;

    public static void initTbsSettings(Map<String, Object> settings) {
        tbsSettings = settings;
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}

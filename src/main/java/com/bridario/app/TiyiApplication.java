/*
 * Runs process-wide setup when the application starts. It enables cookies in the platform
 * CookieManager, passes two boolean loader options to the X5 SDK and allows its downloads without
 * Wi-Fi. It then starts X5 initialization, reporting to a WebViewInitCallback.
 */
package com.bridario.app;

import app.main.WebViewInitCallback;

import android.app.Application;
import android.webkit.CookieManager;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public final class TiyiApplication extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
      // This is android.webkit's CookieManager, separate from the X5 cookie manager that
      // MainActivity configures.
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      HashMap<String, Object> settings = new HashMap<>();
      Boolean enabled = Boolean.TRUE;
      settings.put("use_speedy_classloader", enabled);
      settings.put("use_dexloader_service", enabled);
      QbSdk.initTbsSettings(settings);
      QbSdk.setDownloadWithoutWifi(true);
      QbSdk.initX5Environment(this, new WebViewInitCallback(this));
   }
}

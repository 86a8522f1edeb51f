/*
 * Pre-initialization callback for the X5 WebView SDK. It ignores core-init completion and, once
 * view init finishes, logs whether the X5 core is in use together with the value of
 * WebView.getTbsSDKVersion.
 */
package app.main;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.bridario.app.TiyiApplication;

public final class WebViewInitCallback implements QbSdk.PreInitCallback {
    public final TiyiApplication application;

    public WebViewInitCallback(TiyiApplication tiyiApplication) {
        this.application = tiyiApplication;
    }

    @Override
    public final void onCoreInitFinished() {
    }

    @Override
    public final void onViewInitFinished(boolean isX5Core) {
        Log.i("TiyiApplication", "X5 init finished, useX5=" + isX5Core + " crashCount=" + WebView.getTbsSDKVersion(this.application));
    }
}

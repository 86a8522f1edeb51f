/*
 * Web view client for MainActivity that adjusts each page, serves bundled assets and routes links.
 * onPageStarted hides the error view. onReceivedError shows it for main-frame failures and marks
 * the page loaded. onPageFinished injects a script and a style, sets pageLoaded and fades out the
 * splash overlay. shouldInterceptRequest answers /__tiyi_local_assets__/ requests on ALLOWED_HOSTS
 * from the APK assets. shouldOverrideUrlLoading sends the payment schemes, and http(s) links to
 * hosts off the list, to other apps, and lets the WebView load the rest.
 */
package app.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.ActivityMainBinding;
import app.listener.AppRunnable;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.bridario.app.MainActivity;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TiyiWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public TiyiWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView != null) {
            // The script runs after every finished load, so it guards itself. viewport-fit=cover
            // is appended only when missing, and the style is added only when no element with id
            // __tiyi_styles__ exists. Each window helper calls AndroidBridge only if that object
            // exists, so on a page without the bridge the calls do nothing. In updateAppBadge,
            // count | 0 turns the badge count into a 32-bit integer, e.g. 3.7 becomes 3.
            // nativeHaptic falls back to 'medium'. The font faces load through
            // /__tiyi_local_assets__/, which shouldInterceptRequest serves from assets.
            webView.evaluateJavascript("\n            (function () {\n                var meta = document.querySelector('meta[name=\"viewport\"]');\n                if (meta) {\n                    var content = meta.getAttribute('content') || '';\n                    if (content.indexOf('viewport-fit=cover') === -1) {\n                        meta.setAttribute('content', content + ', viewport-fit=cover');\n                    }\n                }\n\n                window.__TIYI_ANDROID__ = true;\n                window.isInTiyiApp = function () { return true; };\n                window.openNativeCamera = function () {\n                    if (window.AndroidBridge) window.AndroidBridge.openCamera();\n                };\n                window.updateAppBadge = function (count) {\n                    if (window.AndroidBridge) window.AndroidBridge.updateBadge(count | 0);\n                };\n                window.nativeHaptic = function (type) {\n                    if (window.AndroidBridge) window.AndroidBridge.haptic(type || 'medium');\n                };\n                window.getAppInfo = function () {\n                    if (window.AndroidBridge) window.AndroidBridge.getAppInfo();\n                };\n\n                if (!document.getElementById('__tiyi_styles__')) {\n                    var style = document.createElement('style');\n                    style.id = '__tiyi_styles__';\n                    style.textContent = [\n                        \"@font-face {\",\n                        \"  font-family: 'TiyiSans';\",\n                        \"  src: url('/__tiyi_local_assets__/fonts/NotoSansSC-Regular.woff2') format('woff2');\",\n                        \"  font-weight: 100 600;\",\n                        \"  font-style: normal;\",\n                        \"  font-display: swap;\",\n                        \"}\",\n                        \"@font-face {\",\n                        \"  font-family: 'TiyiSans';\",\n                        \"  src: url('/__tiyi_local_assets__/fonts/NotoSansSC-Bold.woff2') format('woff2');\",\n                        \"  font-weight: 601 900;\",\n                        \"  font-style: normal;\",\n                        \"  font-display: swap;\",\n                        \"}\",\n                        \":root {\",\n                        \"  --tiyi-font-stack: 'TiyiSans', system-ui, -apple-system, sans-serif;\",\n                        \"}\",\n                        \"html, body, *:not(svg):not(svg *) {\",\n                        \"  font-family: var(--tiyi-font-stack) !important;\",\n                        \"  -webkit-tap-highlight-color: transparent;\",\n                        \"  touch-action: manipulation;\",\n                        \"}\",\n                        \"input, textarea, [contenteditable] {\",\n                        \"  -webkit-user-select: text;\",\n                        \"  user-select: text;\",\n                        \"}\"\n                    ].join('\\n');\n                    (document.head || document.documentElement).appendChild(style);\n                }\n            })();\n        ", null);
        }
        MainActivity mainActivity = this.activity;
        // Setting pageLoaded makes ActivityResultHandler.shouldKeepOnScreen return false.
        mainActivity.pageLoaded = true;
        ActivityMainBinding binding = mainActivity.binding;
        // binding must already be set. A null throws here, after pageLoaded is already true but
        // before the overlay is touched.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout frameLayout = binding.splashOverlay;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "splashOverlay");
        // The overlay waits 400 ms, then fades out over 300 ms.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            // Only a visible overlay is animated. An overlay that is GONE or INVISIBLE on a later
            // load is left alone.
            frameLayout.animate().alpha(0.0f).setStartDelay(400L).setDuration(300L).withEndAction(new AppRunnable(6, frameLayout)).start();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        ActivityMainBinding binding = this.activity.binding;
        // A new load hides any error view left from the previous one.
        if (binding != null) {
            binding.errorView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Sub-resource failures, such as a broken image, are ignored; only a main-frame error
        // shows the error view.
        if (request != null && request.isForMainFrame()) {
            MainActivity mainActivity = this.activity;
            // A failed first load thus releases the splash screen at once, instead of waiting for
            // the 1500 ms limit.
            mainActivity.pageLoaded = true;
            ActivityMainBinding binding = mainActivity.binding;
            if (binding != null) {
                binding.errorView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    // Serves /__tiyi_local_assets__/ requests on allowed hosts from the APK assets.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (request != null) {
            Uri url = request.getUrl();
            // Requests to hosts outside ALLOWED_HOSTS return null and load normally.
            if (url != null && CollectionsKt.contains(MainActivity.ALLOWED_HOSTS, url.getHost())) {
                String path = url.getPath();
                if (path == null) {
                    path = "";
                }
                if (path.startsWith("/__tiyi_local_assets__/")) {
                    if (path.startsWith("/__tiyi_local_assets__/")) {
                        // For example, /__tiyi_local_assets__/fonts/NotoSansSC-Bold.woff2 becomes
                        // fonts/NotoSansSC-Bold.woff2, a path relative to the assets root.
                        path = path.substring("/__tiyi_local_assets__/".length());
                    }
                    // Empty paths and paths with ".." are not served
                    if (path.length() != 0 && StringsKt.indexOf(path, "..", 0, false) < 0) {
                        // The extension is the text after the last dot, lower-cased with the root
                        // locale. For example, Font.WOFF2 gives woff2, while a name without a dot
                        // gives an empty string and falls through to application/octet-stream.
                        String extension = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
                        String mimeType;
                        switch (extension) {
                            case "js":
                                mimeType = "application/javascript";
                                break;
                            case "css":
                                mimeType = "text/css";
                                break;
                            case "otf":
                                mimeType = "font/otf";
                                break;
                            case "ttf":
                                mimeType = "font/ttf";
                                break;
                            case "woff":
                                mimeType = "font/woff";
                                break;
                            case "woff2":
                                mimeType = "font/woff2";
                                break;
                            default:
                                mimeType = "application/octet-stream";
                                break;
                        }
                        try {
                            InputStream stream = this.activity.getAssets().open(path);
                            // 31536000 seconds is 365 days, so the WebView may cache each asset
                            // for a year without revalidating. The wildcard origin lets pages from
                            // any origin use the fonts.
                            Pair<String, String>[] headers = new Pair[] {new Pair<>("Cache-Control", "public, max-age=31536000, immutable"),
                                    new Pair<>("Access-Control-Allow-Origin", "*")};
                            // mapCapacity(2) sizes the map to hold two entries without rehashing,
                            // and LinkedHashMap keeps the headers in the order given.
                            Map<String, String> map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
                            for (int i = 0; i < 2; i++) {
                                Pair<String, String> header = headers[i];
                                map.put(header.getFirst(), header.getSecond());
                            }
                            response = new WebResourceResponse(mimeType, null, 200, "OK", map, stream);
                        } catch (Exception e) {
                            // Asset missing: the request goes to the network as usual
                        }
                    }
                }
            }
        }
        return response;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (request == null) {
            return false;
        }
        Uri url = request.getUrl();
        if (url == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        // Used as a flag: it becomes 1 when the host is in ALLOWED_HOSTS.
        int allowedHost = 0;
        String scheme = url.getScheme();
        // A URL without a scheme becomes the empty string, reaches the default branch and returns
        // false there.
        String schemeName = scheme != null ? scheme : "";
        // Payment app schemes and http(s) links to other hosts open outside the WebView
        switch (schemeName.hashCode()) {
            // Each hash case still compares the full string. A scheme that matches only the hash
            // returns false without reaching the default branch.
            case -1414960566:
                if (schemeName.equals("alipay")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", url);
                        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-activity
                        // flow and run in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(intent);
                    } catch (Exception e) {
                        // No app can handle the link
                    }
                    // true is returned even when no app opened the link, so the WebView never
                    // tries to load the payment scheme itself.
                    return true;
                }
                return false;
            case -914104471:
                if (schemeName.equals("alipays")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(intent);
                    } catch (Exception e) {
                        // No app can handle the link
                    }
                    return true;
                }
                return false;
            case -791575966:
                if (schemeName.equals("weixin")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(intent);
                    } catch (Exception e) {
                        // No app can handle the link
                    }
                    return true;
                }
                return false;
            default:
                String host = url.getHost();
                if (host != null && MainActivity.ALLOWED_HOSTS.contains(host)) {
                    allowedHost = 1;
                }
                // Other schemes, such as tel: or mailto:, stay with the WebView, since false means
                // it handles them.
                if (!schemeName.equals("http") && !schemeName.equals("https")) {
                    return false;
                }
                try {
                    // For example, https on an allowed host returns false and loads in place,
                    // while https on any other host opens in another app and returns true.
                    if (allowedHost == 0) {
                        Intent intent = new Intent("android.intent.action.VIEW", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(intent);
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    // Only startActivity can throw here, so a failed external launch still returns
                    // true and the link is not loaded in the WebView either.
                    return true;
                }
        }
    }
}

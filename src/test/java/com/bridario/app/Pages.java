/*
 * Every test reaches the page through page(), so all of them rely on the platform WebView being
 * child 0 of the binding's webView. request() fakes a GET with a user gesture, no headers and no
 * redirect; only the url and the main-frame flag come from the caller.
 */
package com.bridario.app;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** Starts the app's activity and reaches the platform WebView inside its X5 view. */
final class Pages {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static android.webkit.WebView page(MainActivity activity) {
        // The cast fails if that first child is ever something other than a platform WebView.
        return (android.webkit.WebView) activity.binding.webView.getChildAt(0);
    }

    static ShadowWebView shadow(MainActivity activity) {
        return Shadows.shadowOf(page(activity));
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

/*
 * Calls the activity's WebViewClient directly with requests built by Pages to check two of its
 * decisions. shouldInterceptRequest serves bundled asset files under a reserved path on allowed
 * hosts. For anything else it returns null, which lets the WebView load the request normally.
 * shouldOverrideUrlLoading hands payment schemes and foreign hosts to other apps through a started
 * intent, and keeps the site's own hosts and other urls inside the WebView.
 */
package com.bridario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebClientRulesTest {
    @Test
    public void localAssetsServedOnAllowedHostsOnly() throws Exception {
        MainActivity activity = Pages.start();
        WebViewClient client = Pages.shadow(activity).getWebViewClient();
        // Requests under this path on an allowed host map to the same relative path in the app's
        // assets, here the fonts folder.
        String fonts = "https://cardapp.example/__tiyi_local_assets__/fonts/";
        WebResourceResponse font = client.shouldInterceptRequest(Pages.page(activity), Pages.request(fonts + "NotoSansSC-Regular.woff2", true));
        assertEquals("font/woff2", font.getMimeType());
        assertEquals(200, font.getStatusCode());
        // max-age 31536000 seconds is 365 days, and immutable means the WebView need not
        // revalidate within that time.
        assertEquals("public, max-age=31536000, immutable", font.getResponseHeaders().get("Cache-Control"));
        assertEquals("*", font.getResponseHeaders().get("Access-Control-Allow-Origin"));
        byte[] expected = activity.getAssets().open("fonts/NotoSansSC-Regular.woff2").readAllBytes();
        // Only lengths are compared: the served stream must hold the whole asset file.
        assertEquals(expected.length, font.getData().readAllBytes().length);

        // Each of these gives null: a path climbing out with .., the bare prefix naming no file, a
        // foreign host, an asset that does not exist, and a font path without the reserved prefix.
        for (String refused : new String[]{
                fonts + "../fonts/NotoSansSC-Bold.woff2",
                "https://cardapp.example/__tiyi_local_assets__/",
                "https://evil.example/__tiyi_local_assets__/fonts/NotoSansSC-Bold.woff2",
                fonts + "missing.woff2",
                "https://cardapp.example/fonts/NotoSansSC-Bold.woff2"}) {
            assertNull(refused, client.shouldInterceptRequest(Pages.page(activity), Pages.request(refused, true)));
        }
    }

    @Test
    public void paymentSchemesAndOtherHostsOpenOutsideAllowedHostsStay() {
        MainActivity activity = Pages.start();
        WebViewClient client = Pages.shadow(activity).getWebViewClient();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Two payment schemes and a foreign https host must be claimed with true and handed on as
        // a started intent that carries the url unchanged.
        for (String outside : new String[]{"alipays://platformapi/startapp", "weixin://wap/pay?x=1", "https://bank.example/pay"}) {
            assertTrue(outside, client.shouldOverrideUrlLoading(Pages.page(activity), Pages.request(outside, true)));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(outside, intent.getDataString());
            // Masking with the flag checks that NEW_TASK is set, whatever other flags the intent
            // has.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These stay in the WebView: an allowed www host, about:blank, and a scheme that only
        // begins like a payment scheme, so the match is on the whole scheme, not a prefix.
        for (String inside : new String[]{"https://www.cardapp.example/orders", "about:blank", "alipayx://pay"}) {
            assertFalse(inside, client.shouldOverrideUrlLoading(Pages.page(activity), Pages.request(inside, true)));
        }
        // The kept urls must not have queued any launch.
        assertNull(shadow.getNextStartedActivity());
    }
}

/*
 * Drives MainActivity under Robolectric and checks its browser setup, link handling, page events
 * and lifecycle, reading the platform WebView's shadow through Pages. CountingCookies replaces
 * CookieManager.getInstance with one shared store whose flush only counts, so the last test can
 * see that stopping the activity flushes cookies. urlOf wraps a link in an ACTION_VIEW intent and
 * passes it to MainActivity.urlFromIntent, which decides which links may load and what they turn
 * into.
 */
package com.bridario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CountingCookies.class)
public class MainActivityTest {
    /** The platform cookie store, counting flushes. */
    @Implements(CookieManager.class)
    public static class CountingCookies {
        static int flushes;
        /**
         * There is one instance for the whole run, so the activity and the assertions read and
         * write the same cookie settings.
         */
        static final CookieManager COOKIES = new RoboCookieManager() {
            @Override
            public void flush() {
                flushes++;
            }
        };

        @Implementation
        protected static CookieManager getInstance() {
            return COOKIES;
        }
    }

    static String urlOf(String link) {
        return MainActivity.urlFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void startSetsUpBrowserAndLoadsSiteWhileSplashWaitsForFirstPage() {
        // Robolectric builds the application class named in the manifest before any activity, so
        // TiyiApplication is expected here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TiyiApplication);
        MainActivity activity = Pages.start();
        WebSettings settings = Pages.page(activity).getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getAllowFileAccess());
        assertEquals(100, settings.getTextZoom());
        // The app's marker is appended to the default user agent, leading space included.
        assertTrue(settings.getUserAgentString().endsWith(" CardApp-Android/1.0.4"));
        assertTrue(CookieManager.getInstance().acceptCookie());
        // The bridge object is registered under the name AndroidBridge; the script injected after
        // a page finishes calls window.AndroidBridge.
        assertTrue(Pages.shadow(activity).getJavascriptInterface("AndroidBridge") instanceof app.bridge.AndroidBridge);
        assertEquals(activity.getColor(R.color.web_background), Pages.shadow(activity).getBackgroundColor());
        assertEquals("https://cardapp.example", Pages.shadow(activity).getLastLoadedUrl());

        View content = activity.findViewById(android.R.id.content);
        // The first frame is held back until the first page finishes.
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());
        // onPageFinished is called by hand because the shadow WebView never actually loads a page.
        Pages.shadow(activity).getWebViewClient().onPageFinished(Pages.page(activity), "https://cardapp.example/");
        // dispatchOnPreDraw returns true while a listener cancels the draw. Once the page has
        // finished, the splash listener lets the frame through and removes itself, so the result
        // is false.
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void linksOpenOnlyForCardappSchemeAndAllowedHosts() {
        // On the app's scheme only the host survives, as the site path. A link with host orders,
        // path /7 and query x=1 opens the site's /orders page, and a link with nothing after the
        // scheme opens the site root.
        assertEquals("https://cardapp.example/orders", urlOf("cardapp://orders/7?x=1"));
        assertEquals("https://cardapp.example", urlOf("cardapp:"));
        // An https link to an allowed host passes through whole, query included. Other hosts and
        // plain http give null, and so does an intent with no data.
        assertEquals("https://www.cardapp.example/a?b=c", urlOf("https://www.cardapp.example/a?b=c"));
        assertNull(urlOf("https://evil.example/"));
        assertNull(urlOf("http://cardapp.example/"));
        assertNull(MainActivity.urlFromIntent(new Intent()));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cardapp://cards"));
        // A link in the launching intent is loaded instead of the home page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("https://cardapp.example/cards", Pages.shadow(activity).getLastLoadedUrl());
        // A refused link given to onNewIntent leaves the current page loaded; an allowed one
        // replaces it.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/")));
        assertEquals("https://cardapp.example/cards", Pages.shadow(activity).getLastLoadedUrl());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cardapp.example/pay")));
        assertEquals("https://cardapp.example/pay", Pages.shadow(activity).getLastLoadedUrl());
    }

    @Test
    public void pageEventsInjectScriptFadeSplashAndShowErrorWithRetry() {
        MainActivity activity = Pages.start();
        WebViewClient client = Pages.shadow(activity).getWebViewClient();
        android.webkit.WebView page = Pages.page(activity);

        client.onPageFinished(page, "https://cardapp.example/");
        // The script evaluated after the page finishes must contain the bridge's openCamera call
        // and the local-assets path of the bundled font, the path WebClientRulesTest expects to be
        // served.
        String script = Pages.shadow(activity).getLastEvaluatedJavascript();
        assertTrue(script.contains("window.AndroidBridge.openCamera()"));
        assertTrue(script.contains("/__tiyi_local_assets__/fonts/NotoSansSC-Regular.woff2"));
        // Advancing the paused main looper by 800 ms runs the posted splash fade to its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, activity.binding.splashOverlay.getVisibility());

        // An error on a subresource rather than the main frame leaves the page alone; only a
        // main-frame error shows the error view.
        client.onReceivedError(page, Pages.request("https://cdn.example/a.png", false), null);
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
        client.onReceivedError(page, Pages.request("https://cardapp.example/", true), null);
        assertEquals(View.VISIBLE, activity.binding.errorView.getVisibility());
        // Clicking the retry text hides the error view and reloads exactly once.
        activity.binding.textView.performClick();
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
        assertEquals(1, Pages.shadow(activity).getReloadInvocations());

        // The error view is shown by hand so that onPageStarted can be seen hiding it for a new
        // load.
        activity.binding.errorView.setVisibility(View.VISIBLE);
        client.onPageStarted(page, "https://cardapp.example/", null);
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
    }

    @Test
    public void backGoesBackInHistoryElseFinishesAndStopFlushesCookies() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setCanGoBack fakes history; with history present, back steps back a page and the
        // activity stays open.
        Pages.shadow(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, Pages.shadow(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        Pages.shadow(activity).setCanGoBack(false);
        // With no history, back falls through to finishing the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The counter is static and never reset, and other tests may already have flushed, so only
        // the increase is checked.
        int flushes = CountingCookies.flushes;
        // Pausing and then stopping is expected to flush the cookie store exactly once.
        controller.pause().stop();
        assertEquals(flushes + 1, CountingCookies.flushes);
    }
}

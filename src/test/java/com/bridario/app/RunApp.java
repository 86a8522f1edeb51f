/*
 * Launches the app once outside the test suite and prints what it shows. main passes the optional
 * link through a system property and runs only start through JUnitCore, so the Robolectric runner
 * builds its sandbox, then exits 0 or 1 by the run's success. start brings MainActivity up to
 * resumed and prints the url the WebView last loaded and whether the splash overlay and the error
 * view are visible.
 */
package com.bridario.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app in Robolectric, its host here, as Android does: TiyiApplication, then MainActivity
 * up to resumed, with an optional link as the intent's data. Not a test: mvn test does not run it.
 * Usage: mvn -q test-compile exec:exec [-Dlink=cardapp://orders]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        // The sandbox loads this class anew, so the link travels as a system property.
        System.setProperty("link", args.length > 0 ? args[0] : "");
        boolean ok = new JUnitCore().run(Request.method(RunApp.class, "start")).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link");
        // An empty property, which main sets when no argument is given, keeps the plain
        // ACTION_MAIN launch; otherwise the link becomes the ACTION_VIEW data.
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) activity.binding.webView.getChildAt(0);
        System.out.println("WebView loads: " + Shadows.shadowOf(page).getLastLoadedUrl());
        System.out.println("splash overlay: " + shown(activity.binding.splashOverlay));
        System.out.println("error view: " + shown(activity.binding.errorView));
    }

    static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}

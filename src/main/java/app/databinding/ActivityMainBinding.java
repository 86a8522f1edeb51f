/*
 * Holds the main layout's views so the activity and its listeners can reach them through one
 * object. These are the root, the error view with its text, the splash overlay that fades out, and
 * the page's web view.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

/**
 * The views of the main layout.
 */
public final class ActivityMainBinding {
   public final FrameLayout root;
   public final FrameLayout errorView;
   public final TextView textView;
   public final FrameLayout splashOverlay;
   public final WebView webView;

   public ActivityMainBinding(FrameLayout root, FrameLayout errorView, TextView textView, FrameLayout splashOverlay, WebView webView) {
      this.root = root;
      this.errorView = errorView;
      this.textView = textView;
      this.splashOverlay = splashOverlay;
      this.webView = webView;
   }
}

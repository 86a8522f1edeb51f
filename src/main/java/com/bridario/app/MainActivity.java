/*
 * Hosts the app's web UI in an X5 WebView and connects it to native camera capture. onCreate binds
 * the layout by hand, configures the WebView, registers a BackHandler and loads a start URL chosen
 * by urlFromIntent; onNewIntent reloads for later deep links. launchCamera creates a temporary
 * cache file, turns it into a FileProvider content URI and starts the take-picture launcher.
 * deliverCapturedPhoto and sendCameraResult pass image bytes or null to the page's
 * window.onNativeCameraResult, and resetCameraCapture cleans up and reports failure.
 * compressImageFile shrinks and rotates a captured file in place.
 */
package com.bridario.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.FileProvider;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.exifinterface.media.ExifInterface;

import app.bridge.AndroidBridge;
import app.databinding.ActivityMainBinding;
import app.listener.ClickListener;
import app.main.ActivityResultHandler;
import app.main.BaseActivity;
import app.main.BackHandler;
import app.main.TiyiChromeClient;
import app.main.TiyiWebViewClient;
import app.stream.ExposedByteArrayStream;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends BaseActivity {
   /**
    * Exact host names accepted for https deep links in urlFromIntent. Other subdomains are not
    * matched.
    */
   public static final LinkedHashSet<String> ALLOWED_HOSTS;
   public ActivityMainBinding binding;
   /**
    * File-chooser callback waiting for an answer. resetCameraCapture answers it with null and
    * clears it.
    */
   public ValueCallback<Uri[]> fileChooserCallback;
   /**
    * The temporary capture file and, below, its content URI. resetCameraCapture clears both.
    */
   public File cameraFile;
   public Uri cameraUri;
   public boolean pageLoaded;
   public final long createdAtMillis;
   public final ActivityResultLauncher takePictureLauncher;
   public final ActivityResultLauncher cameraPermissionLauncher;
   public final ActivityResultLauncher fileChooserLauncher;

   static {
      // Insertion-ordered set filled from the array. mapCapacity sizes it so both entries fit
      // without rehashing.
      String[] hosts = {"cardapp.example", "www.cardapp.example"};
      LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(2));
      for (int index = 0; index < 2; index++) {
         set.add(hosts[index]);
      }
      ALLOWED_HOSTS = set;
   }

   public MainActivity() {
      this.createdAtMillis = System.currentTimeMillis();
      // Launchers are registered in the constructor because the Activity Result API needs
      // registration before the activity reaches the started state.
      this.takePictureLauncher = this.registerForActivityResult(new ActivityResultContract(4), new ActivityResultHandler(this, 0));
      this.cameraPermissionLauncher = this.registerForActivityResult(new ActivityResultContract(2), new ActivityResultHandler(this, 1));
      this.fileChooserLauncher = this.registerForActivityResult(new ActivityResultContract(3), new ActivityResultHandler(this, 2));
   }

   // Downscales the image to at most 2200px on its longer side and applies the EXIF rotation, rewriting the file as JPEG.
   public static void compressImageFile(MainActivity mainActivity, File file) throws IOException {
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      boundsOptions.inJustDecodeBounds = true;
      // This bounds-only decode reads the image size without allocating pixels. If the file can't
      // be decoded, width and height are non-positive and the file is left untouched.
      BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
      int width = boundsOptions.outWidth;
      int height = boundsOptions.outHeight;
      if (width > 0 && height > 0) {
         int maxDimension = Math.max(width, height);
         float rotation = 0.0F;

         try {
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            ExifInterface.ExifAttribute orientationAttribute = exifInterface.getExifAttribute("Orientation");
            // Orientation defaults to 1 when the tag is missing or can't be parsed. Only 3, 6 and
            // 8 map to a rotation, so any other value leaves the image unrotated.
            int orientation = 1;
            if (orientationAttribute != null) {
               try {
                  orientation = orientationAttribute.getIntValue(exifInterface.exifByteOrder);
               } catch (NumberFormatException exception) {
                  orientation = 1;
               }
            }

            switch (orientation) {
               case 3:
                  rotation = 180.0F;
                  break;
               case 6:
                  rotation = 90.0F;
                  break;
               case 8:
                  rotation = 270.0F;
                  break;
            }
         } catch (Exception exception) {
            rotation = 0.0F;
         }

         // A file that is already within 2200px and upright is not rewritten at all.
         if (maxDimension > 2200 || rotation != 0.0F) {
            int sample;
            // Finds the largest power-of-two sample that keeps the decoded long side at or above
            // 2200. For 5000px: 5000/2=2500 ≥ 2200 gives sample 2; 5000/4=1250 < 2200 stops the
            // loop. The result is a roughly 2500px decode that the matrix then scales by 0.88 to
            // 2200.
            for (sample = 1; maxDimension / (sample * 2) >= 2200; sample *= 2) {
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sample;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
            if (bitmap == null) {
               return;
            }

            float scale = 1.0F;
            int decodedMax = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedMax > 2200) {
               // Rotation is by multiples of 90 degrees, which only swaps the sides, so the 2200
               // cap still holds after the image is rotated.
               scale = (float) 2200 / decodedMax;
            }

            Matrix matrix = new Matrix();
            if (scale != 1.0F) {
               matrix.postScale(scale, scale);
            }

            if (rotation != 0.0F) {
               matrix.postRotate(rotation);
            }

            if (scale != 1.0F || rotation != 0.0F) {
               Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
               // createBitmap can return the source itself when nothing changes. Only a distinct
               // source is recycled, so the bitmap still in use is never freed.
               if (!Intrinsics.areEqual(transformed, bitmap)) {
                  bitmap.recycle();
               }

               Intrinsics.checkNotNull(transformed);
               bitmap = transformed;
            }

            // The original file is overwritten as JPEG at quality 85. If compress throws, the
            // stream is closed while the error propagates.
            FileOutputStream stream = new FileOutputStream(file);
            try {
               bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  CloseableKt.closeFinally(stream, error);
               }
            }

            stream.close();
            bitmap.recycle();
         }
      }
   }

   public final void launchCamera() {
      File imageFile;
      try {
         // The capture file gets a random name in the cache directory. If it can't be created, a
         // null result is reported through resetCameraCapture.
         imageFile = File.createTempFile("cardapp_capture_", ".jpg", this.getCacheDir());
         this.cameraFile = imageFile;
      } catch (Exception exception) {
         this.resetCameraCapture();
         return;
      }

      // Resolves the capture file against FileProvider's configured roots for the
      // "<package>.fileprovider" authority.
      FileProvider.SimplePathStrategy pathStrategy = FileProvider.getPathStrategy(this, this.getPackageName() + ".fileprovider");
      String canonicalPath;
      try {
         canonicalPath = imageFile.getCanonicalPath();
      } catch (IOException exception) {
         throw new IllegalArgumentException("Failed to resolve canonical path for " + imageFile);
      }

      // Pick the configured root with the longest path that contains the file.
      Map.Entry bestRoot = null;
      for (Map.Entry root : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
         String rootPath = ((File) root.getValue()).getPath();
         if (FileProvider.SimplePathStrategy.belongsToRoot(canonicalPath, rootPath)
               && (bestRoot == null || rootPath.length() > ((File) bestRoot.getValue()).getPath().length())) {
            bestRoot = root;
         }
      }

      if (bestRoot == null) {
         throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
      }

      String bestRootPath = ((File) bestRoot.getValue()).getPath();
      // Strips the root prefix and its separator. For example, root /x/cache and file
      // /x/cache/a.jpg give a.jpg, so the URI path becomes "<root name>/a.jpg".
      String relativePath = bestRootPath.endsWith("/") ? canonicalPath.substring(bestRootPath.length())
            : canonicalPath.substring(bestRootPath.length() + 1);
      // The root name and the relative path are encoded separately, and slashes in the relative
      // path are kept.
      String encodedPath = Uri.encode((String) bestRoot.getKey()) + "/" + Uri.encode(relativePath, "/");
      Uri uri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath).build();
      // Kept on the activity together with cameraFile until resetCameraCapture clears both.
      this.cameraUri = uri;
      try {
         this.takePictureLauncher.launch(uri);
      } catch (Exception exception) {
         this.resetCameraCapture();
      }
   }

   /**
    * Aborts a capture: deletes the temp file, clears the capture state and reports null once. The
    * null goes to the pending file-chooser callback if there is one, otherwise to the page's
    * camera hook. The callback is detached before it is used, so a second reset cannot answer it
    * twice.
    */
   public final void resetCameraCapture() {
      ValueCallback<Uri[]> callback = this.fileChooserCallback;
      this.fileChooserCallback = null;
      File file = this.cameraFile;
      if (file != null) {
         file.delete();
      }

      this.cameraFile = null;
      this.cameraUri = null;
      if (callback != null) {
         callback.onReceiveValue(null);
      } else {
         this.sendCameraResult(null);
      }
   }

   /**
    * Sends the photo's bytes to the page's camera hook, or null when there is no readable photo.
    * The temporary file is removed.
    */
   public final void deliverCapturedPhoto(File file) {
      byte[] imageBytes = null;
      if (file != null) {
         try (FileInputStream input = new FileInputStream(file)) {
            // The initial capacity is the file length, so a typical read fits without regrowing.
            // The copy is trimmed to size() because the buffer can be larger than the data.
            ExposedByteArrayStream buffer = new ExposedByteArrayStream((int) file.length());
            byte[] chunk = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int count = input.read(chunk); count >= 0; count = input.read(chunk)) {
               buffer.write(chunk, 0, count);
            }

            imageBytes = Arrays.copyOf(buffer.getBuffer(), buffer.size());
         } catch (IOException exception) {
            imageBytes = null;
         }

         // The temp file is deleted whether or not the read succeeded.
         file.delete();
      }

      this.sendCameraResult(imageBytes);
   }

   /**
    * Calls window.onNativeCameraResult only if the page defines it, passing a base64 JPEG data URL
    * or null. binding must already have been set by onCreate; otherwise an uninitialized-property
    * exception is thrown.
    */
   public final void sendCameraResult(byte[] imageBytes) {
      String script;
      if (imageBytes != null) {
         // NO_WRAP keeps the data URL on one line inside the script string.
         String base64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
         script = "window.onNativeCameraResult && window.onNativeCameraResult('data:image/jpeg;base64," + base64 + "')";
      } else {
         script = "window.onNativeCameraResult && window.onNativeCameraResult(null)";
      }

      ActivityMainBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // No callback is given, so the script's return value is ignored.
      binding.webView.evaluateJavascript(script, null);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      SplashScreen.Impl splashScreen;
      if (Build.VERSION.SDK_INT >= 31) {
         splashScreen = new SplashScreen.Impl31(this);
      } else {
         splashScreen = new SplashScreen.Impl(this);
      }

      // The splash screen is installed before super.onCreate, as the splash screen library
      // requires. It stays up while the handler's condition holds.
      splashScreen.install();
      super.onCreate(savedInstanceState);
      splashScreen.setKeepOnScreenCondition(new ActivityResultHandler(this, 3));
      // Content is laid out edge to edge, behind the system bars.
      WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
      // The content shrinks above the soft keyboard.
      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // Each required view is looked up in turn. missingId tracks the one being checked, so the
      // final exception names the first view that is absent.
      View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
      int missingId = R.id.errorView;
      FrameLayout errorView = view.findViewById(R.id.errorView);
      if (errorView != null) {
         missingId = R.id.textView;
         TextView textView = view.findViewById(R.id.textView);
         if (textView != null) {
            missingId = R.id.splashOverlay;
            FrameLayout splashOverlay = view.findViewById(R.id.splashOverlay);
            if (splashOverlay != null) {
               missingId = R.id.webView;
               WebView foundWebView = view.findViewById(R.id.webView);
               if (foundWebView != null) {
                  FrameLayout root = (FrameLayout) view;
                  this.binding = new ActivityMainBinding(root, errorView, textView, splashOverlay, foundWebView);
                  this.setContentView(root);
                  ActivityMainBinding binding = this.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  WebView webView = binding.webView;
                  Intrinsics.checkNotNullExpressionValue(webView, "webView");
                  WebSettings settings = webView.getSettings();
                  settings.setJavaScriptEnabled(true);
                  settings.setDomStorageEnabled(true);
                  settings.setDatabaseEnabled(true);
                  settings.setSupportZoom(false);
                  settings.setBuiltInZoomControls(false);
                  settings.setDisplayZoomControls(false);
                  settings.setAllowFileAccess(false);
                  settings.setAllowContentAccess(false);
                  settings.setLoadsImagesAutomatically(true);
                  settings.setMediaPlaybackRequiresUserGesture(false);
                  settings.setJavaScriptCanOpenWindowsAutomatically(true);
                  settings.setCacheMode(-1);
                  settings.setMixedContentMode(1);
                  settings.setTextZoom(100);
                  settings.setMinimumFontSize(1);
                  settings.setMinimumLogicalFontSize(1);
                  // An app token is appended to the default user agent string.
                  settings.setUserAgentString(settings.getUserAgentString() + " CardApp-Android/1.0.4");
                  CookieManager cookieManager = CookieManager.getInstance();
                  cookieManager.setAcceptCookie(true);
                  cookieManager.setAcceptThirdPartyCookies(webView, true);
                  // Page scripts can reach the bridge as window.AndroidBridge.
                  webView.addJavascriptInterface(new AndroidBridge(this, webView), "AndroidBridge");
                  webView.setWebViewClient(new TiyiWebViewClient(this));
                  webView.setWebChromeClient(new TiyiChromeClient(this));
                  webView.setBackgroundColor(this.getResources().getColor(R.color.web_background, this.getTheme()));
                  webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                  ActivityMainBinding clickBinding = this.binding;
                  if (clickBinding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  clickBinding.textView.setOnClickListener(new ClickListener(3, this));
                  // Back presses go to a BackHandler tied to this activity's lifecycle.
                  this.getOnBackPressedDispatcher().addCallback(this, new BackHandler(this));
                  String url = urlFromIntent(this.getIntent());
                  ActivityMainBinding loadBinding = this.binding;
                  if (loadBinding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  String startUrl = url;
                  // Without a usable deep link, the site root is loaded.
                  if (url == null) {
                     startUrl = "https://cardapp.example";
                  }

                  loadBinding.webView.loadUrl(startUrl);
                  return;
               }
            }
         }
      }

      // Reached only when a view lookup failed. getResourceName gives the readable id of the first
      // missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   @Override
   public final void onNewIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      super.onNewIntent(intent);
      // setIntent makes getIntent return the newest intent. A URL is loaded only if urlFromIntent
      // accepts it; otherwise the current page stays.
      this.setIntent(intent);
      String url = urlFromIntent(intent);
      if (url != null) {
         ActivityMainBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.webView.loadUrl(url);
      }
   }

   @Override
   public final void onStop() {
      // Writes the X5 cookie store to storage when the activity stops.
      CookieManager.getInstance().flush();
      super.onStop();
   }

   public static String urlFromIntent(Intent intent) {
      if (intent != null) {
         Uri uri = intent.getData();
         if (uri != null) {
            if (Intrinsics.areEqual(uri.getScheme(), "cardapp")) {
               String host = uri.getHost();
               if (host == null) {
                  host = "";
               }

               return host.length() == 0 ? "https://cardapp.example" : "https://cardapp.example/" + host;
            }

            if (Intrinsics.areEqual(uri.getScheme(), "https") && CollectionsKt.contains(MainActivity.ALLOWED_HOSTS, uri.getHost())) {
               return uri.toString();
            }
         }
      }

      return null;
   }
}

/*
 * Exposes native features to the page as a JavaScript interface: camera capture, an icon badge
 * count, haptic feedback and app info. Each method posts its work to the activity and returns at
 * once, so the page never gets a direct return value. Results the page needs come back later
 * through a script that calls a window hook. The script is guarded so that a missing hook does
 * nothing.
 */
package app.bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.bridario.app.MainActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's window.AndroidBridge. The page calls it off the UI thread, so each call moves there.
 */
public final class AndroidBridge {
    public final MainActivity activity;
    public final WebView webView;

    public AndroidBridge(MainActivity mainActivity, WebView webView) {
        this.activity = mainActivity;
        this.webView = webView;
    }

    // As the file chooser's capture does: the permission first, then the camera. The photo comes
    // back through window.onNativeCameraResult.
    @JavascriptInterface
    public final void openCamera() {
        this.activity.runOnUiThread(() -> {
            // With the permission held the camera opens at once; otherwise the request goes
            // through the activity's permission launcher, whose answer arrives later and not in
            // this call.
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                this.activity.launchCamera();
            } else {
                this.activity.cameraPermissionLauncher.launch("android.permission.CAMERA");
            }
        });
    }

    // The count shows on the app's icon through a notification's number; zero or less clears it.
    @JavascriptInterface
    public final void updateBadge(int count) {
        this.activity.runOnUiThread(() -> {
            NotificationManager manager = this.activity.getSystemService(NotificationManager.class);
            if (count <= 0) {
                // Notification id 1 is the same one notify posts below, so cancelling it removes
                // the badge notification posted earlier.
                manager.cancel(1);
                return;
            }
            // Re-creating the channel with the same id on each call is accepted by the platform;
            // minimum importance keeps it unobtrusive while setShowBadge(true) lets the count
            // appear.
            NotificationChannel channel = new NotificationChannel("badge", "Badge", NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this.activity, "badge")
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(this.activity.getApplicationInfo().loadLabel(this.activity.getPackageManager()))
                    .setNumber(count)
                    .build();
            manager.notify(1, notification);
        });
    }

    // A short vibration whose strength follows light, medium or heavy; anything else counts as medium.
    @JavascriptInterface
    public final void haptic(String type) {
        this.activity.runOnUiThread(() -> {
            long duration;
            int amplitude;
            // For example, light gives 10 ms at amplitude 60, heavy gives 40 ms at 255 (the
            // maximum), and null or any other string gives 20 ms at 140.
            if ("light".equals(type)) {
                duration = 10L;
                amplitude = 60;
            } else if ("heavy".equals(type)) {
                duration = 40L;
                amplitude = 255;
            } else {
                duration = 20L;
                amplitude = 140;
            }
            Vibrator vibrator = this.activity.getSystemService(Vibrator.class);
            // With no vibrator service or no vibrator hardware, the call does nothing.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
            }
        });
    }

    // The app's name and version go back to the page's window.onNativeAppInfo hook.
    @JavascriptInterface
    public final void getAppInfo() {
        this.activity.runOnUiThread(() -> {
            try {
                PackageManager packageManager = this.activity.getPackageManager();
                JSONObject info = new JSONObject();
                info.put("name", this.activity.getApplicationInfo().loadLabel(packageManager).toString());
                info.put("version", packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionName);
                // The JSON object's text becomes a literal argument, e.g.
                // window.onNativeAppInfo({"name":"App","version":"1.0"}); the null callback means
                // the script's result is ignored.
                this.webView.evaluateJavascript("window.onNativeAppInfo && window.onNativeAppInfo(" + info + ")", null);
            } catch (PackageManager.NameNotFoundException | JSONException exception) {
                Log.w("AndroidBridge", "app info unavailable", exception);
            }
        });
    }
}

/*
 * Chrome client for MainActivity's WebView that answers page permission requests and file chooser
 * requests. onPermissionRequest grants the requested resources, drops video capture while the app
 * lacks camera permission, and denies the request when nothing is left. onShowFileChooser stores
 * the page callback on the activity. It then starts the camera, asking for permission first if
 * needed, or a content chooser through the activity's launchers.
 */
package app.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.bridario.app.MainActivity;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class TiyiChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public TiyiChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (permissionRequest == null) {
            return;
        }
        String[] resources = permissionRequest.getResources();
        if (resources == null || resources.length == 0) {
            permissionRequest.deny();
            return;
        }
        // Video capture is only passed on when the app holds the camera permission
        Collection allowed = new ArrayList();
        for (String resource : resources) {
            // Resources other than video capture pass without a check. For example, a request for
            // two resources, one of them video capture, made without camera permission grants only
            // the other one.
            if (!Intrinsics.areEqual(resource, "android.webkit.resource.VIDEO_CAPTURE") || ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                allowed.add(resource);
            }
        }
        String[] granted = (String[]) allowed.toArray(new String[0]);
        // The expression is 1 exactly when the array is non-empty, so at least one remaining
        // resource means grant; otherwise the request is denied.
        if (((granted.length == 0 ? 1 : 0) ^ 1) != 0) {
            permissionRequest.grant(granted);
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (valueCallback == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        ValueCallback<Uri[]> previousCallback = mainActivity.fileChooserCallback;
        if (previousCallback != null) {
            // A chooser that is still open is answered with null first, so the page is not left
            // waiting on the replaced callback.
            previousCallback.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                mainActivity.launchCamera();
            } else {
                mainActivity.cameraPermissionLauncher.launch("android.permission.CAMERA");
            }
        } else {
            try {
                // When there are no params or createIntent gives null, the fallback asks for any
                // openable content type.
                Intent intent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
                if (intent == null) {
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                }
                mainActivity.fileChooserLauncher.launch(intent);
            } catch (Exception e) {
                // A failed launch, such as having no activity for the intent, goes to
                // resetCameraCapture instead of propagating.
                mainActivity.resetCameraCapture();
            }
        }
        // Returning true tells the WebView the callback was taken, even when the launch above
        // failed.
        return true;
    }
}

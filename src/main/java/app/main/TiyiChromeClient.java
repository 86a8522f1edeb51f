package app.main;

import android.content.Intent;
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
        // A request with no resources is denied, never left pending.
        if (resources == null || resources.length == 0) {
            permissionRequest.deny();
            return;
        }
        // Video capture is only passed on when the app holds the camera permission
        Collection arrayList = new ArrayList();
        for (String str : resources) {
            if (!Intrinsics.areEqual(str, "android.webkit.resource.VIDEO_CAPTURE") || ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == 0) {
                arrayList.add(str);
            }
        }
        String[] strArr = (String[]) arrayList.toArray(new String[0]);
        // Grants when at least one resource remains. An empty list gives 1 ^ 1 = 0 and is denied.
        if (((strArr.length == 0 ? 1 : 0) ^ 1) != 0) {
            permissionRequest.grant(strArr);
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
        ValueCallback<Uri[]> valueCallback2 = mainActivity.fileChooserCallback;
        // A previous chooser callback is answered with null before it is replaced, so each
        // callback gets exactly one answer.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
                mainActivity.launchCamera();
            } else {
                // Without the camera permission, a request for it is launched first.
                mainActivity.getContentLauncher.launch("android.permission.CAMERA");
            }
        } else {
            try {
                Intent createIntent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
                // Falls back to picking any openable file when there are no params or no intent.
                if (createIntent == null) {
                    createIntent = new Intent("android.intent.action.GET_CONTENT");
                    createIntent.addCategory("android.intent.category.OPENABLE");
                    createIntent.setType("*/*");
                }
                mainActivity.openDocumentLauncher.launch(createIntent);
            } catch (Exception e) {
                // A failed launch resets the capture state.
                mainActivity.resetCameraCapture();
            }
        }
        // True is returned on every path past the null check, because the stored callback is
        // answered later.
        return true;
    }
}

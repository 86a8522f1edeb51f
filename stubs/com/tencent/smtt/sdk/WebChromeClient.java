// Stand-in for the X5 browser SDK's WebChromeClient (com.tencent.smtt.sdk), with deny/false defaults.
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public class WebChromeClient {
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Only isCaptureEnabled and createIntent here; the SDK's params also give the mode, accept
     * types, title and filename hint.
     */
    public static abstract class FileChooserParams {
        public abstract boolean isCaptureEnabled();

        public abstract Intent createIntent();

        // The picked files of an OK result: the clip's items, else the data URI; null otherwise.
        public static Uri[] parseResult(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return null;
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                Uri[] uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
                return uris;
            }
            return data.getData() == null ? null : new Uri[] {data.getData()};
        }
    }
}

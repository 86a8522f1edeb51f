// Stand-in for the X5 browser SDK's WebResourceRequest (com.tencent.smtt.export.external.interfaces), the request seen by the app's client.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}

// Stand-in for the X5 browser SDK's WebResourceError (com.tencent.smtt.export.external.interfaces), holding the platform error.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }
}

// Stand-in for the X5 browser SDK's PermissionRequest (com.tencent.smtt.export.external.interfaces), the page's permission request.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);

    void deny();
}

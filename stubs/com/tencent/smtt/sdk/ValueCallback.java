// Stand-in for the X5 browser SDK's ValueCallback (com.tencent.smtt.sdk), a one-method result callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

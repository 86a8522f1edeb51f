// Stand-in for androidx.core's InputContentInfoCompat and its API 25 impl, handing on to android.view.inputmethod.InputContentInfo.
package androidx.core.view.inputmethod;

import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * Here the API 25 impl is a public field; androidx keeps it private behind an interface.
     */
    public final InputContentInfoCompatApi25Impl impl;

    public InputContentInfoCompat(InputContentInfoCompatApi25Impl impl) {
        this.impl = impl;
    }

    public static final class InputContentInfoCompatApi25Impl {
        public final InputContentInfo inputContentInfo;

        public InputContentInfoCompatApi25Impl(InputContentInfo inputContentInfo) {
            this.inputContentInfo = inputContentInfo;
        }

        public void requestPermission() {
            this.inputContentInfo.requestPermission();
        }
    }
}

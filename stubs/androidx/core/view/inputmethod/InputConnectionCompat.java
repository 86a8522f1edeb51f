// Stand-in for androidx.core's InputConnectionCompat: the commit-content listener it makes for a View, holding that View.
package androidx.core.view.inputmethod;

import android.view.View;

public final class InputConnectionCompat {
    private InputConnectionCompat() {
    }

    /**
     * Here a class that only holds a View; in androidx this is an interface with onCommitContent.
     */
    public static final class OnCommitContentListener {
        public final View view;

        public OnCommitContentListener(View view) {
            this.view = view;
        }
    }
}

// Stand-in for androidx.core's ViewCompat.performReceiveContent, handing on to View.performReceiveContent on API 31+.
package androidx.core.view;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    // Returns null when the content was consumed, else what is left.
    public static Object performReceiveContent(View view, Object payload) {
        // Unlike androidx, the result is the platform ContentInfo, not a ContentInfoCompat
        // wrapper.
        if (Build.VERSION.SDK_INT >= 31 && payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        // No compat receive-content listener exists in this app.
        return payload;
    }
}

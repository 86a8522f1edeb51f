// Stand-in for androidx.core's ViewCompat.performReceiveContent, handing on to View.performReceiveContent on API 31+.
package M;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class Q_2 {
    private Q_2() {
    }

    // Returns null when the content was consumed, else what is left.
    public static Object h(View view, Object payload) {
        if (Build.VERSION.SDK_INT >= 31 && payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        // No compat receive-content listener exists in this app.
        return payload;
    }
}

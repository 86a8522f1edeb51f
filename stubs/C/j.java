// Stand-in for core-splashscreen's SplashScreen Impl: the first frame waits while the condition holds.
package C;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class j {
    public final Activity activity;

    public j(Activity activity) {
        this.activity = activity;
    }

    // install(): the theme has no splash attributes to apply.
    public void A() {
    }

    public final void L(J.e condition) {
        View content = this.activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.b()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}

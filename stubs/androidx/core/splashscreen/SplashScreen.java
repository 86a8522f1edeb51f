// Stand-in for core-splashscreen's SplashScreen: its Impl and Impl31 make the first frame wait while the condition holds.
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashScreen {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    /**
     * Unlike core-splashscreen's Impl, install here never switches to a postSplashScreenTheme, so
     * the activity keeps the theme it started with.
     */
    public static class Impl {
        public final Activity activity;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        // The theme has no splash attributes to apply.
        public void install() {
        }

        public final void setKeepOnScreenCondition(KeepOnScreenCondition condition) {
            View content = this.activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (condition.shouldKeepOnScreen()) {
                        return false;
                    }
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    // Keeps the same pre-draw wait.
    public static final class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}

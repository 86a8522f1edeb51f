// Stand-in for core-splashscreen's Impl31, which keeps the same pre-draw wait.
package J;

import android.app.Activity;

public final class d_2 extends C.j {
    public d_2(Activity activity) {
        super(activity);
    }
}

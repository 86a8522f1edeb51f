// Stand-in for androidx.core's InputConnectionCompat commit-content listener, holding the target View.
package O0;

import android.view.View;

public final class k_2 {
    public final View a;

    public k_2(View view) {
        this.a = view;
    }
}

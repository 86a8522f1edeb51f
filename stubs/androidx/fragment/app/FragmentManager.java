// Stand-in for androidx.fragment's FragmentManager: this app adds no fragments, so nothing is pending
// and its back stack stays empty.
package androidx.fragment.app;

import app.backpress.OnBackPressedDispatcher;
import app.main.BackHandler;

public final class FragmentManager {
    // Enabled only while the back stack has entries.
    public final BackHandler onBackPressedCallback = new BackHandler(this);
    public OnBackPressedDispatcher onBackPressedDispatcher;

    public final boolean execPendingActions(boolean allowStateLoss) {
        return false;
    }

    /**
     * Always false here, while androidx pops the top back-stack entry when there is one.
     */
    public final boolean popBackStackImmediate() {
        return false;
    }
}

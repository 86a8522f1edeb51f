// Stand-in for androidx.fragment's FragmentManager: this app adds no fragments, so nothing is pending
// and its back stack stays empty.
package a0;

import app.backpress.OnBackPressedDispatcher;
import app.main.BackHandler;

public final class I_2 {
    // Enabled only while the back stack has entries.
    public final BackHandler h = new BackHandler(this);
    public OnBackPressedDispatcher g;

    // Runs pending transactions.
    public final boolean y(boolean force) {
        return false;
    }

    // Pops the back stack.
    public final boolean M() {
        return false;
    }
}

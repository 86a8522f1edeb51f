/*
 * Holds the back-press action for one of two targets, chosen by kind in the constructors. For a
 * MainActivity, the WebView goes back a page, or the activity finishes when there is no page to go
 * back to. For a FragmentManager, the back stack is popped when the manager's own callback is
 * enabled; otherwise the press goes to its dispatcher. The enabled flag, the change callback and
 * the Cancellable list are carried along but never read by handleBack.
 */
package app.main;

import androidx.fragment.app.FragmentManager;

import app.backpress.Cancellable;
import app.databinding.ActivityMainBinding;

import com.bridario.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackHandler {
    public Function0<Unit> enabledChangedCallback;
    // 0: WebView navigation of a MainActivity, 1: back stack of a fragment manager
    public int kind;
    public boolean enabled;
    public Object target;
    /**
     * The copy-on-write list lets entries be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<>();

    public BackHandler(MainActivity mainActivity) {
        // The MainActivity form starts enabled, while the FragmentManager form starts disabled.
        this(true);
        this.kind = 0;
        this.target = mainActivity;
    }

    public final void handleBack() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityMainBinding binding = mainActivity.binding;
                // binding must exist before back is handled. Otherwise the method throws.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (binding.webView.canGoBack()) {
                    ActivityMainBinding binding2 = mainActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.webView.goBack();
                    return;
                } else {
                    mainActivity.finish();
                    return;
                }
            default:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                // Pending fragment transactions run first, so the enabled check and the pop see
                // the current back stack.
                fragmentManager.execPendingActions(true);
                if (fragmentManager.onBackPressedCallback.enabled) {
                    fragmentManager.popBackStackImmediate();
                    return;
                } else {
                    // With the manager's callback disabled, the press goes back to the dispatcher,
                    // where other registered callbacks can handle it.
                    fragmentManager.onBackPressedDispatcher.handleBackPress();
                    return;
                }
        }
    }

    public BackHandler(FragmentManager fragmentManager) {
        this(false);
        this.kind = 1;
        this.target = fragmentManager;
    }

    public BackHandler(boolean enabled) {
        this.enabled = enabled;
    }
}

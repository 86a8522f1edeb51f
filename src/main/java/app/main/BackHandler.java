package app.main;

import a0.I_2;

import app.databinding.MainBinding;

import com.tencent.smtt.sdk.WebView;
import com.bridario.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackHandler {
    public e1.a_2 cancellable;
    // 0: WebView navigation of a MainActivity, 1: back stack of a fragment manager
    public int kind;
    public boolean enabled;
    public Object target;
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

    public BackHandler(MainActivity mainActivity) {
        // The activity handler starts enabled.
        this(true);
        this.kind = 0;
        this.target = mainActivity;
    }

    /**
     * Kind 0 goes back in WebView history, or finishes the activity when there is no history.
     */
    public final void handleBack() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                MainBinding binding = mainActivity.binding;
                // binding must exist before back is handled. Otherwise f1.e.g is called and the
                // method throws.
                if (binding == null) {
                    f1.e.g("binding");
                    throw null;
                }
                if (((WebView) binding.webView).canGoBack()) {
                    MainBinding binding2 = mainActivity.binding;
                    if (binding2 == null) {
                        f1.e.g("binding");
                        throw null;
                    }
                    ((WebView) binding2.webView).goBack();
                    return;
                } else {
                    mainActivity.finish();
                    return;
                }
            default:
                I_2 fragmentManager = (I_2) this.target;
                fragmentManager.y(true);
                if (fragmentManager.h.enabled) {
                    fragmentManager.M();
                    return;
                } else {
                    fragmentManager.g.c();
                    return;
                }
        }
    }

    public BackHandler(I_2 fragmentManager) {
        // The fragment-manager handler starts disabled.
        this(false);
        this.kind = 1;
        this.target = fragmentManager;
    }

    public BackHandler(boolean enabled) {
        this.enabled = enabled;
    }
}

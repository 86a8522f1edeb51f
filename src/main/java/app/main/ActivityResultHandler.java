/*
 * Serves MainActivity in two roles: as the splash-screen keep-on-screen condition, and as the
 * result callback of three launchers, told apart by kind. Kind 0 handles a camera capture. It
 * takes the pending file, URI and chooser callback off the activity and clears them. It then
 * either launches CaptureDeliveryJob in the lifecycle's coroutine scope, or deletes the file and
 * reports no result. Kind 1 starts the camera or resets capture state, depending on the permission
 * answer. Any other kind passes the parsed chooser URIs to the pending web callback.
 */
package app.main;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.bridario.app.MainActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ActivityResultHandler implements SplashScreen.KeepOnScreenCondition, ActivityResultCallback {
    // 0: camera capture result, 1: camera permission result, other: file chooser result
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    // True while nothing has loaded yet and less than 1.5 s have passed since createdAtMillis
    @Override
    public final boolean shouldKeepOnScreen() {
        MainActivity mainActivity = this.activity;
        // This turns false once pageLoaded is set, or 1500 ms after createdAtMillis.
        return !mainActivity.pageLoaded && System.currentTimeMillis() - mainActivity.createdAtMillis < 1500;
    }

    @Override
    public final void onActivityResult(Object output) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // For kinds 0 and 1, output must be a Boolean; any other type throws
                // ClassCastException.
                boolean taken = ((Boolean) output).booleanValue();
                File file = mainActivity.cameraFile;
                Uri uri = mainActivity.cameraUri;
                ValueCallback<Uri[]> chooserCallback = mainActivity.fileChooserCallback;
                // The activity fields are cleared before any delivery. A later request therefore
                // starts from empty state, while the coroutine works on the local copies.
                mainActivity.cameraFile = null;
                mainActivity.cameraUri = null;
                mainActivity.fileChooserCallback = null;
                // Only an existing, non-empty file counts as a capture. For example, false from
                // the camera or a zero-length file both go to the cleanup path below.
                if (taken && file != null && file.exists() && file.length() > 0) {
                    Lifecycle lifecycle = mainActivity.lifecycleRegistry;
                    Intrinsics.checkNotNullParameter(lifecycle, "<this>");
                    LifecycleCoroutineScopeImpl scope;
                    // Reuse the scope cached in the lifecycle, or create and register a new one
                    outer:
                    while (true) {
                        // compareAndSet installs the new scope only if no scope is stored yet. If
                        // another thread wins, the inner loop exits, the outer loop reads the
                        // winner's scope, and the new scope is dropped without register().
                        AtomicReference atomicReference = lifecycle.getInternalScopeRef();
                        scope = (LifecycleCoroutineScopeImpl) atomicReference.get();
                        if (scope != null) {
                            break;
                        }
                        CompletableJob job = SupervisorKt.SupervisorJob(null);
                        // SupervisorJob keeps one failing child from cancelling the whole scope.
                        // The immediate main dispatcher runs work at once when already on the main
                        // thread.
                        CoroutineContext context = job.plus(Dispatchers.getMain().getImmediate());
                        scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
                        do {
                            if (atomicReference.compareAndSet(null, scope)) {
                                // register() ties the scope to the lifecycle, so the scope is
                                // cancelled when the lifecycle is destroyed.
                                scope.register();
                                break outer;
                            }
                        } while (atomicReference.get() == null);
                    }
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CaptureDeliveryJob(chooserCallback, uri, file, mainActivity, null));
                    return;
                }
                if (file != null) {
                    file.delete();
                }
                // When no web callback is pending, the null result goes to deliverCapturedPhoto
                // instead.
                if (chooserCallback != null) {
                    chooserCallback.onReceiveValue(null);
                    return;
                } else {
                    mainActivity.deliverCapturedPhoto(null);
                    return;
                }
            case 1:
                boolean granted = ((Boolean) output).booleanValue();
                if (granted) {
                    mainActivity.launchCamera();
                    return;
                } else {
                    mainActivity.resetCameraCapture();
                    return;
                }
            default:
                ActivityResult result = (ActivityResult) output;
                Intrinsics.checkNotNullParameter(result, "result");
                ValueCallback<Uri[]> pendingCallback = mainActivity.fileChooserCallback;
                // The field is cleared first, so this result is handed on once and a later chooser
                // request starts without a stale callback.
                mainActivity.fileChooserCallback = null;
                // The callback receives whatever parseResult returns, including null.
                Uri[] uris = WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data);
                if (pendingCallback != null) {
                    pendingCallback.onReceiveValue(uris);
                    return;
                }
                return;
        }
    }
}

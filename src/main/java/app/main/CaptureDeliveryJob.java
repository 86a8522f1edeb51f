/*
 * Runs as a coroutine state machine. With label 0 it moves the downscale onto the IO dispatcher
 * and may suspend; resumed with label 1, it continues. Either way, delivery then runs back in the
 * coroutine's own context.
 */
package app.main;

import android.net.Uri;

import com.bridario.app.MainActivity;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Downscales a captured photo off the main thread, then hands it to the file chooser, or to the
 * page when no chooser waits.
 */
public final class CaptureDeliveryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ValueCallback<Uri[]> callback;
    public final Uri uri;
    public final File file;
    public final MainActivity activity;

    public CaptureDeliveryJob(ValueCallback<Uri[]> callback, Uri uri, File file, MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.uri = uri;
        this.file = file;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CaptureDeliveryJob(this.callback, this.uri, this.file, this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CaptureDeliveryJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // withContext returns this marker when it suspends; the job returns it too and is later
        // resumed through invokeSuspend with label 1.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(resumeResult);
                // The label is set before the call so that a resume lands in case 1 and does not
                // run the downscale twice.
                this.label = 1;
                if (BuildersKt.withContext(Dispatchers.getIO(), new DownscaleImageJob(this.activity, this.file, null), this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed downscale is rethrown here, so delivery is skipped entirely.
                ResultKt.throwOnFailure(resumeResult);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Back on the main thread: the chooser gets the content URI, otherwise the page gets the bytes.
        if (this.callback != null) {
            this.callback.onReceiveValue(new Uri[]{this.uri});
        } else {
            this.activity.deliverCapturedPhoto(this.file);
        }
        return Unit.INSTANCE;
    }
}

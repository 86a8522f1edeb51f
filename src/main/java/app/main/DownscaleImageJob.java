/*
 * Coroutine body, built as a Kotlin SuspendLambda, that downscales a captured image file for
 * MainActivity through compressImageFile. create copies the activity and file into a fresh
 * instance for each start, and invoke runs that instance at once with Unit. invokeSuspend has no
 * suspension point. It catches any Throwable and hands it back as a Result failure instead of
 * throwing.
 */
package app.main;

import android.util.Log;

import com.bridario.app.MainActivity;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DownscaleImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MainActivity activity;
    public final File file;

    public DownscaleImageJob(MainActivity mainActivity, File file, Continuation completion) {
        // The arity of 2 matches Function2: the scope value plus the completion.
        super(2, completion);
        this.activity = mainActivity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        DownscaleImageJob downscaleImageJob = new DownscaleImageJob(this.activity, this.file, completion);
        downscaleImageJob.value = value;
        return downscaleImageJob;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DownscaleImageJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // This rethrows only if the job is resumed with a failure; the first run receives Unit
        // from invoke.
        ResultKt.throwOnFailure(resumeResult);
        MainActivity mainActivity = this.activity;
        File file = this.file;
        Object result;
        try {
            // A null file throws here and is caught below like any other failure.
            Intrinsics.checkNotNull(file);
            MainActivity.compressImageFile(mainActivity, file);
            result = Unit.INSTANCE;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // A failed downscale is only logged; the original file is kept
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            Log.w("MainActivity", "downscale failed, delivering original", failure);
        }
        // The job returns normally in both cases, with the outcome as a Result value (Unit or a failure).
        return result;
    }
}

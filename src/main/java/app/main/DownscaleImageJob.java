package app.main;

import android.util.Log;

import com.bridario.app.MainActivity;

import e1.p_2;

import java.io.File;

import n1.m_2;

public final class DownscaleImageJob extends Y0.e implements p_2 {
    public Object value;
    public final MainActivity activity;
    public final File file;

    public DownscaleImageJob(MainActivity mainActivity, File file, W0.d_2 completion) {
        super(completion);
        this.activity = mainActivity;
        this.file = file;
    }

    @Override
    public final W0.d_2 d(W0.d_2 completion, Object obj) {
        // Each start uses a new instance holding its own completion and scope.
        DownscaleImageJob downscaleImageJob = new DownscaleImageJob(this.activity, this.file, completion);
        downscaleImageJob.value = obj;
        return downscaleImageJob;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        m_2 scope = (m_2) obj;
        return ((DownscaleImageJob) d((W0.d_2) obj2, scope)).j(U0.g_2.c);
    }

    @Override
    public final Object j(Object obj) {
        U.e.O(obj);
        m_2 scope = (m_2) this.value;
        MainActivity mainActivity = this.activity;
        File file = this.file;
        Object result;
        try {
            f1.e.b(file);
            MainActivity.compressImageFile(mainActivity, file);
            result = U0.g_2.c;
        } catch (Throwable th) {
            // Any Throwable is caught and kept as the result, not only I/O errors.
            result = U.e.k(th);
        }
        // A failed downscale is only logged; the original file is kept
        Throwable failure = U0.e.a(result);
        if (failure != null) {
            Log.w("MainActivity", "downscale failed, delivering original", failure);
        }
        // The job returns normally in both cases, with the outcome wrapped in U0.e.
        return new U0.e(result);
    }
}

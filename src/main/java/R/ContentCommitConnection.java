package R;

import D.h_2;

import M.Q_2;
import M.c_2;
import M.d_2;

import O0.k_2;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final k_2 callback;

    public ContentCommitConnection(InputConnection inputConnection, k_2 callback) {
        // Passing false makes the wrapper immutable: the wrapped connection cannot be replaced
        // later.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        c_2 builder;
        Bundle extras;
        h_2 inputContentInfoCompat = inputContentInfo == null ? null : new h_2(8, new h_2(inputContentInfo));
        k_2 callback = this.callback;
        // Throws NullPointerException when no callback was given.
        callback.getClass();
        // Flag 1: the IME asks for read permission on the content URI
        if ((flags & 1) != 0) {
            try {
                ((h_2) inputContentInfoCompat.b).z();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the permission, the content goes to the wrapped connection unchanged.
                return super.commitContent(inputContentInfo, flags, opts);
            }
            InputContentInfo inputContentInfo2 = (InputContentInfo) ((h_2) inputContentInfoCompat.b).b;
            if (opts == null) {
                // The caller's opts are copied, not modified, before the content info is added.
                extras = new Bundle();
            } else {
                extras = new Bundle(opts);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
        } else {
            extras = opts;
        }
        ClipData clipData = new ClipData(((InputContentInfo) ((h_2) inputContentInfoCompat.b).b).getDescription(), new ClipData.Item(((InputContentInfo) ((h_2) inputContentInfoCompat.b).b).getContentUri()));
        // Both builders get the same clip and the value 2. Only the builder type depends on SDK
        // 31.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new h_2(clipData, 2);
        } else {
            d_2 contentInfoBuilderImpl = new d_2();
            contentInfoBuilderImpl.b = clipData;
            contentInfoBuilderImpl.c = 2;
            builder = contentInfoBuilderImpl;
        }
        builder.p(((InputContentInfo) ((h_2) inputContentInfoCompat.b).b).getLinkUri());
        builder.n(extras);
        // A null result from Q_2.h counts as consumed. Any other result sends the original
        // arguments to the wrapped connection.
        if (Q_2.h((View) callback.a, builder.f()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}

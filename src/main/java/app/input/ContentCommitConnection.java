/*
 * Wraps an InputConnection so that rich content committed by an input method, such as an image
 * URI, becomes a ContentInfoCompat and is offered to a view through
 * ViewCompat.performReceiveContent. commitContent wraps the platform info and asks for read
 * permission when the flags request it, saving the info in the extras. It then builds a one-item
 * clip from the content URI. When permission fails or the view does not consume the content, the
 * call falls through to the wrapped connection with its original arguments.
 */
package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener callback;

    public ContentCommitConnection(InputConnection inputConnection, InputConnectionCompat.OnCommitContentListener callback) {
        // Passing false makes the wrapper non-mutable, so setTarget cannot replace the wrapped
        // connection later.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoCompat.BuilderCompat builder;
        Bundle extras;
        InputContentInfoCompat inputContentInfoCompat = inputContentInfo == null ? null
                : new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoCompatApi25Impl(inputContentInfo));
        InputConnectionCompat.OnCommitContentListener callback = this.callback;
        // getClass() serves only as a null check: a null listener throws NullPointerException
        // here, before any work is done.
        callback.getClass();
        // The IME asks for read permission on the content URI
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // On a failed permission request the content never reaches the view. The wrapped
                // connection gets the unchanged arguments instead.
                return super.commitContent(inputContentInfo, flags, opts);
            }
            InputContentInfo inputContentInfo2 = inputContentInfoCompat.impl.inputContentInfo;
            if (opts == null) {
                extras = new Bundle();
            } else {
                // The caller's options are copied, so the added key does not change the Bundle
                // passed in. That untouched opts is also what the fallback passes on.
                extras = new Bundle(opts);
            }
            // The InputContentInfo is stored under this key only on the permission path. Without
            // the grant flag, the caller's opts become the extras unchanged.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
        } else {
            extras = opts;
        }
        ClipData clipData = new ClipData(inputContentInfoCompat.impl.inputContentInfo.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.inputContentInfo.getContentUri()));
        // Both builders get the same clip and source. Only the builder type depends on SDK 31.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            ContentInfoCompat.BuilderCompatImpl contentInfoBuilderImpl = new ContentInfoCompat.BuilderCompatImpl();
            contentInfoBuilderImpl.clip = clipData;
            contentInfoBuilderImpl.source = ContentInfo.SOURCE_INPUT_METHOD;
            builder = contentInfoBuilderImpl;
        }
        // The link URI travels alongside the clip and may be null.
        builder.setLinkUri(inputContentInfoCompat.impl.inputContentInfo.getLinkUri());
        builder.setExtras(extras);
        // A null result from performReceiveContent counts as consumed. Any other result sends the
        // original arguments to the wrapped connection.
        if (ViewCompat.performReceiveContent(callback.view, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}

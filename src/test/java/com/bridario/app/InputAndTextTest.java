/*
 * Exercises two text-entry helpers on a fully started activity under Robolectric. The first test
 * commits keyboard content through a ContentCommitConnection that wraps a BaseInputConnection. The
 * content must reach the view's receive-content listener as a ContentInfo carrying the uri, the
 * link uri and the original InputContentInfo, and it must be refused when the view has no
 * listener. The second test wraps a context with a theme overlay read from attributes and checks
 * that wrapping never repeats. It then resolves a line height from a text appearance, where the
 * platform attribute beats the app's own.
 */
package com.bridario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.inputmethod.InputConnectionCompat;

import app.input.ContentCommitConnection;
import app.theme.ThemeOverlayHelper;
import app.widget.LineHeightTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputAndTextTest {
    @Test
    public void committedContentReachesReceiveListenerElseWrappedConnection() {
        MainActivity activity = Pages.start();
        View view = new View(activity);
        List<ContentInfo> received = new ArrayList<>();
        view.setOnReceiveContentListener(new String[]{"image/*"}, (target, payload) -> {
            received.add(payload);
            // Returning null tells the view the whole payload was consumed, so none of it is left
            // over for any fallback.
            return null;
        });
        InputContentInfo info = new InputContentInfo(Uri.parse("content://keyboard/gif/1"),
                new ClipDescription("gif", new String[]{"image/gif"}), Uri.parse("https://gifs.example/1"));

        // true is expected here because the listener above takes the payload.
        assertTrue(new ContentCommitConnection(new BaseInputConnection(view, false), new InputConnectionCompat.OnCommitContentListener(view)).commitContent(info, 1, null));
        assertEquals(Uri.parse("content://keyboard/gif/1"), received.get(0).getClip().getItemAt(0).getUri());
        assertEquals(Uri.parse("https://gifs.example/1"), received.get(0).getLinkUri());
        // assertSame, not assertEquals: the very InputContentInfo object must travel in the extras
        // under this key, not a copy or a rebuilt one.
        assertSame(info, received.get(0).getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        // This view has no receive-content listener, so the commit is expected to reach the
        // wrapped BaseInputConnection, whose commitContent returns false.
        View plain = new View(activity);
        assertFalse(new ContentCommitConnection(new BaseInputConnection(plain, false), new InputConnectionCompat.OnCommitContentListener(plain)).commitContent(info, 0, null));
    }

    @Test
    public void themeOverlayWrapsOnceAndLineHeightResolvesFromAppearance() {
        MainActivity activity = Pages.start();
        AttributeSet overlay = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme").build();
        Context wrapped = ThemeOverlayHelper.wrapWithThemeOverlay(activity, overlay, 0, 0);
        // themeResource is the public field of the appcompat ContextThemeWrapper stub, so this
        // cast and read show the overlay came back as that wrapper holding the AppTheme style.
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).themeResource);
        // Passing an already wrapped context gives the same object back, so a second call cannot
        // stack a second overlay.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithThemeOverlay(wrapped, overlay, 0, 0));
        // With no materialThemeOverlay attribute in the set, the original context comes back
        // unwrapped.
        assertSame(activity, ThemeOverlayHelper.wrapWithThemeOverlay(activity, Robolectric.buildAttributeSet().build(), 0, 0));

        // Three sets in turn: both the platform and the app lineHeight, only the app one, and
        // neither.
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.lineHeight, "30px").addAttribute(R.attr.lineHeight, "40px").build();
        AttributeSet appOnly = Robolectric.buildAttributeSet().addAttribute(R.attr.lineHeight, "40px").build();
        int[] sizes = new int[3];
        AttributeSet[] sets = {both, appOnly, Robolectric.buildAttributeSet().build()};
        for (int i = 0; i < 3; i++) {
            TypedArray array = activity.obtainStyledAttributes(sets[i], R.styleable.MaterialTextAppearance);
            // The platform index goes first. With both set, 30px from android:lineHeight wins over
            // the app's 40px, the app value alone gives 40, and with neither set the result is -1.
            sizes[i] = LineHeightTextView.resolveDimensionPixelSize(activity, array,
                    R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            // TypedArrays are pooled, so each one is recycled once it has been read.
            array.recycle();
        }
        assertEquals(30, sizes[0]);
        assertEquals(40, sizes[1]);
        assertEquals(-1, sizes[2]);
    }
}

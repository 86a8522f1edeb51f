// Stand-in for merged AndroidX classes: InputContentInfoCompat (and its platform impl) and the API 31 ContentInfoCompat builder, handing on to android.view.inputmethod.InputContentInfo and android.view.ContentInfo.Builder.
package D;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

public final class h_2 implements M.c_2 {
    // 0: InputContentInfo impl, 8: InputContentInfoCompat, 1: ContentInfo builder.
    public final int a;
    public final Object b;

    public h_2(InputContentInfo info) {
        this.a = 0;
        this.b = info;
    }

    public h_2(int kind, Object impl) {
        this.a = kind;
        this.b = impl;
    }

    public h_2(ClipData clip, int source) {
        this.a = 1;
        this.b = new ContentInfo.Builder(clip, source);
    }

    // requestPermission
    public void z() {
        ((InputContentInfo) b).requestPermission();
    }

    @Override
    public void p(Uri linkUri) {
        ((ContentInfo.Builder) b).setLinkUri(linkUri);
    }

    @Override
    public void n(Bundle extras) {
        ((ContentInfo.Builder) b).setExtras(extras);
    }

    @Override
    public Object f() {
        return ((ContentInfo.Builder) b).build();
    }
}

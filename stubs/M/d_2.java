// Stand-in for androidx.core's ContentInfoCompat.BuilderCompatImpl (pre-API 31); the builder is its own payload.
package M;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class d_2 implements c_2 {
    public ClipData b;
    public int c;
    public Uri d;
    public Bundle e;

    @Override
    public void p(Uri linkUri) {
        this.d = linkUri;
    }

    @Override
    public void n(Bundle extras) {
        this.e = extras;
    }

    @Override
    public Object f() {
        return this;
    }
}

// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat.
package M;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    void p(Uri linkUri);

    void n(Bundle extras);

    // build
    Object f();
}

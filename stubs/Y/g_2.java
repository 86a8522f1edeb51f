// Stand-in for androidx.exifinterface's ExifInterface, handing on to android.media.ExifInterface.
package Y;

import java.io.IOException;
import java.nio.ByteOrder;

public final class g_2 {
    // The platform does not expose the file's byte order; a fixed value is passed back to c_2.e.
    public final ByteOrder f = ByteOrder.BIG_ENDIAN;
    private final android.media.ExifInterface exif;

    public g_2(String path) throws IOException {
        this.exif = new android.media.ExifInterface(path);
    }

    public c_2 c(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new c_2(value);
    }
}

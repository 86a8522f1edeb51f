// Stand-in for androidx.exifinterface's ExifInterface and its ExifAttribute, handing on to android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.nio.ByteOrder;

public final class ExifInterface {
    // The platform does not expose the file's byte order; a fixed value is passed back to getIntValue.
    public final ByteOrder exifByteOrder = ByteOrder.BIG_ENDIAN;
    private final android.media.ExifInterface exif;

    public ExifInterface(String path) throws IOException {
        this.exif = new android.media.ExifInterface(path);
    }

    public ExifAttribute getExifAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new ExifAttribute(value);
    }

    // Holds the platform's string value.
    public static final class ExifAttribute {
        private final String value;

        ExifAttribute(String value) {
            this.value = value;
        }

        // Throws NumberFormatException when the value is not an int.
        public int getIntValue(ByteOrder byteOrder) {
            // The byteOrder argument is ignored here, while androidx decodes the attribute's raw
            // bytes with it.
            return Integer.parseInt(value.trim());
        }
    }
}

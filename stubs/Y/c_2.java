// Stand-in for androidx.exifinterface's ExifInterface.ExifAttribute, holding the platform's string value.
package Y;

import java.nio.ByteOrder;

public final class c_2 {
    private final String value;

    c_2(String value) {
        this.value = value;
    }

    // Throws NumberFormatException when the value is not an int.
    public int e(ByteOrder order) {
        return Integer.parseInt(value.trim());
    }
}

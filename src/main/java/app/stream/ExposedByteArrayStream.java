/*
 * ByteArrayOutputStream whose internal buffer can be read without copying. Only the first size()
 * bytes are written data; the rest is spare capacity.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
   public final byte[] getBuffer() {
      byte[] buffer = this.buf;
      Intrinsics.checkNotNullExpressionValue(buffer, "buf");
      return buffer;
   }

   public ExposedByteArrayStream(int size) {
      super(size);
   }
}

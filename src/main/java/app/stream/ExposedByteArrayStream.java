package app.stream;

import f1.e;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
   /**
    * Returns the internal buffer itself, not a copy. Only the first size() bytes are valid.
    */
   public final byte[] getBuffer() {
      byte[] buffer = this.buf;
      e.d(buffer, "buf");
      return buffer;
   }

   public ExposedByteArrayStream(int size) {
      super(size);
   }
}

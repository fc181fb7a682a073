package app.core;

import java.nio.ByteBuffer;

public final class ByteTable extends BufferVector {

  /**
   * The width of 8 given to reset must match the 8-byte getLong used on reads.
   */
  public ByteTable setLongField(int offset, ByteBuffer value) {
    // each element is an 8-byte long
    reset(offset, 8, value);
    return this;
  }

  /** @return the long stored at element {@code offset}. */
  public long getLongField(int offset) {
    return buffer.getLong(element(offset));
  }
}

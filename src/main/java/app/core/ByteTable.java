package app.core;

import java.nio.ByteBuffer;

public final class ByteTable extends BufferVector {

  /**
   * The width of 8 given to reset must match the 8-byte getLong used on reads.
   */
  public ByteTable assign(int vector, ByteBuffer buffer) {
    // each element is an 8-byte long
    reset(vector, 8, buffer);
    return this;
  }

  /** @return the long stored at element {@code j}. */
  public long get(int j) {
    return buffer.getLong(element(j));
  }
}

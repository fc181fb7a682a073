/*
 * Addresses element j of a vector at vector + j * elementSize inside the buffer set by reset.
 */
package app.core;

import java.nio.ByteBuffer;

/** A vector of fixed-size elements that starts at a given position of a buffer. */
public class BufferVector {

  private int vector;
  private int elementSize;
  protected ByteBuffer buffer;

  /** Points at a new vector; a null buffer clears the position and element size too. */
  protected void reset(int vector, int elementSize, ByteBuffer buffer) {
    this.buffer = buffer;
    if (buffer != null) {
      this.vector = vector;
      this.elementSize = elementSize;
    } else {
      this.vector = 0;
      this.elementSize = 0;
    }
  }

  /** @return the buffer position of element {@code j}. */
  protected int element(int j) {
    // With vector 100 and element size 8, element 3 is at 124. After a null reset every index maps
    // to 0, and no bound is checked.
    return vector + j * elementSize;
  }
}

package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

/** An {@link OutputStream} that pools the byte array used as a buffer. */
public final class PooledBufferedOutputStream extends OutputStream {

  @NonNull private final OutputStream out;
  private ArrayPool byteArrayPool;
  private byte[] buffer;
  private int count;

  public PooledBufferedOutputStream(@NonNull OutputStream out, @NonNull ArrayPool byteArrayPool) {
    // The default buffer is 65536 bytes, borrowed from the pool.
    this(out, byteArrayPool, ArrayPool.STANDARD_BUFFER_SIZE_BYTES);
  }

  @VisibleForTesting
  PooledBufferedOutputStream(
      @NonNull OutputStream out, ArrayPool byteArrayPool, int bufferSize) {
    this.out = out;
    this.byteArrayPool = byteArrayPool;
    // The buffer belongs to the pool and goes back only through release() during close().
    this.buffer = byteArrayPool.get(bufferSize, byte[].class);
  }

  @Override
	public void write(@NonNull byte[] buffer) throws IOException {
    write(buffer, 0 /*offset*/, buffer.length /*length*/);
  }

  @Override
	public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
    // A zero length still runs the loop once and copies nothing.
    int inBufferPos = 0;
    do {
      // Example: buffer 8, count 3, length 10. First pass copies 5 and flushes. The second pass
      // copies the remaining 5.
      int copySize = Math.min(length - inBufferPos, this.buffer.length - count);
      // If we have no bytes in our buffer left and we're being asked to write at least a full
      // buffer's worth at one time, we can just write directly without buffering.
      if (count == 0 && copySize >= this.buffer.length) {
        out.write(buffer, offset + inBufferPos, length - inBufferPos);
        return;
      }
      System.arraycopy(buffer, inBufferPos + offset, this.buffer, count, copySize);
      count += copySize;
      inBufferPos += copySize;
      maybeFlushBuffer();
    } while (inBufferPos < length);
  }

  @Override
	public void write(int oneByte) throws IOException {
    // Never overflows, because every write flushes as soon as count reaches buffer.length.
    buffer[count++] = (byte) oneByte;
    maybeFlushBuffer();
  }

  @Override
	public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
	public void close() throws IOException {
    try {
      // Losing data written to a BufferedOuputStream is silly, so make sure we try to flush here.
      flush();
    } finally {
      out.close();
    }
    // After this, buffer is null and the stream must not be written again.
    release();
  }

  private void maybeFlushBuffer() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0 /*offset*/, count);
      count = 0;
    }
  }

  private void release() {
    if (buffer != null) {
      byteArrayPool.put(buffer);
      buffer = null;
    }
  }
}

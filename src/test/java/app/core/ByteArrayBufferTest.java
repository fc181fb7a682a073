/*
 * Checks that ByteArrayBuffer grows past its starting size of 4 when bytes are copied from an
 * offset and an int is appended.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteArrayBufferTest {

    @Test
    public void growsForBytesCopiedFromAnOffsetAndReadsLittleEndian() {
        ByteArrayBuffer buffer = new ByteArrayBuffer(4);
        buffer.writeBytes(new byte[] {9, 9, 1, 2, 3, 4, 5}, 2, 5);
        buffer.writeInt(-2);

        // Five copied bytes plus a four-byte int give 9, and index 4 holds the last copied byte,
        // 5.
        assertEquals(9, buffer.getLength());
        assertEquals(5, buffer.get(4));
        assertEquals(-2, buffer.getInt(5));
    }
}

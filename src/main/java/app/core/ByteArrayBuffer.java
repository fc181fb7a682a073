/*
 * Serializes primitive values into a growable byte array, with each multi-byte value laid out low
 * byte first. Every set and put method writes at an explicit index and first grows the array
 * through ensureCapacity. Each write method does the same at the internal cursor and then advances
 * the cursor by the value's width. Get methods read at an index without growing anything, and
 * getLength reports the cursor rather than the array size.
 */
package app.core;

import java.util.Arrays;

// Growable byte buffer storing multi-byte values in little-endian order
public class ByteArrayBuffer implements BinaryBuffer {

    /**
     * Backing array; ensureCapacity replaces it with a larger copy, so a reference obtained
     * earlier from toByteArray() will not see later writes.
     */
    private byte[] data;

    /**
     * Cursor used by the write methods; the set and put methods leave it untouched.
     */
    private int position;

    public ByteArrayBuffer() {
        // Starts with a 10-byte array, which grows on demand.
        this(10);
    }

    @Override
    public void putBytes(int position, byte[] data, int offset, int count) {
        // Grows to cover the last copied byte; the parameter named data is the source and
        // this.data is the destination.
        ensureCapacity(position + count);
        System.arraycopy(data, offset, this.data, position, count);
    }

    @Override
    public void putShort(int position, short value) {
        ensureCapacity(position + 2);
        // Low byte goes at position and high byte at position + 1, so 0x1234 is stored as 0x34
        // then 0x12.
        data[position] = (byte) (value & 0xff);
        data[position + 1] = (byte) ((value >> 8) & 0xff);
    }

    @Override
    public void writeByte(byte value) {
        putByte(position, value);
        position += 1;
    }

    @Override
    public void writeFloat(float value) {
        setFloat(position, value);
        position += 4;
    }

    @Override
    public void writeLong(long value) {
        setLong(position, value);
        position += 8;
    }

    @Override
    public boolean ensureCapacity(int size) {
        // Grows only when the array is not strictly larger than size, so a request equal to the
        // current length still grows it; the method returns true in every case.
        if (data.length > size) {
            return true;
        }
        // Grows by half the current length, so a 10-byte array asked for 12 becomes 15, while one
        // asked for 40 becomes 40.
        int newSize = data.length + (data.length >> 1);
        // grow at least to the requested size
        newSize = Math.max(newSize, size);
        this.data = Arrays.copyOf(data, newSize);
        return true;
    }

    @Override
    public void putByte(int position, byte value) {
        ensureCapacity(position + 1);
        this.data[position] = value;
    }

    @Override
    public void writeInt(int value) {
        setInt(position, value);
        position += 4;
    }

    @Override
    public void writeBoolean(boolean value) {
        setBoolean(position, value);
        position += 1;
    }

    @Override
    public void writeDouble(double value) {
        setDouble(position, value);
        position += 8;
    }

    @Override
    public void setDouble(int position, double value) {
        ensureCapacity(position + 8);
        // The int cast keeps the low 32 bits of the raw bit pattern, and those are stored first;
        // the cast after the 32-bit shift takes the high half.
        int intBits = (int) Double.doubleToRawLongBits(value);
        data[position++] = (byte) (intBits & 0xff);
        data[position++] = (byte) ((intBits >> 8) & 0xff);
        data[position++] = (byte) ((intBits >> 16) & 0xff);
        data[position++] = (byte) ((intBits >> 24) & 0xff);
        intBits = (int) (Double.doubleToRawLongBits(value) >> 32);
        data[position++] = (byte) (intBits & 0xff);
        data[position++] = (byte) ((intBits >> 8) & 0xff);
        data[position++] = (byte) ((intBits >> 16) & 0xff);
        data[position] = (byte) ((intBits >> 24) & 0xff);
    }

    @Override
    public String readString(int offset, int length) {
        return StringUtils.fromBytes(this.data, offset, length);
    }

    @Override
    public byte get(int position) {
        // There is no capacity check: an index past the array throws
        // ArrayIndexOutOfBoundsException, and one past the cursor but inside the array returns
        // whatever the array holds there.
        return this.data[position];
    }

    public ByteArrayBuffer(int size) {
        this(new byte[size]);
    }

    @Override
    public boolean getBoolean(int position) {
        return data[position] != 0;
    }

    @Override
    public int getWriteOffset() {
        return position;
    }

    @Override
    public double getDouble(int position) {
        return Double.longBitsToDouble(getLong(position));
    }

    @Override
    public float getFloat(int position) {
        return Float.intBitsToFloat(getInt(position));
    }

    @Override
    public int getInt(int position) {
        // Only the lower three bytes are masked with 0xff, which stops sign extension; the top
        // byte stays signed so it carries the sign. Bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        return (data[position + 3] << 24)
                | ((data[position + 2] & 0xff) << 16)
                | ((data[position + 1] & 0xff) << 8)
                | (data[position] & 0xff);
    }

    @Override
    public long getLong(int position) {
        // Same scheme as getInt over eight bytes: each byte is widened to long, masked and
        // shifted, and the last one is shifted by 56 without a mask so it supplies the sign.
        return (
                (long) (data[position++] & 0xff)
                        | (((long) data[position++] & 0xff) << 8)
                        | (((long) data[position++] & 0xff) << 16)
                        | (((long) data[position++] & 0xff) << 24)
                        | (((long) data[position++] & 0xff) << 32)
                        | (((long) data[position++] & 0xff) << 40)
                        | (((long) data[position++] & 0xff) << 48)
                        | ((long) data[position] << 56)
        );
    }

    @Override
    public short getShort(int position) {
        // The high byte is left unmasked so a value such as 0xFF 0xFF reads back as -1.
        return (short) ((data[position + 1] << 8) | (data[position] & 0xff));
    }

    public ByteArrayBuffer(byte[] data) {
        // Wraps the given array without copying, so writes through this buffer change it until the
        // first growth replaces it.
        this.data = data;
        this.position = 0;
    }

    public ByteArrayBuffer(byte[] data, int position) {
        this.data = data;
        // Starts the cursor at position, so the write methods append after content already in the
        // array.
        this.position = position;
    }

    @Override
    public byte[] toByteArray() {
        // Returns the live backing array, including any spare capacity past getLength().
        return data;
    }

    @Override
    public void setBoolean(int position, boolean value) {
        // Stores 1 for true and 0 for false; getBoolean treats any nonzero byte as true.
        this.putByte(position, value ? (byte) 1 : (byte) 0);
    }

    @Override
    public int getLength() {
        return this.position;
    }

    @Override
    public void setFloat(int position, float value) {
        ensureCapacity(position + 4);
        // Raw bits keep NaN payloads unchanged, unlike floatToIntBits, so getFloat returns the
        // identical bit pattern.
        int intBits = Float.floatToRawIntBits(value);
        data[position++] = (byte) (intBits & 0xff);
        data[position++] = (byte) ((intBits >> 8) & 0xff);
        data[position++] = (byte) ((intBits >> 16) & 0xff);
        data[position] = (byte) ((intBits >> 24) & 0xff);
    }

    @Override
    public void setInt(int position, int value) {
        ensureCapacity(position + 4);
        data[position++] = (byte) (value & 0xff);
        data[position++] = (byte) ((value >> 8) & 0xff);
        data[position++] = (byte) ((value >> 16) & 0xff);
        data[position] = (byte) ((value >> 24) & 0xff);
    }

    @Override
    public void setLong(int position, long value) {
        ensureCapacity(position + 8);
        // Splits value into its low and high 32-bit halves and stores the low half first, matching
        // the byte order getLong reads.
        int intBits = (int) value;
        data[position++] = (byte) (intBits & 0xff);
        data[position++] = (byte) ((intBits >> 8) & 0xff);
        data[position++] = (byte) ((intBits >> 16) & 0xff);
        data[position++] = (byte) ((intBits >> 24) & 0xff);
        intBits = (int) (value >> 32);
        data[position++] = (byte) (intBits & 0xff);
        data[position++] = (byte) ((intBits >> 8) & 0xff);
        data[position++] = (byte) ((intBits >> 16) & 0xff);
        data[position] = (byte) ((intBits >> 24) & 0xff);
    }

    @Override
    public void writeBytes(byte[] data, int offset, int count) {
        putBytes(position, data, offset, count);
        // The cursor advances by count after the copy, so consecutive writeBytes calls place their
        // bytes contiguously.
        position += count;
    }

    @Override
    public void writeShort(short value) {
        putShort(position, value);
        position += 2;
    }
}

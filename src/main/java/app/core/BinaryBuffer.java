/*
 * Declares a byte buffer with two ways of access: get, put and set calls at a given absolute
 * position, and write calls that append. toByteArray and getLength expose the contents, and
 * readString takes an offset and a length.
 */
package app.core;

/**
 * A byte buffer that is read and written at absolute positions (put*, set*, get*) or appended at
 * its write cursor (write*).
 */
public interface BinaryBuffer {
    void putBytes(int position, byte[] data, int offset, int count);
    void putShort(int position, short value);
    void writeByte(byte value);
    void writeFloat(float value);
    void writeLong(long value);
    boolean ensureCapacity(int size);
    void putByte(int position, byte value);
    void writeInt(int value);
    void writeBoolean(boolean value);
    void writeDouble(double value);
    void setDouble(int position, double value);
    String readString(int offset, int length);
    byte get(int position);
    boolean getBoolean(int position);
    int getWriteOffset();
    double getDouble(int position);
    float getFloat(int position);
    int getInt(int position);
    long getLong(int position);
    short getShort(int position);
    byte[] toByteArray();
    void setBoolean(int position, boolean value);
    int getLength();
    void setFloat(int position, float value);
    void setInt(int position, int value);
    void setLong(int position, long value);
    void writeBytes(byte[] data, int offset, int count);
    void writeShort(short value);
}

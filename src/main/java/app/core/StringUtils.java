/*
 * Non-instantiable helper that decodes a byte range as UTF-8, replacing malformed sequences
 * instead of throwing.
 */
package app.core;

import java.nio.charset.StandardCharsets;

final class StringUtils {
    private StringUtils() {
    }

    /** Decodes {@code length} bytes from {@code offset} as UTF-8. */
    static String fromBytes(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }
}

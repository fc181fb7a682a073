/*
 * Immutable byte form of a name plus a set of fingerprints. create writes it with
 * DataOutputStream, and deserialize wraps bytes kept elsewhere. Equality and hashing compare the
 * bytes, so the same name and fingerprints given in any order make equal tokens.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bytes of a Token: the package name, then the count of signature fingerprints and each
 * fingerprint (length and bytes), sorted so the same set always gives the same bytes.
 */
final class TokenContents {
    @NonNull
    private final byte[] contents;

    private TokenContents(@NonNull byte[] contents) {
        this.contents = contents;
    }

    static TokenContents create(String name, List<byte[]> fingerprints) throws IOException {
        List<byte[]> sorted = new ArrayList<>(fingerprints);
        // Ordered by Arrays.toString text, which is fixed but not numeric, so [10] sorts before
        // [9].
        Collections.sort(sorted, (a, b) -> Arrays.toString(a).compareTo(Arrays.toString(b)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // writeUTF writes modified UTF-8 behind a two-byte length, so a name over 65535 encoded
        // bytes throws UTFDataFormatException.
        out.writeUTF(name);
        out.writeInt(sorted.size());
        for (byte[] fingerprint : sorted) {
            out.writeInt(fingerprint.length);
            out.write(fingerprint);
        }
        out.flush();
        return new TokenContents(bytes.toByteArray());
    }

    static TokenContents deserialize(byte[] serialized) {
        // Both directions copy the array, so callers never share the stored bytes.
        return new TokenContents(serialized.clone());
    }

    byte[] serialize() {
        return contents.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TokenContents && Arrays.equals(contents, ((TokenContents) o).contents);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(contents);
    }
}

/*
 * Hashes text as the decimal string of String.hashCode; null text throws.
 */
package app.core;

public class StringHasher implements Hasher {
    @Override
    public String hash(String text) {
        return String.valueOf(text.hashCode());
    }
}

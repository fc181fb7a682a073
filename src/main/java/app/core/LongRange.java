/*
 * Immutable pair of long bounds, start and end, fixed at construction.
 */
package app.core;

final class LongRange {
    public final long start;
    public final long end;

    public LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}

/*
 * Immutable: four ints fixed at construction and read straight from public final fields. The class
 * and constructor are package-private, so only app.core code creates one.
 */
package app.core;

/** Default sample values of a track, as given by its trex box. */
final class SampleDefaults {

    public final int sampleDescriptionIndex;
    public final int duration;
    public final int size;
    public final int flags;

    SampleDefaults(int sampleDescriptionIndex, int duration, int size, int flags) {
        this.sampleDescriptionIndex = sampleDescriptionIndex;
        this.duration = duration;
        this.size = size;
        this.flags = flags;
    }
}

/*
 * Converts 0..100 slider progress linearly into each filter's parameter range.
 */
package app.core;

/** Maps the adjust bar's progress (0..100) to each filter's parameter; 50 is neutral, fade and vignette 0. */
public class FilterValues {

    /** -0.5..0.5 */
    public static float toBrightness(int progress) {
        // For example, 65 gives 0.15 and 50 gives 0.
        return (progress - 50) / 100f;
    }

    /** 0.5..1.5 */
    public static float toContrast(int progress) {
        // For example, 50 gives 1.0 (neutral) and 65 gives 1.15.
        return 0.5f + progress / 100f;
    }

    /** 0..2 */
    public static float toSaturation(int progress) {
        return progress / 50f;
    }

    /** -180..180 degrees */
    public static float toHue(int progress) {
        // For example, 75 gives 90 degrees.
        return (progress - 50) * 3.6f;
    }

    /** -1..1 */
    public static float toTone(int progress) {
        return (progress - 50) / 50f;
    }

    /** -1..1 */
    public static float toWarmth(int progress) {
        // For example, 80 gives 0.6 and 20 gives -0.6.
        return (progress - 50) / 50f;
    }

    /** 0..1 */
    public static float toFade(int progress) {
        return progress / 100f;
    }

    /** 0..1 */
    public static float toVignette(int progress) {
        return progress / 100f;
    }
}

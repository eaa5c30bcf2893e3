/*
 * Holds static helpers only; the private constructor prevents instances.
 */
package mathutil;

/**
 * Float arithmetic shared by the interpolators.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /**
     * Linear interpolation written as a step: returns base + fraction * (end - start). With base
     * equal to start this is the value a fraction of the way from start to end, e.g.
     * interpolate(1f, 0.5f, 0.4f, 0.5f) gives 0.7.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        // The end argument comes first. interpolate(10f, 0f, 0.25f, 0f) gives 0 + 0.25 * 10 = 2.5,
        // and a fraction outside 0..1 is not clamped.
        return base + fraction * (end - start);
    }
}

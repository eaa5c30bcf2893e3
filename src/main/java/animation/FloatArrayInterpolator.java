/*
 * Maps an input in 0..1 onto evenly spaced table entries. It finds the neighbouring pair of
 * entries and a weight between them for MathUtil.interpolate, and inputs at or past either end
 * return 0 or 1.
 */
package animation;

import android.view.animation.Interpolator;

import mathutil.MathUtil;

/**
 * Utility class for interpolating between evenly spaced arrays of float values.
 */
public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float stepSize;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.stepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }

        if (input <= 0f) {
            return 0;
        }

        // Example with 5 values (stepSize 0.25): input 0.6 gives 2.4, so position 2, difference
        // 0.1 and weight 0.4; the min keeps position+1 inside the array.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * stepSize;
        float difference = input - quantized;
        float weight = difference / stepSize;

        return MathUtil.interpolate(values[position + 1], values[position], weight, values[position]);
    }
}

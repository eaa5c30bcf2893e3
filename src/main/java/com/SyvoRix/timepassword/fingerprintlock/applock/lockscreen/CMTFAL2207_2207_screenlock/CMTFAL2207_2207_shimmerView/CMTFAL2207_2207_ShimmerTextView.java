/*
 * Draws the text with a sliding gradient shader. onSizeChanged builds a gradient one view-width
 * wide that ends at x = 0. onDraw shifts it right by gradientX and installs it on the text paint
 * while shimmering is true. Each setter call redraws the view.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_shimmerView;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with a band of light that a {@link shimmer.ShimmerAnimator} moves across the text
 * ("slide to unlock"). The band is a gradient in the text's own colour with a white centre; its
 * place is {@link #gradientX}, in pixels from the left edge.
 */
public class CMTFAL2207_2207_ShimmerTextView extends AppCompatTextView {

    /** Left edge of the light band, in pixels. */
    public float gradientX;
    /** True while a shimmer runs; the text is drawn plainly otherwise. */
    public boolean shimmering;
    /** The sweep running on this view, or null. */
    public Animator sweep;
    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();

    public CMTFAL2207_2207_ShimmerTextView(Context context) {
        super(context);
    }

    public CMTFAL2207_2207_ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getGradientX() {
        return gradientX;
    }

    /** Moves the light band; used by the animator. */
    public void setGradientX(float x) {
        gradientX = x;
        invalidate();
    }

    public void setShimmering(boolean on) {
        shimmering = on;
        if (!on) {
            // onDraw only ever installs the shader, so it is removed here; otherwise the last band
            // would stay on the plain text.
            getPaint().setShader(null);
        }
        invalidate();
    }

    /** A view leaving its window stops its sweep, so no endless animation outlives the screen. */
    @Override
    protected void onDetachedFromWindow() {
        if (sweep != null) {
            sweep.cancel();
            sweep = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int base = getCurrentTextColor();
        // The text colour is read once, here. With CLAMP, points outside the gradient take its
        // edge colour, which is the text colour, so at gradientX 0 no light shows; in a 400-pixel
        // view, gradientX 400 puts the white centre at x = 200.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{base, Color.WHITE, base},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering && gradient != null) {
            // The matrix is reused on every frame rather than allocated during drawing.
            matrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}

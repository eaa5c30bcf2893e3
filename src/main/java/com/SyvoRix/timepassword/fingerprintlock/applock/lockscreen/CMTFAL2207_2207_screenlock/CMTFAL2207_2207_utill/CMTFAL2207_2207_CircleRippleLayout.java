/*
 * Each ACTION_DOWN records the touch point and starts a 300 ms animator whose updates grow radius
 * from 0 to the larger side of the view while fading alpha. onDraw paints the circle beneath any
 * children, since children draw after onDraw.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_utill;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A key of the screen-lock keypad (delete): a frame that, when pressed, draws a circle growing
 * from the touch point and fading out.
 */
public class CMTFAL2207_2207_CircleRippleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float radius;

    public CMTFAL2207_2207_CircleRippleLayout(Context context) {
        this(context, null);
    }

    public CMTFAL2207_2207_CircleRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the ripple be painted.
        setWillNotDraw(false);
        // Being clickable makes the inherited onTouchEvent claim the gesture, so later events in
        // it still arrive.
        setClickable(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            ValueAnimator grow = ValueAnimator.ofFloat(0f, Math.max(getWidth(), getHeight()));
            grow.setDuration(300);
            grow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (Float) animation.getAnimatedValue();
                    // Alpha falls linearly from 90 to 0: halfway through, the fraction 0.5 gives
                    // 45.
                    paint.setAlpha((int) (90 * (1f - animation.getAnimatedFraction())));
                    invalidate();
                }
            });
            grow.start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At the end the alpha is 0, so the finished circle is no longer drawn.
        if (radius > 0 && paint.getAlpha() > 0) {
            canvas.drawCircle(rippleX, rippleY, radius, paint);
        }
    }
}

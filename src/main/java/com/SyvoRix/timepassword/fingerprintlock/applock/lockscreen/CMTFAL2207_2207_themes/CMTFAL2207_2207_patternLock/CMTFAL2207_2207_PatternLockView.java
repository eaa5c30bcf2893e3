/*
 * Draws a 3x3 pattern pad and turns finger movement into a node list. Touch events go through
 * onTouchEvent, which uses nodeAt to find the node under the finger and addNode to append it,
 * filling in a skipped middle node. On lift, finishPattern reports the list to patternListener and
 * stores the verdict in state. onDraw paints lines and nodes from selected and state. A single
 * clearRunnable empties the pad later; every path that shows a result first removes any pending
 * copy, so only the newest clear runs.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad drawn on a canvas. The finger joins nodes (ids 0..8, row by row); on lift the
 * pattern is handed to {@link #patternListener} as {@code "[0-4-8]"}. The listener's answer colours
 * the result: {@link #CODE_PASSWORD_CORRECT} or {@link #CODE_PASSWORD_ERROR}. The pad clears itself
 * {@link #FINISH_TIMEOUT} ms after a result.
 */
public class CMTFAL2207_2207_PatternLockView extends View {
    /**
     * Values patternListener returns. Only CODE_PASSWORD_ERROR changes the outcome; any other
     * value, including an unknown one, is shown as correct.
     */
    public static final int CODE_PASSWORD_CORRECT = 1;
    public static final int CODE_PASSWORD_ERROR = 2;
    /** How long a finished pattern stays on the pad, in ms. */
    public static final long FINISH_TIMEOUT = 1000;
    /** Nodes per row and per column. */
    public static final int SIZE = 3;

    /**
     * STATE_DRAWING is set only by ACTION_DOWN, and only in that state do moves add nodes and the
     * trailing line get drawn. STATE_CORRECT and STATE_ERROR hold a finished or preset pattern
     * until it is cleared.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_DRAWING = 1;
    private static final int STATE_CORRECT = 2;
    private static final int STATE_ERROR = 3;

    /** Told of every finished pattern. */
    public PatternListener patternListener;
    /** Told when the finger touches the first node of a pattern. */
    public StartListener startListener;
    /** False hides the line and the lit nodes while drawing. */
    public boolean pathVisible = true;
    /** False makes the pad ignore touches (theme previews). */
    public boolean inputEnabled = true;

    /** The nodes of the current pattern, in drawing order. */
    public final List<Integer> selected = new ArrayList<>();
    private int state = STATE_NONE;
    /**
     * A negative touch position means no finger is down; onDraw skips the trailing line while
     * touchX is below 0.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * While these are null, onDraw paints plain circles instead of images.
     */
    private Drawable normalDrawable;
    private Drawable activeDrawable;
    private int lineColor = Color.WHITE;
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared instance, so removeCallbacks(clearRunnable) can cancel a clear already posted by
     * finishPattern or showErrorAnimation.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public CMTFAL2207_2207_PatternLockView(Context context) {
        this(context, null);
    }

    public CMTFAL2207_2207_PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMTFAL2207_2207_PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Line width is 6 dp, converted to pixels; at density 2.0 that is 12 px.
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /** Called with the finished pattern; returns CODE_PASSWORD_CORRECT or CODE_PASSWORD_ERROR. */
    public interface PatternListener {
        /**
         * The return value is read as a verdict; anything other than CODE_PASSWORD_ERROR counts as
         * correct.
         */
        int onPatternDetected(PatternEvent event);
    }

    /** Called with the id of the first node touched. */
    public interface StartListener {
        void onStart(int nodeId);
    }

    /** A finished pattern: {@code pattern} is the node ids joined by "-" in brackets, e.g. "[0-4-8]". */
    public static class PatternEvent {
        public final String pattern;

        public PatternEvent(String pattern) {
            this.pattern = pattern;
        }
    }

    /** Node images (unlit, lit) and the line colour. A null image keeps a plain circle. */
    public void setThemeDrawables(Drawable normal, Drawable active, int lineColor) {
        this.lineColor = lineColor;
        setThemeDrawables(normal, active);
    }

    /** Node images (unlit, lit), keeping the line colour. */
    public void setThemeDrawables(Drawable normal, Drawable active) {
        normalDrawable = normal;
        activeDrawable = active;
        invalidate();
    }

    /** Shows the given node ids as a drawn pattern, without telling the listener. */
    public void setPattern(List<Integer> nodeIds) {
        // Cancels a pending clear so it cannot wipe the pattern about to be shown.
        removeCallbacks(clearRunnable);
        selected.clear();
        for (Integer id : nodeIds) {
            // Drops nulls, out-of-range ids and repeats, and does not add middle nodes the way
            // addNode does. For example, [4, 4, 9, null, 0] becomes [4, 0].
            if (id != null && id >= 0 && id < SIZE * SIZE && !selected.contains(id)) {
                selected.add(id);
            }
        }
        // No clear is scheduled here, so the preset pattern stays until clearPattern or the next
        // touch.
        state = STATE_CORRECT;
        touchX = touchY = -1;
        invalidate();
    }

    /** Shows the current pattern in the error colour, then clears it after the timeout. */
    public void showErrorAnimation() {
        // STATE_ERROR also makes onDraw show the path when pathVisible is false, so a hidden
        // pattern still flashes on error.
        state = STATE_ERROR;
        invalidate();
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, FINISH_TIMEOUT);
    }

    /** Empties the pad. */
    public void clearPattern() {
        removeCallbacks(clearRunnable);
        selected.clear();
        state = STATE_NONE;
        touchX = touchY = -1;
        invalidate();
    }

    /** As wide as offered; as high as wide unless the height is fixed. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, the view is 240 dp wide; at density 3.0 that is 720 px.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (240 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        int h;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // With an upper limit, the view stays square unless the limit is smaller. For example,
            // width 1080 with a limit of 900 gives height 900.
            h = Math.min(w, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            h = w;
        }
        setMeasuredDimension(w, h);
    }

    /** X of the centre of node {@code id}. */
    public float nodeX(int id) {
        // The column is id % SIZE, and centres sit at 1/6, 3/6 and 5/6 of the width. With width
        // 900 and id 5, the column is 2, so x = 900 * 2.5 / 3 = 750.
        return getWidth() * ((id % SIZE) + 0.5f) / SIZE;
    }

    /** Y of the centre of node {@code id}. */
    public float nodeY(int id) {
        // The row is id / SIZE. With height 900 and id 5, the row is 1, so y = 900 * 1.5 / 3 =
        // 450.
        return getHeight() * ((id / SIZE) + 0.5f) / SIZE;
    }

    private float nodeRadius() {
        // The radius is one eighteenth of the shorter side; a 900 px pad gives 50 px, so each node
        // is a third of its 300 px cell wide.
        return Math.min(getWidth(), getHeight()) / (SIZE * 6f);
    }

    /** The node whose touch area (a third of its cell's size around the centre) holds x, y; -1 for none. */
    private int nodeAt(float x, float y) {
        // The hit half-width is one ninth of the shorter side: 100 px on a 900 px pad, giving a
        // 200 px square inside each 300 px cell. Squares never overlap, so at most one node
        // matches.
        float hit = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
        for (int id = 0; id < SIZE * SIZE; id++) {
            if (Math.abs(x - nodeX(id)) <= hit && Math.abs(y - nodeY(id)) <= hit) {
                return id;
            }
        }
        return -1;
    }

    /** Adds a node, first the one half-way between it and the last node when that one was skipped. */
    private void addNode(int id) {
        // A node already in the pattern is never added again, so crossing back over a lit node
        // changes nothing.
        if (selected.contains(id)) {
            return;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            int r1 = last / SIZE, c1 = last % SIZE, r2 = id / SIZE, c2 = id % SIZE;
            // A middle node exists only when both the row sum and the column sum are even. Going
            // from 0 (row 0, col 0) to 8 (row 2, col 2) adds 4; going from 0 to 2 adds 1; going
            // from 0 to 5 adds nothing because the row sum 1 is odd.
            if ((r1 + r2) % 2 == 0 && (c1 + c2) % 2 == 0) {
                int middle = ((r1 + r2) / 2) * SIZE + (c1 + c2) / 2;
                if (middle != last && middle != id && !selected.contains(middle)) {
                    selected.add(middle);
                }
            }
        }
        selected.add(id);
        // Fires once per pattern, when the first node goes in; that first add never has a middle
        // node, because the list was empty.
        if (selected.size() == 1 && startListener != null) {
            startListener.onStart(id);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent views.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first drops any result still on screen and its pending clear. The
                // fall-through lets the down point itself hit a node.
                clearPattern();
                state = STATE_DRAWING;
                // fall through: the touched node counts
            case MotionEvent.ACTION_MOVE:
                // After a finish or cancel, the remaining moves of the same gesture are ignored
                // until the next ACTION_DOWN.
                if (state != STATE_DRAWING) {
                    return true;
                }
                int id = nodeAt(event.getX(), event.getY());
                if (id >= 0) {
                    addNode(id);
                }
                // The finger position is stored even away from any node, so the trailing line
                // follows the finger.
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (state != STATE_DRAWING) {
                    return true;
                }
                touchX = touchY = -1;
                // A gesture that touched no node is cleared without calling the listener.
                if (selected.isEmpty()) {
                    clearPattern();
                    return true;
                }
                finishPattern();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without being reported.
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    /** Hands the pattern to the listener, shows its verdict and schedules the clear. */
    private void finishPattern() {
        // Builds the text form. For example, [0, 4, 8] gives "[0-4-8]", and a single node 3 gives
        // "[3]".
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < selected.size(); i++) {
            if (i > 0) {
                sb.append('-');
            }
            sb.append(selected.get(i));
        }
        sb.append(']');
        // A snapshot taken before the call, because the listener may change selected through
        // clearPattern or setPattern.
        List<Integer> drawn = new ArrayList<>(selected);
        // With no listener set, every pattern is shown as correct.
        int result = patternListener != null ? patternListener.onPatternDetected(new PatternEvent(sb.toString())) : CODE_PASSWORD_CORRECT;
        // The listener may have cleared the pad itself; then nothing is shown.
        if (selected.isEmpty() || !selected.equals(drawn)) {
            return;
        }
        state = result == CODE_PASSWORD_ERROR ? STATE_ERROR : STATE_CORRECT;
        invalidate();
        // Replaces any earlier clear, so the pad empties FINISH_TIMEOUT ms after the latest
        // verdict.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, FINISH_TIMEOUT);
    }

    /**
     * Error and correct states use fixed colours. Otherwise, the theme's lineColor is used.
     */
    private int stateColor() {
        if (state == STATE_ERROR) {
            return Color.parseColor("#E53935");
        }
        if (state == STATE_CORRECT) {
            return Color.parseColor("#43A047");
        }
        return lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only an error overrides pathVisible; a correct result on a hidden pad stays hidden.
        boolean showPath = pathVisible || state == STATE_ERROR;
        float radius = nodeRadius();
        if (showPath && !selected.isEmpty()) {
            linePaint.setColor(stateColor());
            // Lines join consecutive nodes centre to centre. They are drawn before the nodes so
            // the nodes cover the line ends.
            for (int i = 1; i < selected.size(); i++) {
                int a = selected.get(i - 1), b = selected.get(i);
                canvas.drawLine(nodeX(a), nodeY(a), nodeX(b), nodeY(b), linePaint);
            }
            if (state == STATE_DRAWING && touchX >= 0) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(nodeX(last), nodeY(last), touchX, touchY, linePaint);
            }
        }
        // Outline width for unlit circles is 3 dp in pixels; it is set on every draw.
        nodePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int id = 0; id < SIZE * SIZE; id++) {
            boolean lit = showPath && selected.contains(id);
            Drawable d = lit ? activeDrawable : normalDrawable;
            if (d != null) {
                // A square of side 2 * radius around the centre. A centre at (750, 450) with
                // radius 50 gives bounds (700, 400, 800, 500).
                d.setBounds((int) (nodeX(id) - radius), (int) (nodeY(id) - radius), (int) (nodeX(id) + radius), (int) (nodeY(id) + radius));
                d.draw(canvas);
            } else {
                // Lit nodes are filled in the state colour, and unlit nodes are outlined in light
                // grey.
                nodePaint.setStyle(lit ? Paint.Style.FILL : Paint.Style.STROKE);
                nodePaint.setColor(lit ? stateColor() : Color.LTGRAY);
                canvas.drawCircle(nodeX(id), nodeY(id), radius, nodePaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending clear so it does not run after the view leaves the window.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}

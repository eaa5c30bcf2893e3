/*
 * Turns one-finger touches on a padded square grid into an ordered list of PatternCell dots, and
 * draws the result. onTouchEvent passes each touch point, including the batched history of a move,
 * to addCellAt. addCellAt finds the dot under the point with cellAt, fills in a dot passed over,
 * and records each dot through choose. pattern and chosen hold the same dots: the list keeps their
 * order, and the array makes the duplicate check quick. Listeners are called on copies of the
 * listener list, so a listener may add or remove listeners inside a callback. onDraw reads the
 * same state, plus fingerX and fingerY for the loose end while drawing is true.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listener.PatternListener;

/**
 * A square grid of dots (dotCount x dotCount) on which a pattern is drawn with one finger. Dots
 * are joined in the order they are touched; passing straight over a dot between two chosen dots
 * joins it too. The listeners hear when drawing starts, each added dot, the whole pattern when the
 * finger is lifted, and when the pattern is cleared. The drawn pattern stays on screen until
 * {@link #clearPattern()} or the next touch.
 */
public class CMTFAL2207_2207_PatternLockView extends View {

    /** Told how drawing goes, in the order they were added. */
    public final List<PatternListener> patternListeners = new ArrayList<>();
    /** True hides the drawn path and the chosen dots, so nobody can read the pattern over a shoulder. */
    public boolean inStealthMode;

    /** Dots per row and per column. */
    public int dotCount = 3;

    /** The pattern being drawn or last drawn, in drawing order. */
    public final List<PatternCell> pattern = new ArrayList<>();
    /**
     * Marks, by [row][column], the dots already in pattern, so each dot is joined at most once. It
     * is replaced by a new array rather than cleared, and it is sized from dotCount at the moment
     * it is made.
     */
    public boolean[][] chosen = new boolean[dotCount][dotCount];
    /** Where the finger is now while drawing; the path's loose end follows it. */
    public float fingerX = -1, fingerY = -1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Move events add dots, and the loose
     * path end is drawn, only while it is set.
     */
    public boolean drawing;

    /**
     * Paint for plain dots. chosenPaint fills chosen dots and pathPaint strokes the joining lines.
     * Stroke width and dot radius are set in onDraw from the cell size, so they follow the view's
     * size.
     */
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint chosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** One dot of the grid, by row and column from the top left, both from 0. */
    public static class PatternCell {
        public final int row;
        public final int column;

        public PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",col=" + column + ")";
        }
    }

    public CMTFAL2207_2207_PatternLockView(Context context) {
        this(context, null);
    }

    public CMTFAL2207_2207_PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMTFAL2207_2207_PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.LTGRAY);
        chosenPaint.setColor(Color.WHITE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        // Clickable, so the view receives the whole touch stream. While enabled, onTouchEvent
        // returns true for every event.
        setClickable(true);
    }

    public int getDotCount() {
        return dotCount;
    }

    /** Clears the drawn pattern and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        // A new array rather than a cleared one. Listeners get onCleared even when the pattern was
        // already empty.
        chosen = new boolean[dotCount][dotCount];
        drawing = false;
        invalidate();
        for (PatternListener listener : new ArrayList<>(patternListeners)) {
            listener.onCleared();
        }
    }

    /** Shows the given pattern as if drawn, without telling the listeners. */
    public void setPattern(List<PatternCell> cells) {
        pattern.clear();
        chosen = new boolean[dotCount][dotCount];
        drawing = false;
        // Every cell must lie within 0 to dotCount-1 in both row and column, or the array write
        // throws. A repeated cell is added to pattern twice, and no middle dots are filled in.
        for (PatternCell cell : cells) {
            chosen[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Without an exact height, the view makes itself square where it can. For example, width
        // exactly 900 with height at most 1600 gives height min(900, 1600) = 900, and an
        // unspecified height simply takes the width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(width, MeasureSpec.getSize(heightMeasureSpec)) : width;
        }
        // A width that is not exact shrinks to the height. For example, width at most 1080 with
        // height exactly 600 gives 600 x 600.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    /** Width of one cell of the grid. */
    public float cellWidth() {
        // The width inside the padding, split evenly. For example, 300 px wide with 15 px padding
        // on each side and 3 dots gives 270 / 3 = 90 px. Before layout the width is 0, so the
        // result is zero or negative.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    public float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    public float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under (x, y): within 40% of a cell's size of its centre; null elsewhere. */
    public PatternCell cellAt(float x, float y) {
        float w = cellWidth(), h = cellHeight();
        // Before layout, or when the padding fills the view, there is no cell size, so no dot can
        // be hit.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The cast truncates toward zero. With w = 100 and no padding, x = 150 gives column 1, and
        // x = -50 also gives column 0, but the distance test below then rejects it.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || column < 0 || row >= dotCount || column >= dotCount) {
            return null;
        }
        // Only a circle around each centre counts. With a 100 px cell the radius is 40, so (150,
        // 50) hits (0,1), while (195, 50) is 45 px off centre and is not a hit.
        float radius = Math.min(w, h) * 0.4f;
        float dx = x - centerX(column), dy = y - centerY(row);
        return dx * dx + dy * dy <= radius * radius ? new PatternCell(row, column) : null;
    }

    /** Adds the dot under (x, y) (and a skipped dot straight between it and the last one) if new. */
    public void addCellAt(float x, float y) {
        PatternCell cell = cellAt(x, y);
        // A touch between dots, or on a dot already joined, adds nothing and fires no onProgress.
        if (cell == null || chosen[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row, dColumn = cell.column - last.column;
            // A grid dot lies exactly halfway only when both steps are even. From (0,0) to (2,2)
            // the steps are 2 and 2, so (1,1) is added first, while (0,0) to (1,2) has no middle
            // dot. In Java -2 % 2 is 0, so the reverse direction works the same way.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int midRow = last.row + dRow / 2, midColumn = last.column + dColumn / 2;
                if (!chosen[midRow][midColumn]) {
                    choose(new PatternCell(midRow, midColumn));
                }
            }
        }
        // Added after the middle dot, so pattern keeps the order in which the dots were crossed.
        choose(cell);
    }

    public void choose(PatternCell cell) {
        chosen[cell.row][cell.column] = true;
        pattern.add(cell);
        // Each listener gets a copy, so it may keep the list while pattern goes on growing.
        List<PatternCell> progress = new ArrayList<>(pattern);
        for (PatternListener listener : new ArrayList<>(patternListeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on a pattern still shown clears it first, so listeners hear onCleared
                // before onStarted.
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                drawing = true;
                for (PatternListener listener : new ArrayList<>(patternListeners)) {
                    listener.onStarted();
                }
                // The press itself may land on a dot and begin the pattern.
                addCellAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Points batched between move events are replayed in order, so a fast swipe
                    // does not jump over dots.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    addCellAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    // The lift point may add a last dot. onComplete fires only when at least one
                    // dot was joined, so a gesture that touched no dot ends with no callback after
                    // onStarted.
                    addCellAt(x, y);
                    drawing = false;
                    if (!pattern.isEmpty()) {
                        List<PatternCell> done = new ArrayList<>(pattern);
                        for (PatternListener listener : new ArrayList<>(patternListeners)) {
                            listener.onComplete(done);
                        }
                    }
                }
                break;
            // A cancelled gesture is thrown away, so listeners get onCleared instead of
            // onComplete.
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    clearPattern();
                }
                break;
            default:
                break;
        }
        // Stored on every event. After ACTION_UP, drawing is false, so the stored point is no
        // longer drawn.
        fingerX = x;
        fingerY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the smaller cell side. For example, a 100 px cell gives dot radius 8,
        // chosen radius 12.8 and stroke width 6.
        float size = Math.min(cellWidth(), cellHeight());
        float dotRadius = size * 0.08f;
        pathPaint.setStrokeWidth(size * 0.06f);
        boolean show = !inStealthMode;
        if (show && !pattern.isEmpty()) {
            PatternCell first = pattern.get(0);
            float lastX = centerX(first.column), lastY = centerY(first.row);
            for (int i = 1; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerX(cell.column), cy = centerY(cell.row);
                canvas.drawLine(lastX, lastY, cx, cy, pathPaint);
                lastX = cx;
                lastY = cy;
            }
            // fingerX starts at -1, so no loose end is drawn before the first touch event.
            if (drawing && fingerX >= 0) {
                canvas.drawLine(lastX, lastY, fingerX, fingerY, pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                // In stealth mode chosen dots are drawn like plain ones, so the dots give the
                // pattern away no more than the hidden path does.
                boolean isChosen = show && chosen[row][column];
                canvas.drawCircle(centerX(column), centerY(row), isChosen ? dotRadius * 1.6f : dotRadius,
                        isChosen ? chosenPaint : dotPaint);
            }
        }
    }
}

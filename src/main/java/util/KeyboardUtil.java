/*
 * Two static helpers used by the screens. One closes the soft keyboard through the
 * InputMethodManager. The other encodes a drawn pattern as a digit string from its cells' grid
 * positions, using the pattern view's dot count as the row width.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;

import java.util.List;

/**
 * Static helpers: hiding the soft keyboard, and turning a drawn pattern into the code string the
 * pattern screens store and compare.
 */
public class KeyboardUtil {

    /** Hides the soft keyboard from the activity's focused view, or its window when none has focus. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, a new View built from the activity is used, so the call below
        // always has a view to ask for a window token.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The code of a drawn pattern: for every cell in drawing order, {@code row * dotCount + column},
     * joined with no separator. On a 3x3 grid the cells are 0..8 row by row, so top-left, centre,
     * bottom-right gives "048".
     */
    public static String patternToString(CMTFAL2207_2207_PatternLockView patternLockView,
                                          List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
        // Null gives an empty code, and so does an empty list, since the loop then appends
        // nothing.
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CMTFAL2207_2207_PatternLockView.PatternCell cell : pattern) {
            // Each cell adds its decimal index. On a 3x3 grid that is a single digit from 0 to 8,
            // so the code's length equals the number of cells drawn. On a 4x4 grid, indexes run up
            // to 15 and some append two digits.
            sb.append(cell.getRow() * patternLockView.getDotCount() + cell.getColumn());
        }
        return sb.toString();
    }
}

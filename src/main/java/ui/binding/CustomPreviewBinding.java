/*
 * Binds the theme preview screen, which holds a PIN pad and a pattern pad in one layout, into
 * nineteen final fields. bind looks up every view by id in one pass and hands them to the
 * constructor in a fixed order. Nothing here sets images, listeners or visibility.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.google.android.material.button.MaterialButton;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the app-lock theme preview: the PIN pad (dots and keys), the pattern pad and the apply button.
 */
public final class CustomPreviewBinding {
    public final ImageView ivBack;
    public final LinearLayout lytPinPreview;
    /**
     * ivDot1 to ivDot4 are four separate fields rather than an array as in SetSLockPinBinding, so
     * code that steps through the dots must name each one.
     */
    public final ImageView ivDot1;
    public final ImageView ivDot2;
    public final ImageView ivDot3;
    public final ImageView ivDot4;
    public final ImageView num1;
    public final ImageView num2;
    public final ImageView num3;
    public final ImageView num4;
    public final ImageView num5;
    public final ImageView num6;
    public final ImageView num7;
    public final ImageView num8;
    public final ImageView num9;
    public final ImageView num0;
    public final ImageView numback;
    /**
     * This is the CMTFAL2207_2207_PatternLockView from the themes patternLock package, the same
     * type SetSLockPatternBinding uses. It is not the class used by the app lock and first-time
     * screens; the two are different types.
     */
    public final CMTFAL2207_2207_PatternLockView patternLockView;
    public final MaterialButton btnApply;

    /**
     * Sixteen of the nineteen parameters are ImageViews (ivBack, the four dots, num1 to num9, num0
     * and numback), so any swap among them compiles. num0 is the sixteenth argument, after num9,
     * not the first key.
     */
    public CustomPreviewBinding(ImageView ivBack, LinearLayout lytPinPreview, ImageView ivDot1, ImageView ivDot2, ImageView ivDot3, ImageView ivDot4, ImageView num1, ImageView num2, ImageView num3, ImageView num4, ImageView num5, ImageView num6, ImageView num7, ImageView num8, ImageView num9, ImageView num0, ImageView numback, CMTFAL2207_2207_PatternLockView patternLockView, MaterialButton btnApply) {
        this.ivBack = ivBack;
        this.lytPinPreview = lytPinPreview;
        this.ivDot1 = ivDot1;
        this.ivDot2 = ivDot2;
        this.ivDot3 = ivDot3;
        this.ivDot4 = ivDot4;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.num0 = num0;
        this.numback = numback;
        this.patternLockView = patternLockView;
        this.btnApply = btnApply;
    }

    /**
     * Each id is searched under rootView. An absent id yields a null field, and a view of the
     * wrong class under an id throws ClassCastException at bind time.
     */
    public static CustomPreviewBinding bind(View rootView) {
        return new CustomPreviewBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207lytPinPreview),
                rootView.findViewById(R.id.Cmtfal22072207ivDot1),
                rootView.findViewById(R.id.Cmtfal22072207ivDot2),
                rootView.findViewById(R.id.Cmtfal22072207ivDot3),
                rootView.findViewById(R.id.Cmtfal22072207ivDot4),
                rootView.findViewById(R.id.Cmtfal22072207num1),
                rootView.findViewById(R.id.Cmtfal22072207num2),
                rootView.findViewById(R.id.Cmtfal22072207num3),
                rootView.findViewById(R.id.Cmtfal22072207num4),
                rootView.findViewById(R.id.Cmtfal22072207num5),
                rootView.findViewById(R.id.Cmtfal22072207num6),
                rootView.findViewById(R.id.Cmtfal22072207num7),
                rootView.findViewById(R.id.Cmtfal22072207num8),
                rootView.findViewById(R.id.Cmtfal22072207num9),
                rootView.findViewById(R.id.Cmtfal22072207num0),
                rootView.findViewById(R.id.Cmtfal22072207numback),
                rootView.findViewById(R.id.Cmtfal22072207patternLockView),
                rootView.findViewById(R.id.Cmtfal22072207btnApply));
    }
}

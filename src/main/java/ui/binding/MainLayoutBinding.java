/*
 * Holds references to the views of a main screen layout, among them a pattern lock view and the
 * header toolbar as a nested HeaderToolbarBinding. Nothing is looked up here: every view comes in
 * through the constructor, and ten of its thirty arguments are stored in final fields.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.google.android.material.button.MaterialButton;

public final class MainLayoutBinding {
    public final RelativeLayout root;
    public final MaterialButton actionButton;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final LinearLayout leftPortion;
    public final LinearLayout rightPortion;
    public final FrameLayout topFrame;
    public final FrameLayout bottomFrame;
    public final CMTFAL2207_2207_PatternLockView patternLock;
    /**
     * Nested binding through which the toolbar's icons and its title and description texts are
     * reached.
     */
    public final HeaderToolbarBinding header;

    /**
     * Assigns the given references without null checks, so a null argument leaves the matching
     * field null for every later reader.
     */
    public MainLayoutBinding(RelativeLayout root, MaterialButton actionButton, FrameLayout leftFrame, FrameLayout rightFrame, ImageView topImage, TextView title, TextView subtitle, TextView statusText, TextView footerText, LinearLayout leftTextRow, LinearLayout rightTextRow, LinearLayout leftPortion, LinearLayout rightPortion, FrameLayout topFrame, FrameLayout bottomFrame, TextView leftHint, TextView rightHint, TextView patternInfo, TextView securityHint, TextView bottomInfo, TextView rightInfo, TextView closeButton, TextView resetButton, TextView cancelButton, TextView helpText, ImageView footerImage, CMTFAL2207_2207_PatternLockView patternLock, RelativeLayout headerRoot, HeaderToolbarBinding header, TextView premiumText) {
        this.root = root;
        this.actionButton = actionButton;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.leftPortion = leftPortion;
        this.rightPortion = rightPortion;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.patternLock = patternLock;
        this.header = header;
    }
}

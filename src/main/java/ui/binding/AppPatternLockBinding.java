/*
 * Holds the twelve views of the pattern lock screen as public final references. Unlike the other
 * bindings in this package it has no bind method: the caller finds each view and passes it in, and
 * nothing here touches the view tree or changes any view's state.
 */
package ui.binding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;

/**
 * Views of the pattern lock screen over a locked app (cmtfal2207_2207_activity_app_pattern_lock).
 */
public final class AppPatternLockBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout flAd;
    public final ImageView ivAppIcon;
    public final LinearLayout lytFingerActive;
    public final LinearLayout lytFingerInactive;
    public final LinearLayout lytHeader;
    public final FrameLayout nativeContainer;
    public final CMTFAL2207_2207_PatternLockView patternLockView;
    public final SurfaceView previewSurface;
    public final TextView tvAppName;
    public final TextView tvError;
    public final TextView tvForget;

    /**
     * Stores each argument unchanged, null included. The three LinearLayout parameters, the three
     * TextView parameters and the two FrameLayout parameters share types, so a swapped pair of the
     * same type compiles and quietly binds the wrong view.
     */
    public AppPatternLockBinding(ConstraintLayout rootView, FrameLayout flAd, ImageView ivAppIcon, LinearLayout lytFingerActive, LinearLayout lytFingerInactive, LinearLayout lytHeader, FrameLayout nativeContainer, CMTFAL2207_2207_PatternLockView patternLockView, SurfaceView previewSurface, TextView tvAppName, TextView tvError, TextView tvForget) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivAppIcon = ivAppIcon;
        this.lytFingerActive = lytFingerActive;
        this.lytFingerInactive = lytFingerInactive;
        this.lytHeader = lytHeader;
        this.nativeContainer = nativeContainer;
        this.patternLockView = patternLockView;
        this.previewSurface = previewSurface;
        this.tvAppName = tvAppName;
        this.tvError = tvError;
        this.tvForget = tvForget;
    }
}

/*
 * Gates the pager's touch handling on pagingEnabled. While it is false, both overrides return
 * false without running the ViewPager code.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_applockviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The screen lock's pager. Paging by swipe can be switched off, so that a finger drawing a
 * pattern on a page does not turn the page; setCurrentItem still works.
 */
public class CMTFAL2207_2207_RealViewPager extends ViewPager {

    /** False while swiping between pages is off. */
    public boolean pagingEnabled = true;

    public CMTFAL2207_2207_RealViewPager(Context context) {
        super(context);
    }

    public CMTFAL2207_2207_RealViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches paging by swipe on or off. */
    public void setCmtfal22072207pagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture to the child page instead of letting the pager
        // intercept a drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, the pager reports the touch as unhandled and never starts a drag.
        return pagingEnabled && super.onTouchEvent(event);
    }
}

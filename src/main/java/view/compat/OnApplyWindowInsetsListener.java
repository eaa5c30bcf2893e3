package view.compat;

import android.view.View;

/**
 * Receives the insets for v and returns the insets to use.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}

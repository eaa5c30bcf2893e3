/*
 * A single-method callback that takes a view and its window insets and returns WindowInsetsCompat.
 */
package view.compat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}

package app.lockscreen.listener;

/**
 * Marks the screen that hosts the app-lock theme lists (given to the theme adapters, which keep
 * it no further).
 */
public interface ThemeListener {
}

/*
 * Runs a Runnable once, just before the view's next draw, and then unregisters itself from both
 * the tree observer and the view. If the view detaches first, the listeners are removed and the
 * Runnable never runs. addOneShotListener registers both listeners and returns the listener so the
 * caller can remove it early.
 */
package view.compat;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable runnable;
    public ViewTreeObserver viewTreeObserver;
    public final View view;

    public OneShotPreDrawListener(View view, Runnable runnable) {
        this.view = view;
        this.viewTreeObserver = view.getViewTreeObserver();
        this.runnable = runnable;
    }

    public static OneShotPreDrawListener addOneShotListener(View view, Runnable runnable) {
        Objects.requireNonNull(view, "view == null");
        OneShotPreDrawListener listener = new OneShotPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    public void removeListeners() {
        // The observer captured earlier can be dead after the view was re-attached, and a dead one
        // cannot remove listeners, so the view's current observer is used instead.
        ViewTreeObserver observer = viewTreeObserver.isAlive() ? viewTreeObserver : view.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        runnable.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        viewTreeObserver = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        removeListeners();
    }
}

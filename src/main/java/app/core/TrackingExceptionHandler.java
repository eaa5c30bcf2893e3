package app.core;

import android.os.Bundle;

import a4.i_2;
import a4.k_2;

public final class TrackingExceptionHandler implements i_2 {

    public final Bundle extras;

    public TrackingExceptionHandler(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public final Object a(k_2 task) {
        // The value cast here must be an Exception or null, or this throws ClassCastException.
        return TrackingHelper.handleTrackingException((Exception) task.k(), extras);
    }
}

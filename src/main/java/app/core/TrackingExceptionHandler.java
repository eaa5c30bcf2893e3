/*
 * A continuation that passes the finished task's result, cast to Exception, together with the
 * stored extras to TrackingHelper, and returns its value.
 */
package app.core;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

public final class TrackingExceptionHandler implements Continuation {

    public final Bundle extras;

    public TrackingExceptionHandler(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public final Object then(Task task) {
        return TrackingHelper.handleTrackingException((Exception) task.getResult(), extras);
    }
}

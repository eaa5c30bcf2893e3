/*
 * Combines seven WorkManager constraint controllers for one WorkConstraintsCallback. replace hands
 * them the current work list and attaches this tracker; controllers then call onConstraintMet or
 * onConstraintNotMet as conditions change. Met ids are filtered through areAllConstraintsMet
 * before reaching the callback. Every method locks the same object, and the nested
 * areAllConstraintsMet call inside onConstraintMet works because Java locks are reentrant.
 */
package solmetor;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one controller per constraint type and reports constraint changes to the callback.
 */
public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG;

    static {
        // Logger.tagWithPrefix gives the tag the same prefix as WorkManager's own log tags.
        TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    public final WorkConstraintsCallback listener;
    public final ConstraintController<?>[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback listener) {
        // Controllers get the application context so they do not hold a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        // Array order is the order areAllConstraintsMet checks, so the debug log names the first
        // constraining controller in this order.
        this.constraintControllers = new ConstraintController<?>[]{new BatteryChargingController(applicationContext, taskExecutor),
                new BatteryNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor),
                new StorageNotLowController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor),
                new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        // Every public method holds this lock, so controller state is only changed by one thread
        // at a time.
        this.lock = new Object();
    }

    /**
     * Returns true when no controller constrains the work with the given id.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        // Returns false on the first controller whose current value is non-null and constraining,
        // and which lists this id.
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintControllers) {
                if (constraintController.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            // An id that no controller tracks counts as unconstrained, so the result is true.
            return true;
        }
    }

    /**
     * Three passes in this order: every controller is detached from this tracker, then each is
     * given the new work list, and only then is each reattached. No controller is attached while
     * another still holds the old list.
     */
    public void replace(Iterable<WorkSpec> workSpecs) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                // Controllers already detached are skipped by setCallback, so they are not told
                // again.
                controller.setCallback(null);
            }
            for (ConstraintController<?> controller : this.constraintControllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : this.constraintControllers) {
                // Controllers already attached to this tracker are skipped by setCallback.
                controller.setCallback(this);
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                // Controllers with an empty set are left alone, so a controller stops listening to
                // its tracker only when something was cleared.
                controller.reset();
            }
        }
    }

    /**
     * Reports, of the given ids whose constraint is now met, those that no controller constrains
     * any more.
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            // A fresh list is built on every call. For ids [a, b] where b is still held back by
            // another controller, the callback gets [a]; if both are held, it gets an empty list.
            List<String> unconstrained = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // areAllConstraintsMet is true when no controller holds the id back.
                if (areAllConstraintsMet(workSpecId)) {
                    unconstrained.add(workSpecId);
                }
            }
            // The callback runs while the lock is held; calls it makes back into this tracker on
            // the same thread still get through because of reentrancy.
            this.listener.onAllConstraintsMet(unconstrained);
        }
    }

    /**
     * Reports the given ids, whose constraint is no longer met.
     */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            // Not-met ids are passed on unfiltered, since one unmet constraint is enough to hold
            // the work back.
            this.listener.onAllConstraintsNotMet(workSpecIds);
        }
    }
}

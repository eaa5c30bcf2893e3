package solmetor;

import android.content.Context;

import config.Configuration;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import logging.Logger;

import model.WorkSpec;

/**
 * Owns one controller per constraint type and reports constraint changes to the callback.
 */
public class SolmeTorTracker implements ConstraintController.ConstraintListener {
    public static final String TAG;

    static {
        TAG = Logger.e("SolmeTorTracker");
    }

    public final ConstraintsCallback listener;
    public final ConstraintController<?>[] constraintControllers;
    public final Object lock;

    public SolmeTorTracker(Context context, Configuration configuration, ConstraintsCallback listener) {
        // Controllers get the application context so they do not hold a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        this.constraintControllers = new ConstraintController<?>[]{new BatteryChargingController(applicationContext, configuration),
                new BatteryNotLowController(applicationContext, configuration), new NetworkConnectedController(applicationContext, configuration),
                new StorageNotLowController(applicationContext, configuration), new NetworkUnmeteredController(applicationContext, configuration),
                new NetworkNotRoamingController(applicationContext, configuration), new NetworkMeteredController(applicationContext, configuration)};
        // Every public method holds this lock, so controller state is only changed by one thread
        // at a time.
        this.lock = new Object();
    }

    /**
     * Returns true when no controller constrains the work with the given id.
     */
    public boolean isConstrained(String workSpecId) {
        // Returns false on the first controller whose current value is non-null, passes c, and
        // lists this id.
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintControllers) {
                Object currentValue = constraintController.b;
                if (currentValue != null && constraintController.c(currentValue) && constraintController.a.contains(workSpecId)) {
                    Logger.c().a(TAG, String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Three passes in this order: every controller is detached from this tracker, then each is
     * given the new work list, and only then is each reattached. No controller is attached while
     * another still holds the old list.
     */
    public void reschedule(Iterable<WorkSpec> iterable) {
        synchronized (this.lock) {
            ConstraintController<?>[] controllers = this.constraintControllers;
            for (ConstraintController controller : controllers) {
                // Controllers already detached are skipped, so e is not called for them.
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }
            for (ConstraintController<?> controller : this.constraintControllers) {
                controller.d(iterable);
            }
            for (ConstraintController controller : this.constraintControllers) {
                // Controllers already attached to this tracker are skipped.
                if (controller.d != this) {
                    controller.d = this;
                    controller.e(this, controller.b);
                }
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                // Controllers with an empty set are left alone, so c.b is only called when
                // something was cleared.
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.b(controller);
                }
            }
        }
    }
}

/*
 * DialogListener with no behaviour: the interface declares no methods, and SystemDialogMonitor
 * only checks that a listener is non-null.
 */
package applock;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

public class LockListener implements SystemDialogMonitor.DialogListener {
    public LockListener(CMTFAL2207_2207_LockerService appLockerService) {
    }
}

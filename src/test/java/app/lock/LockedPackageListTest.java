package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The locked-package list AppLockPrefs keeps: locking adds a flag and a JSON entry, the per-app
 * password of that entry reaches the lock screens through AppState, unlocking removes both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockedPackageListTest {

    @Test
    public void lockSetPasswordAndUnlock() {
        AppLockPrefs prefs = new AppLockPrefs(RuntimeEnvironment.getApplication());

        prefs.setPackageLocked("com.example.mail", true);
        prefs.addPackage("com.example.mail", null, null, false);
        prefs.setPackageLocked("com.example.chat", true);
        prefs.addPackage("com.example.chat", null, null, false);
        assertTrue(prefs.isPackageLocked("com.example.mail"));
        assertEquals(2, prefs.getPackageList().size());
        assertEquals("com.example.mail", prefs.getPackageList().get(0).packageName);
        assertTrue(prefs.getPackageList().get(0).locked);

        // a per-app password, as the single-app pattern screen stores it
        prefs.addPackage("com.example.chat", "1357", "", true);
        prefs.applyPackageSettings("com.example.chat");
        assertEquals("1357", AppState.singleAppPassword);
        assertTrue(AppState.singleAppLock);
        assertEquals(2, prefs.getPackageList().size());

        prefs.removePackage("com.example.mail");
        assertFalse(prefs.isPackageLocked("com.example.mail"));
        assertTrue(prefs.isPackageLocked("com.example.chat"));
        for (model.AppLockEntry entry : prefs.getPackageList()) {
            assertFalse("com.example.mail".equals(entry.packageName));
        }
    }
}

/*
 * Exercises AppLockPrefs' two stores for locked apps: a per-package locked flag written by
 * setPackageLocked, and a list of entries written by addPackage. The test always makes those two
 * calls as a pair. applyPackageSettings copies one entry's password and single-app switch into the
 * static AppState fields that the lock screens read. The second test checks that CallerInfo
 * reports the source file and method of the code calling it.
 */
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
 * password of that entry reaches the lock screens through AppState, unlocking removes both; and
 * CallerInfo's caller frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockedPackageListTest {

    @Test
    public void lockSetPasswordAndUnlock() {
        AppLockPrefs prefs = new AppLockPrefs(RuntimeEnvironment.getApplication());

        prefs.setPackageLocked("com.example.mail", true);
        // Entries keep insertion order, so mail, added first, is at index 0.
        prefs.addPackage("com.example.mail", null, null, false);
        prefs.setPackageLocked("com.example.chat", true);
        prefs.addPackage("com.example.chat", null, null, false);
        assertTrue(prefs.isPackageLocked("com.example.mail"));
        assertEquals(2, prefs.getPackageList().size());
        assertEquals("com.example.mail", prefs.getPackageList().get(0).packageName);
        assertTrue(prefs.getPackageList().get(0).locked);

        // a per-app password, as the single-app pattern screen stores it
        prefs.addPackage("com.example.chat", "1357", "", true);
        // The addPackage call above re-adds chat with a password and the single-app switch on. The
        // list must still hold two entries, so the call updates chat's entry rather than appending
        // another. Applying chat's settings then loads "1357" and true into AppState.
        prefs.applyPackageSettings("com.example.chat");
        assertEquals("1357", AppState.singleAppPassword);
        assertTrue(AppState.singleAppLock);
        assertEquals(2, prefs.getPackageList().size());

        // a package whose name starts with another's keeps its own entry and password
        prefs.setPackageLocked("com.example.mailbox", true);
        prefs.addPackage("com.example.mailbox", "2468", "", true);
        // mailbox starts with mail's name and has a password of its own. Applying mail must not
        // pick up mailbox's entry, so the single-app flag stays false.
        prefs.applyPackageSettings("com.example.mail");
        assertFalse(AppState.singleAppLock);

        // Clears both mail's flag and its entry. chat and mailbox remain, so the list drops from
        // three entries to two.
        prefs.removePackage("com.example.mail");
        assertFalse(prefs.isPackageLocked("com.example.mail"));
        assertTrue(prefs.isPackageLocked("com.example.chat"));
        assertTrue(prefs.isPackageLocked("com.example.mailbox"));
        assertEquals(2, prefs.getPackageList().size());
        for (model.AppLockEntry entry : prefs.getPackageList()) {
            assertFalse("com.example.mail".equals(entry.packageName));
        }
    }

    @Test
    public void callerInfoNamesTheCallingMethod() {
        // Index 0 holds the caller's source file name. Index 1 starts with its method name
        // followed by "[". Both are read from this test method's frame.
        assertEquals("LockedPackageListTest.java", CallerInfo.getCallerInfo().get(0));
        assertTrue(CallerInfo.getCallerInfo().get(1).startsWith("callerInfoNamesTheCallingMethod["));
    }
}

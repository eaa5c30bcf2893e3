/*
 * Static flags and the last foreground package, shared for the life of the process between the
 * lock screens and the foreground checker. Each new process starts with unlocked false and
 * lastPackage empty.
 */
package app.lock;

/**
 * Static state of the app lock engine, shared by the lock screens and the foreground checker.
 */
public class LockState {

    /** Set by a lock screen on a correct code; cleared on home, recents and dream. */
    public static Boolean unlocked = Boolean.FALSE;
    /** The package last seen in the foreground by the lock checker. */
    public static String lastPackage = "";
    /** Set when the last intruder photo has been deleted. */
    public static Boolean intruderListEmpty = Boolean.FALSE;
    public static boolean vaultEnabled;
}

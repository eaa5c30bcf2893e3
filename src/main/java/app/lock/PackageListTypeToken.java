package app.lock;

import java.util.List;

/**
 * The constructor argument is unused. The type argument is List<String>.
 */
public class PackageListTypeToken extends v8.a<List<String>> {
    public PackageListTypeToken(AppLockPrefs appLockPrefs) {
    }
}

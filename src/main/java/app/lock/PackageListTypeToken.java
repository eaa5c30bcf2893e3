/*
 * Gson type token for List<String>; the constructor ignores its argument.
 */
package app.lock;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public class PackageListTypeToken extends TypeToken<List<String>> {
    public PackageListTypeToken(AppLockPrefs appLockPrefs) {
    }
}

/*
 * Keeps the app-lock settings in one private SharedPreferences file. Typed getters read single
 * keys and return a fixed default when a key is absent, and setters write through one shared
 * editor and commit at once. The same file also holds a boolean per locked package, keyed by the
 * package name itself, and a Gson-serialized list of AppLockEntry objects under
 * PKG_LIST_LOCK_KEY1. addPackage sets the flag, replaces or appends the list entry, and ends with
 * applyPackageSettings, which copies the stored entry into static AppState fields. removePackage
 * clears both the flag and the matching list entries.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import model.AppLockEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AppLockPrefs {

    /**
     * Opened once in the constructor. Getters read from it directly, so they also see writes made
     * through editor that apply has not yet flushed to disk.
     */
    public SharedPreferences preferences;
    /**
     * One editor is created in the constructor and reused by every writer in this class, so each
     * put is written by whichever commit or apply follows it.
     */
    public SharedPreferences.Editor editor;

    public AppLockPrefs(Context context) {
        // Private mode keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences("AppLOCK_PREF", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    /**
     * Defaults to true, so the lock counts as enabled until a value is stored; several other flags
     * here default to false instead.
     */
    public Boolean isAppLockEnabled() {
        return this.preferences.getBoolean("APPLOCK_ENABLE", true);
    }

    public Boolean isPatternLock() {
        return this.preferences.getBoolean("IS_PATTERN_LOCK", false);
    }

    public Boolean isPinLock() {
        return this.preferences.getBoolean("IS_PIN_LOCK", false);
    }

    /**
     * Unset codes read as "0", the same default the PIN, recovery and screen-lock code getters
     * use, so a caller cannot tell an unset code from a stored "0".
     */
    public String getPatternCode() {
        return this.preferences.getString("PATTREN_CODE", "0");
    }

    public String getPinCode() {
        return this.preferences.getString("PIN_CODE", "0");
    }

    public String getRecoveryCode() {
        return this.preferences.getString("RECOVERY_CODE", "0");
    }

    /**
     * Theme number is 0 when none is stored; setThemeNo writes this key.
     */
    public int getThemeNo() {
        return this.preferences.getInt("THEME_NO", 0);
    }

    /**
     * An empty string when no custom theme value is stored.
     */
    public String getThemeCustomNo() {
        return this.preferences.getString("THEME_CUSTOM_NO", "");
    }

    public String getThemeCustomNo1() {
        return this.preferences.getString("THEME_CUSTOM_NO1", "");
    }

    public String getThemeName() {
        return this.preferences.getString("THEME_NAME", "Default");
    }

    public Boolean isSoundSuccUnlockEnabled() {
        return this.preferences.getBoolean("SOUND_SUCC_UNLOCK_ENABLE", false);
    }

    public Boolean isSoundUnsuccUnlockEnabled() {
        return this.preferences.getBoolean("SOUND_UNSUCC_UNLOCK_ENABLE", false);
    }

    public Boolean isSuccUnlockEnabled() {
        return this.preferences.getBoolean("SUCC_UNLOCK_ENABLE", false);
    }

    public Boolean isUnsuccUnlockEnabled() {
        return this.preferences.getBoolean("UNSUCC_UNLOCK_ENABLE", false);
    }

    /**
     * Defaults to 3 attempts until setUnlockAttemptLimit stores another value, which is kept as
     * given with no range check.
     */
    public int getUnlockAttemptLimit() {
        return this.preferences.getInt("UNLOCK_ATTEMPT_LIMIT", 3);
    }

    public Boolean isVaultEnabled() {
        return this.preferences.getBoolean("VAULT_ENABLE", true);
    }

    public Boolean isSettingEnabled() {
        return this.preferences.getBoolean("SETTING_ENABLE", false);
    }

    public Boolean isInvisiblePatternEnabled() {
        return this.preferences.getBoolean("INVISIBLEPATTERN_ENABLE", false);
    }

    public Boolean isFingerprintEnabled() {
        return this.preferences.getBoolean("FINGERPRINT_ENABLE", false);
    }

    public Boolean isTheifEnabled() {
        return this.preferences.getBoolean("THEIF_ENABLE", false);
    }

    public String getPatternLineColor() {
        return this.preferences.getString("SET_PATTERN_LINECOLOR", "#FFFFFF");
    }

    public String getThemeColorCode() {
        return this.preferences.getString("THEME_COLOR_CODE", "#FFFFFF");
    }

    public String getCurrentBatteryAnimationName() {
        return this.preferences.getString("CURRENT_BATTERYANIMATION_NAME", "cmtfal2207_2207_batryanimation20");
    }

    public Boolean isAdminEnabled() {
        return this.preferences.getBoolean("ADMIN_ENABLE", false);
    }

    public String getCurrentWallpaper() {
        return this.preferences.getString("CURRENTWALLPAPER", "cmtfal2207_2207_aj");
    }

    public String getCurrentCustomWallpaper() {
        return this.preferences.getString("CURRENTCUSTOMWALLPAPER", "empty");
    }

    public Boolean isLockscreenSoundEnabled() {
        return this.preferences.getBoolean("LOCKSCREEN_SOUND_ENABLE", true);
    }

    public Boolean isLockscreenCharingEnabled() {
        return this.preferences.getBoolean("LOCKSCREEN_CHARING_ENABLE", false);
    }

    public Boolean isLockscreen24TimeEnabled() {
        return this.preferences.getBoolean("LOCKSCREEN_24TIME_ENABLE", true);
    }

    public Boolean isLockscreenVibrateEnabled() {
        return this.preferences.getBoolean("LOCKSCREEN_VIBRATE_ENABLE", true);
    }

    public Boolean isScreenlockEnabled() {
        return this.preferences.getBoolean("SET_SCREENLOCK_ENABLE", false);
    }

    /**
     * The type is kept as a string and reads as "0" when unset.
     */
    public String getScreenlockType() {
        return this.preferences.getString("SET_SCREENLOCK_TYPE", "0");
    }

    public String getScreenlockPasscode() {
        return this.preferences.getString("SET_SCREENLOCK_PASSCODE", "0");
    }

    public Boolean isScreenlockPatternVisible() {
        return this.preferences.getBoolean("SET_SCREENLOCK_PATTERNVISIBLE", true);
    }

    /**
     * Defaults to 7 when no value is stored.
     */
    public int getAutoDeleteDay() {
        return this.preferences.getInt("AUTO_DELETE_DAY", 7);
    }

    public Boolean isNewAppAlertEnabled() {
        return this.preferences.getBoolean("NEW_APP_ALERT_ENABLE", true);
    }

    public Boolean isScreenlockSetPin() {
        return this.preferences.getBoolean("SCREENLOCK_SET_PIN", false);
    }

    public Boolean isScreenlockPattern() {
        return this.preferences.getBoolean("SCREENLOCK_SET_PATTERN", false);
    }

    public Boolean isScreenlockRecoveryCodeSet() {
        return this.preferences.getBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", false);
    }

    public String getScreenlockRecoveryCode() {
        return this.preferences.getString("SCREENLOCKRECOVERY_CODE", "0");
    }

    public Boolean isRecoveryCodeSet() {
        return this.preferences.getBoolean("ISSET_RECOVERY_CODE", false);
    }

    public Boolean isPreSetup() {
        return this.preferences.getBoolean("PRE_SETUP", false);
    }

    public String getCurrentPatternNormalImageName() {
        return this.preferences.getString("CURRENT_PATTERN_NORMAL_IMAGE_NAME", "cmtfal2207_2207_ic_pimg_1");
    }

    public String getCurrentPatternActiveImageName() {
        return this.preferences.getString("CURRENT_PATTERN_ACTIVE_IMAGE_NAME", "cmtfal2207_2207_ic_pimg_1");
    }

    /**
     * Returns the literal "empty" when unset, as getCurrentCustomWallpaper does, rather than null.
     */
    public String getCurrentPinImageName() {
        return this.preferences.getString("CURRENT_PIN_IMAGE_NAME", "empty");
    }

    /**
     * commit writes synchronously and blocks until the file is stored; a null argument fails when
     * it is unboxed for putBoolean.
     */
    public void setPatternLock(Boolean isPatternlock) {
        this.editor.putBoolean("IS_PATTERN_LOCK", isPatternlock);
        this.editor.commit();
    }

    public void setPinLock(Boolean isPinlock) {
        this.editor.putBoolean("IS_PIN_LOCK", isPinlock);
        this.editor.commit();
    }

    /**
     * putString returns the same editor, so the chained commit writes this key.
     */
    public void setPatternCode(String pattern_code) {
        this.editor.putString("PATTREN_CODE", pattern_code).commit();
    }

    public void setPinCode(String pin_code) {
        this.editor.putString("PIN_CODE", pin_code).commit();
    }

    public void setThemeNo(int theme_no) {
        this.editor.putInt("THEME_NO", theme_no);
        this.editor.commit();
    }

    public void setThemeName(String themeName) {
        this.editor.putString("THEME_NAME", themeName);
        this.editor.commit();
    }

    public void setSettingEnabled(Boolean isSettingEnabled) {
        // booleanValue throws NullPointerException on a null argument, before anything is written.
        this.editor.putBoolean("SETTING_ENABLE", isSettingEnabled.booleanValue());
        this.editor.commit();
    }

    public void setUnlockAttemptLimit(int attemptLimit) {
        this.editor.putInt("UNLOCK_ATTEMPT_LIMIT", attemptLimit).commit();
    }

    public void setLock(Boolean isLock) {
        this.editor.putBoolean("SET_LOCK", isLock);
        this.editor.commit();
    }

    public void setPatternLength(int patternLength) {
        this.editor.putInt("PATTREN_LENGTH", patternLength).commit();
    }

    public void setPinLength(int pinLength) {
        this.editor.putInt("PIN_LENGTH", pinLength).commit();
    }

    public void setFingerprintEnabled(Boolean isFingerprintEnabled) {
        this.editor.putBoolean("FINGERPRINT_ENABLE", isFingerprintEnabled.booleanValue());
        this.editor.commit();
    }

    public void setAdminEnabled(Boolean isAdminEnabled) {
        this.editor.putBoolean("ADMIN_ENABLE", isAdminEnabled.booleanValue());
        this.editor.commit();
    }

    public void setLockscreenCharingEnabled(Boolean isCharingEnabled) {
        this.editor.putBoolean("LOCKSCREEN_CHARING_ENABLE", isCharingEnabled);
        this.editor.commit();
    }

    public void setLockType(int lockType) {
        this.editor.putInt("LOCK_TYPE", lockType).commit();
    }

    public void setFirstTime(Boolean isFirstTime) {
        this.editor.putBoolean("FIRST_TIME", isFirstTime);
        this.editor.commit();
    }

    /**
     * The package name itself is the key, in the same file as the settings keys. Only the flag is
     * set here; the serialized list is left unchanged.
     */
    public void setPackageLocked(String packageName, Boolean locked) {
        this.editor.putBoolean(packageName, locked);
        this.editor.commit();
    }

    /**
     * False for any package never flagged, including one cleared by removePackage.
     */
    public Boolean isPackageLocked(String packageName) {
        return this.preferences.getBoolean(packageName, false);
    }

    /**
     * Returns a fresh ArrayList when the key is absent, or else a newly deserialized list, so
     * callers may change it freely; changes reach storage only when the list is written back.
     */
    public List<AppLockEntry> getPackageList() {
        List<AppLockEntry> packageList = new ArrayList<>();
        String jsonString = preferences.getString("PKG_LIST_LOCK_KEY1", null);
        if (jsonString != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<AppLockEntry> at
            // runtime, so Gson builds AppLockEntry objects. A stored JSON null yields null, which
            // is why callers check for it.
            packageList = gson.fromJson(jsonString, new TypeToken<List<AppLockEntry>>(){
            }.getType());
        }
        return packageList;
    }

    /**
     * Every entry of exactly this package is removed. Each match clears its per-package flag, and
     * the list is rewritten after every removal.
     */
    public void removePackage(String packageName) {
        // A null or empty name leaves storage unchanged.
        if (!TextUtils.isEmpty(packageName)) {
            List<AppLockEntry> currentList = getPackageList();
            if (currentList != null && !currentList.isEmpty()) {
                // Trace for stored entries [A, B, A] and name A: i=0 matches, the list becomes [B,
                // A] and i goes back to 0; B does not match; i=1 matches and the list becomes [B];
                // i then becomes 1 and the loop ends, leaving only B stored.
                for (int i = 0; i < currentList.size(); i++) {
                    AppLockEntry packageEntry = currentList.get(i);
                    if (packageName.equals(packageEntry.packageName)) {
                        // Clears the per-package key so isPackageLocked and addPackage see the
                        // package as unlocked.
                        setPackageLocked(packageEntry.packageName, false);
                        currentList.remove(packageEntry);
                        // The next entry has moved into this index, so it is checked next.
                        i--;
                        this.editor.putString("PKG_LIST_LOCK_KEY1", new Gson().toJson(currentList));
                        this.editor.commit();
                    }
                }
            }
        }
    }

    public void addPackage(String packageName, String appName, String appLabel, Boolean isSystemApp) {

        // Null or empty names return before any key or list entry is written.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<AppLockEntry> packageList = getPackageList();

        // Covers stored JSON that deserializes to null.
        if (packageList == null) {
            packageList = new ArrayList<>();
        }

        // Already-locked packages first go through removePackage, and the list is read again
        // after it, so the old entry is replaced rather than kept next to the new one.
        if (this.preferences.getBoolean(packageName, false)) {

            // removePackage also sets this package's flag to false and writes the shortened list,
            // so both are set again below.
            removePackage(packageName);
            // Read again because removePackage worked on its own copy; the list read at the top
            // still holds the old entries.
            packageList = getPackageList();

            // The entry is always stored as locked, whatever its earlier state.
            Boolean lock = Boolean.valueOf(true);
            this.editor.putBoolean(packageName, true);
            this.editor.commit();

            AppLockEntry appLockEntry = new AppLockEntry();

            appLockEntry.packageName = packageName;
            appLockEntry.appName = appName;
            appLockEntry.appLabel = appLabel;
            appLockEntry.locked = lock;
            // flag carries the isSystemApp argument, which applyPackageSettings later copies into
            // AppState.singleAppLock.
            appLockEntry.flag = isSystemApp;

            packageList.add(appLockEntry);
            this.editor.putString("PKG_LIST_LOCK_KEY1", new Gson().toJson(packageList));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the getPackageList call in applyPackageSettings already sees this
            // entry.
            this.editor.apply();
        } else {
            // Not yet flagged: the new entry is appended without removing anything first, so any
            // entry of the same package already in the list stays beside it.
            Boolean lock = Boolean.valueOf(true);
            this.editor.putBoolean(packageName, true);
            this.editor.commit();

            AppLockEntry appLockEntry = new AppLockEntry();

            appLockEntry.packageName = packageName;
            appLockEntry.appName = appName;
            appLockEntry.appLabel = appLabel;
            appLockEntry.locked = lock;
            appLockEntry.flag = isSystemApp;

            packageList.add(appLockEntry);

            this.editor.putString("PKG_LIST_LOCK_KEY1", new Gson().toJson(packageList));
            this.editor.apply();
        }
        // Runs in both branches after the list is written, so AppState takes the values of the
        // entry just added.
        applyPackageSettings(packageName);
    }

    /**
     * Copies name, label, locked and flag from the entry of exactly this package into AppState.
     * When several entries match, the last one wins.
     */
    public void applyPackageSettings(String packageName) {
        // packageName must be non-null, since equals is called on it for each entry.
        List<AppLockEntry> packageList = getPackageList();
        for (int i = 0; i < packageList.size(); i++) {
            AppLockEntry appLockEntry = packageList.get(i);

            if (packageName.equals(appLockEntry.packageName)) {
                int i2 = AppState.index;
                // The entry's appName value is what goes into AppState.singleAppPassword.
                AppState.singleAppPassword = appLockEntry.appName;
                AppState.appLabel = appLockEntry.appLabel;
                AppState.locked = appLockEntry.locked;
                AppState.singleAppLock = appLockEntry.flag;
            }
        }
    }
}

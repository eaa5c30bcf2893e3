/*
 * Holds process-wide static fields that screens, listeners and the lock engine write and read
 * instead of passing values through intents. It also holds small stateless helpers for the theme
 * colour, the slide transition, the soft keyboard, camera preview sizing, service checks, app
 * labels and toasts. A writer must set the fields before starting the screen that reads them, as
 * the theme preview listeners do with the preview fields. None of the fields is synchronized or
 * saved, so each starts at its Java default or the initializer shown here in every new process.
 */
package app.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

/**
 * Static state shared between screens, listeners and the lock engine, plus the small helpers
 * they call. Values live only as long as the process.
 */
public class AppState {

    /** Counts unlocks from the locked-apps list; every fifth shows an interstitial. */
    public static int adCounter;
    /** 1 = the bucket list hides images, 2 = videos. */
    public static int mediaType;
    public static String selectedImageBucket;
    public static String selectedVideoBucket;

    /** The app whose own password is being set, as chosen in the locked-apps list. */
    public static String selectedPackage;
    public static String selectedName;
    public static Drawable selectedIcon;

    /** Read by AppLockPrefs.applyPackageSettings; nothing else sets it. */
    public static int index;
    /**
     * The per-app password of the last package given to AppLockPrefs.applyPackageSettings
     * (the stored entry's appName).
     */
    public static String singleAppPassword;
    /** Whether that package has its own password (the stored entry's flag). */
    public static Boolean singleAppLock = Boolean.FALSE;
    /** The stored entry's appLabel and locked values. */
    public static String appLabel;
    public static Boolean locked = Boolean.FALSE;
    /** Per-app lock mode read by the lock screens; nothing sets it. */
    public static int lockMode;

    /** Set when "Forgot password" is tapped on a lock screen, for the recovery-code screen. */
    public static Boolean forgotPassword = Boolean.FALSE;
    public static Boolean forgotSingleAppPassword = Boolean.FALSE;
    public static boolean recoveryRequested;
    public static boolean forgotPasswordPressed;
    public static boolean forgotPasswordFlag;
    public static boolean recoveryForgetShown;
    public static boolean singleAppForgetShown;
    public static boolean forgetShown;
    public static boolean forgotPasswordFlow;
    public static boolean isForgotFlow;
    public static boolean openedFromLock;
    public static boolean openedFromSettings;
    public static boolean backFromChooseScreen;

    /** The screen-lock setup screen that follows the recovery code: 2 = pattern, 3 = PIN. */
    public static int nextScreen;
    /** 2 = recovery was started from the screen lock's pattern page. */
    public static int recoveryState;
    public static int state;

    public static boolean themeChanged;
    /**
     * Set to true by the charging-enable dialog listener, in the same step as the stored
     * preference.
     */
    public static boolean lockscreenChargingEnabled;
    public static boolean pendingRedirect;
    public static int redirectCode;

    /** The theme shown by the custom preview: mode 1 = PIN, with its two drawables. */
    public static int previewMode;
    /**
     * Drawable ids shown by the custom preview. A value of 0 means getIdentifier found no drawable
     * under the theme's name, and the preview listeners store that value unchecked.
     */
    public static Integer firstPreviewId;
    public static Integer secondPreviewId;
    /**
     * The drawable names behind those ids, copied from the ThemeItem of the tapped card.
     */
    public static String firstPreviewName;
    public static String secondPreviewName;

    /**
     * Colours the status bar with a "#RRGGBB" theme colour. An empty colour leaves the window's
     * own colour.
     */
    public static void applyThemeColor(Activity activity, String colour) {
        // TextUtils.isEmpty is also true for null, so a null colour is skipped as well. A
        // malformed colour makes Color.parseColor throw IllegalArgumentException, and this method
        // does not catch it.
        if (!TextUtils.isEmpty(colour)) {
            activity.getWindow().setStatusBarColor(Color.parseColor(colour));
        }
    }

    /** The slide used after a setup screen is started. */
    public static void onScreenlockChanged(Activity activity) {
        // overridePendingTransition only takes effect when it is called right after startActivity
        // or finish, so callers run this immediately after the launch.
        activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
    }

    /** Shows the soft keyboard for the recovery-code field that has just been shown. */
    public static void requestRecovery(Activity activity) {
        // The focused view is preferred because showSoftInput needs a target view.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // With no focused view, there is nothing to pass to showSoftInput, so the window's
                // keyboard state is toggled instead.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * The preview size whose aspect ratio is closest to w:h (within 0.1) and whose height is
     * closest to h; any size closest in height when none has that ratio. Null for no sizes.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // A null list and an h of 0 both return null before w / h is computed. An empty list also
        // ends as null, because neither loop finds a size.
        if (sizes == null || h == 0) {
            return null;
        }
        // Example: w 1280 and h 720 give a target ratio of about 1.778. Given 640x480 (ratio
        // 1.333, off by 0.44, skipped), 1280x720 (height off by 0) and 1920x1080 (height off by
        // 360), the result is 1280x720.
        double targetRatio = (double) w / h;
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            // The comparison is strict, so on a tie in height difference the size that appears
            // first in the list wins.
            if (Math.abs(size.height - h) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - h);
            }
        }
        // The fallback applies only when no size is within 0.1 of the target ratio. For example,
        // if every size is 4:3 and the target is 16:9, the size whose height is nearest h wins
        // whatever its shape.
        if (optimal == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimal;
    }

    /** Whether a service of the given class is running in this app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Since Android 8.0, getRunningServices returns only the caller's own services, which is
        // enough to check this app's services. Matching is by fully qualified class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The label of an installed app, or the package name when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException falls back to the raw package name, so callers still get
            // something they can display.
            return packageName;
        }
    }

    public static void showToast(Context context, String message) {
        // The duration is always LENGTH_SHORT, and the context passed in is used as is.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Binds the main screen in two levels. The constructor finds four included layouts by id and hands
 * each one to a nested holder, which looks up its own views inside that layout only. The eight
 * entry views are read straight from the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Main screen views: the switch rows (each an included layout), the preview strips and the entries.
 */
public final class MainScreenBinding {

    /**
     * The "lock Settings app" row.
     */
    public static final class LockHolder {
        public final ImageView lockSwitch;

        /**
         * root is the included lockHolder view. If that id is missing, root is null and this
         * lookup throws NullPointerException during bind.
         */
        LockHolder(View root) {
            lockSwitch = root.findViewById(R.id.Cmtfal22072207lockSwitch);
        }
    }

    /**
     * The device-admin (uninstall protection) row.
     */
    public static final class AdminLayout {
        /**
         * This is the only holder that keeps its included root, which gives access to the whole
         * admin row rather than just its switch.
         */
        public final View root;
        public final ImageView adminSwitch;

        AdminLayout(View root) {
            this.root = root;
            adminSwitch = root.findViewById(R.id.Cmtfal22072207adminSwitch);
        }
    }

    /**
     * The screen lock row.
     */
    public static final class ScreenLockLayout {
        public final ImageView screenLockSwitch;
        public final TextView screenLockType;

        /**
         * Both views are searched inside the screen-lock include. The type text must be a TextView
         * and the switch an ImageView; a view of another class under either id throws
         * ClassCastException.
         */
        ScreenLockLayout(View root) {
            screenLockSwitch = root.findViewById(R.id.Cmtfal22072207screenLockSwitch);
            screenLockType = root.findViewById(R.id.Cmtfal22072207tvScreenLockType);
        }
    }

    /**
     * The preview strips: apps, locked apps, vault, intruder photos.
     */
    public static final class ContentLayout {
        public final RecyclerView appsList;
        public final RecyclerView lockedAppsList;
        /**
         * vaultFrame is held as a plain View, so any view class under its id binds, while the four
         * lists must be RecyclerViews.
         */
        public final View vaultFrame;
        public final RecyclerView vaultList;
        public final RecyclerView intruderList;

        ContentLayout(View root) {
            appsList = root.findViewById(R.id.Cmtfal22072207rvApps);
            lockedAppsList = root.findViewById(R.id.Cmtfal22072207rvLockedApps);
            vaultFrame = root.findViewById(R.id.Cmtfal22072207vaultFrame);
            vaultList = root.findViewById(R.id.Cmtfal22072207rvVault);
            intruderList = root.findViewById(R.id.Cmtfal22072207rvIntruder);
        }
    }

    public final LockHolder lockHolder;
    public final AdminLayout adminLayout;
    public final ScreenLockLayout screenLockLayout;
    public final ContentLayout contentLayout;
    public final View screenLockSettings;
    public final View screenLockTypeEntry;
    public final View previewEntry;
    public final View themesEntry;
    public final View chargingEntry;
    public final View fakeIconEntry;
    public final View vaultEntry;
    public final View whoUnlockedEntry;

    /**
     * The constructor is private, so bind is the only way in. The holders are built first, and
     * every holder constructor dereferences the view it is given, so a missing include id fails
     * here rather than later.
     */
    private MainScreenBinding(View root) {
        lockHolder = new LockHolder(root.findViewById(R.id.Cmtfal22072207lockHolder));
        adminLayout = new AdminLayout(root.findViewById(R.id.Cmtfal22072207adminLayout));
        screenLockLayout = new ScreenLockLayout(root.findViewById(R.id.Cmtfal22072207screenLockLayout));
        contentLayout = new ContentLayout(root.findViewById(R.id.Cmtfal22072207contentLayout));
        screenLockSettings = root.findViewById(R.id.Cmtfal22072207tvScreenLockSettings);
        screenLockTypeEntry = root.findViewById(R.id.Cmtfal22072207tvScreenLockTypeEntry);
        previewEntry = root.findViewById(R.id.Cmtfal22072207tvPreview);
        themesEntry = root.findViewById(R.id.Cmtfal22072207tvThemes);
        chargingEntry = root.findViewById(R.id.Cmtfal22072207tvCharging);
        fakeIconEntry = root.findViewById(R.id.Cmtfal22072207tvFakeIcon);
        vaultEntry = root.findViewById(R.id.Cmtfal22072207tvVault);
        whoUnlockedEntry = root.findViewById(R.id.Cmtfal22072207tvWhoUnlocked);
    }

    public static MainScreenBinding bind(View rootView) {
        return new MainScreenBinding(rootView);
    }
}

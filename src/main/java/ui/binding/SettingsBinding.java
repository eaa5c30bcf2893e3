/*
 * Serves several settings screens with one class. The constructor looks up every id that any of
 * those screens uses, and on each screen the ids its layout lacks stay null. Callers must
 * therefore touch only the fields their own layout supplies, or null-check the rest.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the settings screens (main settings, vault and intruder settings, advanced settings, fake
 * icon): each screen's layout holds the back button and the views of its own rows; the others stay null.
 */
public final class SettingsBinding {
    /**
     * backButton and the entry fields are plain Views, so any view class under those ids binds
     * without a cast failure.
     */
    public final View backButton;
    public final View themesEntry;
    public final View advancedEntry;
    public final View lockSecurityEntry;
    public final View unlockSecurityEntry;
    public final View recoveryCodeEntry;
    public final View vaultSettingsEntry;
    public final View fakeIconEntry;
    public final View autoDeleteEntry;
    /**
     * These fields are typed, so a view of a different class under one of their ids throws
     * ClassCastException in the constructor, even on a screen that never reads that field.
     */
    public final TextView autoDeleteDaysText;
    public final ImageView intruderSwitch;
    public final ImageView wrongPhotoSwitch;
    public final ImageView rightPhotoSwitch;
    public final ImageView appLockSwitch;
    public final ImageView newAppAlertSwitch;
    public final ImageView vaultSwitch;
    public final RecyclerView iconList;

    /**
     * The constructor is private, so bind is the only entry. Lookups run in field order, and a
     * missing id never throws; it just yields null.
     */
    private SettingsBinding(View root) {
        backButton = root.findViewById(R.id.Cmtfal22072207ivBack);
        themesEntry = root.findViewById(R.id.Cmtfal22072207tvThemes);
        advancedEntry = root.findViewById(R.id.Cmtfal22072207tvAdvanced);
        lockSecurityEntry = root.findViewById(R.id.Cmtfal22072207tvLockSecurity);
        unlockSecurityEntry = root.findViewById(R.id.Cmtfal22072207tvUnlockSecurity);
        recoveryCodeEntry = root.findViewById(R.id.Cmtfal22072207tvRecoveryCode);
        vaultSettingsEntry = root.findViewById(R.id.Cmtfal22072207tvVaultSettings);
        fakeIconEntry = root.findViewById(R.id.Cmtfal22072207tvFakeIcon);
        autoDeleteEntry = root.findViewById(R.id.Cmtfal22072207lytAutoDelete);
        autoDeleteDaysText = root.findViewById(R.id.Cmtfal22072207tvAutoDeleteDays);
        intruderSwitch = root.findViewById(R.id.Cmtfal22072207ivIntruderSwitch);
        wrongPhotoSwitch = root.findViewById(R.id.Cmtfal22072207ivWrongPhotoSwitch);
        rightPhotoSwitch = root.findViewById(R.id.Cmtfal22072207ivRightPhotoSwitch);
        appLockSwitch = root.findViewById(R.id.Cmtfal22072207ivAppLockSwitch);
        newAppAlertSwitch = root.findViewById(R.id.Cmtfal22072207ivNewAppAlertSwitch);
        vaultSwitch = root.findViewById(R.id.Cmtfal22072207ivVaultSwitch);
        iconList = root.findViewById(R.id.Cmtfal22072207rvIcons);
    }

    /**
     * Adds nothing beyond the private constructor.
     */
    public static SettingsBinding bind(View rootView) {
        return new SettingsBinding(rootView);
    }
}

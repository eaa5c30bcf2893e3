/*
 * One binding class serves three screens: it looks up all four views every time and keeps
 * whichever ones the layout has.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the set, change and forgot recovery-code screens: the code field and its button
 * (btnSave on the set and change screens, btnSubmit on the forgot screen), and the back arrow,
 * which the set screen does not have (null there).
 */
public final class RecoveryCodeBinding {
    public final ImageView ivBack;
    public final EditText etRecoveryCode;
    public final TextView btnSave;
    public final TextView btnSubmit;

    public RecoveryCodeBinding(ImageView ivBack, EditText etRecoveryCode, TextView btnSave, TextView btnSubmit) {
        this.ivBack = ivBack;
        this.etRecoveryCode = etRecoveryCode;
        this.btnSave = btnSave;
        this.btnSubmit = btnSubmit;
    }

    /**
     * findViewById returns null for ids a layout lacks, so bind never fails on the screen-specific
     * views. Code that uses btnSave, btnSubmit or ivBack has to check for null on the screens that
     * omit them.
     */
    public static RecoveryCodeBinding bind(View rootView) {
        return new RecoveryCodeBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207etRecoveryCode),
                rootView.findViewById(R.id.Cmtfal22072207btnSave),
                rootView.findViewById(R.id.Cmtfal22072207btnSubmit));
    }
}

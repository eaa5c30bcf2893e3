/*
 * Binds the permission screen's prompt view, granted view and five buttons once. Every field is a
 * plain View, so any view class under these ids is accepted.
 */
package ui.binding;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Permission screen views: the prompt with its grant buttons, and the view shown once access is granted.
 */
public final class PermissionBinding {
    /**
     * The prompt and the granted view are separate views, and this class never switches which one
     * is visible.
     */
    public final View permissionPromptView;
    public final View permissionGrantedView;
    public final View allowButton;
    public final View storageButton;
    public final View allFilesButton;
    public final View cameraButton;
    public final View continueButton;

    public PermissionBinding(View permissionPromptView, View permissionGrantedView, View allowButton, View storageButton, View allFilesButton, View cameraButton, View continueButton) {
        this.permissionPromptView = permissionPromptView;
        this.permissionGrantedView = permissionGrantedView;
        this.allowButton = allowButton;
        this.storageButton = storageButton;
        this.allFilesButton = allFilesButton;
        this.cameraButton = cameraButton;
        this.continueButton = continueButton;
    }

    /**
     * All seven arguments share the View type, so only their order ties an id to a field. The
     * third lookup, btnAllow, becomes allowButton, and the seventh, btnContinue, becomes
     * continueButton. A missing id stores null.
     */
    public static PermissionBinding bind(View rootView) {
        return new PermissionBinding(rootView.findViewById(R.id.Cmtfal22072207permissionPrompt), rootView.findViewById(R.id.Cmtfal22072207permissionGranted),
                rootView.findViewById(R.id.Cmtfal22072207btnAllow), rootView.findViewById(R.id.Cmtfal22072207btnStorage),
                rootView.findViewById(R.id.Cmtfal22072207btnAllFiles), rootView.findViewById(R.id.Cmtfal22072207btnCamera),
                rootView.findViewById(R.id.Cmtfal22072207btnContinue));
    }
}

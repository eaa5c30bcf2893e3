/*
 * Runs the first-run permission step. onCreate binds the layout, gives each button its own
 * listener holding this activity, and checks at once whether storage access is already there.
 * Every way back from a request runs the same check when its request code is 1001, whether it
 * arrives as a runtime permission result or as a returning settings screen. The screen therefore
 * follows the actual access state, not the grant results passed in. Once access is seen, the
 * prompt is hidden and the granted view with Continue is shown.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.initscreen.listeners.AppUtils;
import app.initscreen.listeners.CameraPermissionRequestListener;
import app.initscreen.listeners.PermissionContinueClickListener;
import app.initscreen.listeners.PermissionRequestClickListener;
import app.initscreen.listeners.StorageAccessRequestListener;
import app.initscreen.listeners.StoragePermissionRequestListener;
import ui.binding.PermissionBinding;

/**
 * First-run permission screen: asks for storage, all-files and camera access, then Continue.
 */
public class CMTFAL2207_2207_Init_PermissionActivity extends AppCompatActivity {

    public PermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_init_permission);
        binding = PermissionBinding.bind(findViewById(android.R.id.content));
        binding.allowButton.setOnClickListener(new PermissionRequestClickListener(this));
        binding.storageButton.setOnClickListener(new StoragePermissionRequestListener(this));
        binding.allFilesButton.setOnClickListener(new StorageAccessRequestListener(this));
        binding.cameraButton.setOnClickListener(new CameraPermissionRequestListener(this));
        binding.continueButton.setOnClickListener(new PermissionContinueClickListener(this));
        // The check also runs on create, so a user who already granted access goes straight to the
        // granted view.
        proceedAfterPermission();
    }

    /**
     * Swaps the prompt for the granted view once storage access is there.
     */
    public void proceedAfterPermission() {
        // This only ever moves toward the granted view. When access is missing nothing changes, so
        // a denied request leaves the prompt showing.
        if (AppUtils.hasStorageAccess(this)) {
            binding.permissionPromptView.setVisibility(View.GONE);
            binding.permissionGrantedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored here.
        if (requestCode == 1001) {
            proceedAfterPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            proceedAfterPermission();
        }
    }
}

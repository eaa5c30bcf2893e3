/*
 * Hub screen of the app lock. It shows the switches for the app lock, device admin and screen
 * lock, the rows that open other screens, and four horizontal preview strips. onCreate binds the
 * views, wires each click to a listener object or a local dialog, starts the lock service, may
 * offer the charging screen, and asks for storage and camera permissions through Dexter. onResume
 * redraws the switches from AppLockPrefs and runs LoadDataTask again, so the strips reload every
 * time the screen comes back. Turning admin on leaves through enableAdmin and returns in
 * onActivityResult under REQUEST_CODE, where the stored flag follows the system's answer.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.Manifest;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_DeviceAdminBroadcastReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.intruder.ui.HorizontalAppAdapter;
import app.intruder.ui.IntruderPhotoAdapter;
import app.intruder.ui.LockedAppsAdapter;
import app.intruder.ui.VaultPathAdapter;
import app.listeners.FileScanRunnable;
import app.listeners.MainAdminRowClickListener;
import app.listeners.MainAdminToggleClickListener;
import app.listeners.MainDialogDismissListener;
import app.listeners.MainFakeIconListener;
import app.listeners.MainLockSwitchListener;
import app.listeners.MainPermissionErrorListener;
import app.listeners.MainPermissionsListener;
import app.listeners.MainScreenChargingAnimationClickListener;
import app.listeners.MainScreenChargingEnableClickListener;
import app.listeners.MainScreenDismissClickListener;
import app.listeners.MainScreenLockClickListener;
import app.listeners.MainScreenSettingsClickListener;
import app.listeners.MainScreenThemesClickListener;
import app.listeners.MainVaultListener;
import app.listeners.MainWhoUnlockedListener;
import app.listeners.ScreenLockCheckClickListener;
import app.listeners.ScreenLockToggleClickListener;
import app.listeners.ScreenLockTypeClickListener;
import app.lock.AppLockPrefs;
import app.lock.StorageDirs;
import app.model.AppItem;
import ui.binding.MainScreenBinding;

/**
 * The main screen: the lock switches, the screen lock entries and the preview strips of apps,
 * locked apps, the vault and intruder photos. It starts the lock service.
 */
public class CMTFAL2207_2207_MainScreenActivity extends AppCompatActivity {

    /**
     * Ties the admin request to its result: enableAdmin sends it and onActivityResult matches on
     * it.
     */
    public static int REQUEST_CODE = 1001;

    public MainScreenBinding binding;
    public AppLockPrefs prefs;
    /**
     * Set to the same object as prefs in onCreate, so both names refer to one AppLockPrefs.
     */
    public AppLockPrefs appPrefs;
    /**
     * Read in LoadDataTask.onPostExecute to build the vault strip; nothing in this class adds to
     * these lists.
     */
    public List<String> imagePaths = new ArrayList<>();
    public List<String> videoPaths = new ArrayList<>();

    /**
     * The mode the init screen opened this screen in (2 or 3).
     */
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_main_screen);
        // Binds from the content root, so it has to follow setContentView.
        binding = MainScreenBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        appPrefs = prefs;
        // Defaults to 2 when the extra is missing.
        type = getIntent().getIntExtra("Type", 2);

        binding.lockHolder.lockSwitch.setOnClickListener(new MainLockSwitchListener(this));
        binding.adminLayout.adminSwitch.setOnClickListener(new MainAdminToggleClickListener(this));
        binding.adminLayout.root.setOnClickListener(new MainAdminRowClickListener(this));
        binding.screenLockLayout.screenLockSwitch.setOnClickListener(new ScreenLockToggleClickListener(this));
        binding.screenLockSettings.setOnClickListener(new ScreenLockCheckClickListener(this));
        binding.screenLockTypeEntry.setOnClickListener(v -> showScreenLockTypeDialog());
        binding.previewEntry.setOnClickListener(new MainScreenLockClickListener(this));
        binding.themesEntry.setOnClickListener(new MainScreenThemesClickListener(this));
        binding.chargingEntry.setOnClickListener(new MainScreenChargingAnimationClickListener(this));
        binding.fakeIconEntry.setOnClickListener(new MainFakeIconListener(this));
        binding.vaultEntry.setOnClickListener(new MainVaultListener(this));
        binding.whoUnlockedEntry.setOnClickListener(new MainWhoUnlockedListener(this));
        // the ad library's gifts / more-apps grid
        findViewById(R.id.Cmtfal22072207tvMoreApps).setOnClickListener(v -> startActivity(new Intent(this, com.personal.adsdk.Sdk_Gift_Data_Activity.class)));
        // All four strips scroll sideways, and each gets its own layout manager, because one
        // LayoutManager cannot serve two RecyclerViews.
        for (androidx.recyclerview.widget.RecyclerView list : new androidx.recyclerview.widget.RecyclerView[]{binding.contentLayout.appsList,
                binding.contentLayout.lockedAppsList, binding.contentLayout.vaultList, binding.contentLayout.intruderList}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        // Runs on every creation of this screen; a start request to a service that is already
        // running is delivered to that same service.
        startLockService();

        // For example, with the screen lock on and the charging screen off, the offer appears each
        // time this screen is created; once charging is on, it no longer appears.
        if (prefs.isScreenlockEnabled() && !prefs.isLockscreenCharingEnabled()) {
            showChargingOfferDialog();
        }

        // Storage read, storage write and camera are asked for in one request; onSameThread makes
        // Dexter call the listeners on the calling thread.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MainPermissionsListener(this))
                .withErrorListener(new MainPermissionErrorListener(this))
                .onSameThread()
                .check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch images are redrawn from prefs on every resume, so changes made on other
        // screens show up when the user returns here.
        binding.lockHolder.lockSwitch.setImageResource(prefs.isSettingEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.adminLayout.adminSwitch.setImageResource(prefs.isAdminEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_orange : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.screenLockLayout.screenLockSwitch.setImageResource(prefs.isScreenlockEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_magenta : R.drawable.cmtfal2207_2207_switch_off_btn);
        refreshScreenLockType();
        // A fresh load on every resume lets the strips pick up apps that were locked or unlocked
        // elsewhere.
        new LoadDataTask().execute();
    }

    /**
     * The system's answer to the device-admin request: the flag and the switch follow it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any result other than RESULT_OK, such as the user cancelling the system screen,
            // stores admin as off.
            prefs.setAdminEnabled(resultCode == RESULT_OK);
            binding.adminLayout.adminSwitch.setImageResource(resultCode == RESULT_OK ? R.drawable.cmtfal2207_2207_switch_on_btn_orange : R.drawable.cmtfal2207_2207_switch_off_btn);
        }
    }

    /**
     * The lock service watches the foreground app; nothing else starts it.
     */
    public void startLockService() {
        Intent service = new Intent(this, CMTFAL2207_2207_LockerService.class);
        // From Android O a service started from an app must be started as a foreground service,
        // and it then has to call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /**
     * The first lock set-up: draw the pattern that locks apps.
     */
    public void startSetup() {
        startActivity(new Intent(this, CMTFAL2207_2207_FirstTimePatternActivity.class));
    }

    public void openScreenLockSettings() {
        startActivity(new Intent(this, CMTFAL2207_2207_SLockSetting.class));
        overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
    }

    /**
     * Shows the stored screen lock type: "1" is the time password.
     */
    public void refreshScreenLockType() {
        String lockType = prefs.getScreenlockType();
        // The literal comes first in each equals, so a null type is safe: "2" shows pattern, "3"
        // shows PIN, and any other value, null included, shows swipe.
        binding.screenLockLayout.screenLockType.setText("1".equals(lockType) ? R.string.cmtfal2207_2207_type_time : "2".equals(lockType)
                ? R.string.cmtfal2207_2207_type_pattern : "3".equals(lockType) ? R.string.cmtfal2207_2207_type_pin : R.string.cmtfal2207_2207_type_swipe);
    }

    public void showScreenLockTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_screenlock_type);
        // Only the time-password choice and Close are wired in this dialog.
        dialog.findViewById(R.id.Cmtfal22072207tvTimePassword).setOnClickListener(new ScreenLockTypeClickListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvClose).setOnClickListener(new MainDialogDismissListener(this, dialog));
        dialog.show();
    }

    public void showChargingOfferDialog() {
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_charging_offer);
        dialog.findViewById(R.id.Cmtfal22072207tvEnable).setOnClickListener(new MainScreenChargingEnableClickListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvClose).setOnClickListener(new MainScreenDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Names the device-admin receiver; the same component is used both to add and to remove admin.
     */
    public static ComponentName adminComponent(CMTFAL2207_2207_MainScreenActivity activity) {
        return new ComponentName(activity, CMTFAL2207_2207_DeviceAdminBroadcastReceiver.class);
    }

    /**
     * Asks the system to make this app a device admin, which guards it against uninstalling.
     */
    public static void enableAdmin(CMTFAL2207_2207_MainScreenActivity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent(activity));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.cmtfal2207_2207_admin_explanation));
        // The answer comes back in onActivityResult with REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void disableAdmin(CMTFAL2207_2207_MainScreenActivity activity) {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(DEVICE_POLICY_SERVICE);
        // Leaves the stored flag unchanged; handleAdminEnabled updates it.
        dpm.removeActiveAdmin(adminComponent(activity));
    }

    /**
     * The admin row when admin is on: removes it.
     */
    public static void handleAdminEnabled(CMTFAL2207_2207_MainScreenActivity activity) {
        // Removal needs no system answer, so the flag and the switch image are set here rather
        // than in onActivityResult.
        disableAdmin(activity);
        activity.prefs.setAdminEnabled(false);
        activity.binding.adminLayout.adminSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
        Toast.makeText(activity, R.string.cmtfal2207_2207_admin_off, Toast.LENGTH_SHORT).show();
    }

    /**
     * The admin row when admin is off: asks for it.
     */
    public static void handleAdminRequest(CMTFAL2207_2207_MainScreenActivity activity) {
        // Nothing is stored yet; the flag and the switch follow the result in onActivityResult.
        enableAdmin(activity);
    }

    /**
     * Loads the apps, locked apps and intruder photos for the strips, then scans the vault.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * The outer activity, passed on to StorageDirs and to each adapter.
         */
        public final CMTFAL2207_2207_MainScreenActivity activity = CMTFAL2207_2207_MainScreenActivity.this;
        /**
         * These lists are filled only in doInBackground and read only in onPostExecute, which runs
         * after doInBackground has returned.
         */
        final List<AppItem> apps = new ArrayList<>();
        final List<AppItem> lockedApps = new ArrayList<>();
        final List<String> intruderPaths = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            PackageManager pm = getPackageManager();
            // Only apps with a launcher entry are found.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // An app with several launcher activities yields one item for each activity.
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                String packageName = info.activityInfo.packageName;
                // This app itself never appears in either strip.
                if (packageName.equals(getPackageName())) {
                    continue;
                }
                AppItem item = new AppItem(info.loadLabel(pm).toString(), packageName, info.loadIcon(pm));
                (prefs.isPackageLocked(packageName) ? lockedApps : apps).add(item);
            }
            // Runs before the listing of wrongDir and rightDir below.
            StorageDirs.createIntruderDirs(activity);
            for (File dir : new File[]{StorageDirs.wrongDir, StorageDirs.rightDir}) {
                // listFiles returns null for a missing or unreadable folder, and such a folder
                // adds no photos; photos from wrongDir come before those from rightDir.
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        intruderPaths.add(file.getAbsolutePath());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The load may end after the screen has been destroyed; nothing is attached then.
            if (isDestroyed()) {
                return;
            }
            binding.contentLayout.appsList.setAdapter(new HorizontalAppAdapter(activity, activity, apps, prefs));
            binding.contentLayout.lockedAppsList.setAdapter(new LockedAppsAdapter(activity, activity, lockedApps, prefs));
            binding.contentLayout.intruderList.setAdapter(new IntruderPhotoAdapter(activity, activity, intruderPaths, prefs));
            // This already runs on the UI thread, so runOnUiThread runs the scan at once, before
            // the vault strip below is built.
            runOnUiThread(new FileScanRunnable(this));
            // A new list holding the images first and then the videos; for example, 3 images and 2
            // videos give 5 entries.
            List<String> vaultPaths = new ArrayList<>(imagePaths);
            vaultPaths.addAll(videoPaths);
            binding.contentLayout.vaultList.setAdapter(new VaultPathAdapter(activity, activity, vaultPaths, prefs));
        }
    }
}

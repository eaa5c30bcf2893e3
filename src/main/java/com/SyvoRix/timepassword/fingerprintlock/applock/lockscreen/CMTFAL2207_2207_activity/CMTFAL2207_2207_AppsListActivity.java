/*
 * Lists the unlocked apps so they can be locked. onCreate wires the views and starts LoadAppsTask,
 * which reads the launchable apps off the main thread and only then creates the adapter. Until
 * then appListAdapter is null, and the search watcher and the lock-all button both check for that.
 * The adapter gets this activity as its RowChangeCallback and reports each lock, after which the
 * empty view is refreshed. loadApps is static and takes the wanted lock state, so passing true
 * lists the locked apps with the same query.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdManager;
import app.intruder.ui.AppFilter;
import app.intruder.ui.AppListAdapter;
import app.listeners.AppsListAnimatedClickListener;
import app.listeners.AppsListBackListener;
import app.listeners.AppsListDismissClickListener;
import app.listeners.AppsListDismissListener;
import app.listeners.AppsListSettingClickListener;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.model.AppItem;
import callback.RowChangeCallback;
import util.ViewInflater;

/**
 * The apps that are not locked yet. A tap on a row's lock icon locks that app; "Lock All" locks
 * every app shown, after a confirm dialog. The search box narrows the list by name.
 */
public class CMTFAL2207_2207_AppsListActivity extends AppCompatActivity implements RowChangeCallback {

    public Binding binding;
    public AppLockPrefs prefs;
    /** The installed launchable apps that are not locked (this app left out), sorted by name. */
    public List<AppItem> appList = new ArrayList<>();
    public AppListAdapter appListAdapter;
    /** Played on a dialog's confirm text before its work runs. */
    public Animation clickAnimation;

    /**
     * The views of cmtfal2207_2207_activity_apps_list.
     */
    public static class Binding {
        public final ImageView backButton;
        public final ImageView settingButton;
        public final EditText searchBox;
        public final TextView lockAllButton;
        public final TextView emptyView;
        public final RecyclerView appsList;

        public Binding(CMTFAL2207_2207_AppsListActivity activity) {
            backButton = activity.findViewById(R.id.Cmtfal22072207ivBack);
            settingButton = activity.findViewById(R.id.Cmtfal22072207ivSetting);
            searchBox = activity.findViewById(R.id.Cmtfal22072207searchBox);
            lockAllButton = activity.findViewById(R.id.Cmtfal22072207tvLockAll);
            emptyView = activity.findViewById(R.id.Cmtfal22072207tvNoApps);
            appsList = activity.findViewById(R.id.Cmtfal22072207rvApps);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_apps_list);
        binding = new Binding(this);
        prefs = new AppLockPrefs(this);
        // Loaded once here rather than on each click.
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);

        binding.appsList.setLayoutManager(new LinearLayoutManager(this));
        binding.backButton.setOnClickListener(new AppsListBackListener(this));
        binding.settingButton.setOnClickListener(new AppsListSettingClickListener(this));
        binding.lockAllButton.setOnClickListener(v -> showLockAllDialog());
        // Each keystroke filters the current adapter. When filtering finishes, its callback
        // refreshes the empty view, so a search with no matches shows the no-apps text.
        binding.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until LoadAppsTask has finished, so text typed before then
                // does not filter anything.
                if (appListAdapter != null) {
                    new AppFilter(appListAdapter).filter(s, shown -> showEmptyView());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loading reads labels and icons from PackageManager, so it runs on a background thread.
        new LoadAppsTask().execute();
    }

    /**
     * Asks before locking every app shown; the confirm text runs AppsListAnimatedClickListener.
     */
    public void showLockAllDialog() {
        // When nothing is shown, for example before loading ends or when the adapter has no rows,
        // a toast is shown instead of the dialog.
        if (appListAdapter == null || appListAdapter.getItemCount() == 0) {
            AppState.showToast(this, getString(R.string.cmtfal2207_2207_no_apps));
            return;
        }
        // The dialog uses the app's dialog style with no title, and ViewInflater then sets its
        // layout.
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_all_lock);
        // A native ad is loaded into the dialog's container before the texts are set. Its
        // arguments are passed as they stand.
        AdManager.getInstance(this).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
        TextView tvTitle = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
        TextView tvInfo = dialog.findViewById(R.id.Cmtfal22072207tvInfo);
        TextView tvLock = dialog.findViewById(R.id.Cmtfal22072207tvLock);
        // The shared all-lock layout gets its lock-all texts here.
        tvTitle.setText(R.string.cmtfal2207_2207_lock_all_title);
        tvInfo.setText(R.string.cmtfal2207_2207_lock_all_info);
        tvLock.setText(R.string.cmtfal2207_2207_locked_all);
        // Close and Cancel each get their own listener holding the dialog. Only the confirm
        // listener also gets the tapped text view.
        tvLock.setOnClickListener(new AppsListAnimatedClickListener(this, tvLock, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvClose).setOnClickListener(new AppsListDismissClickListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvCancel).setOnClickListener(new AppsListDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * A row was locked (or, with an empty name, all rows). The list drops the row after its
     * slide-out, so the empty view is updated after that.
     */
    @Override
    public void onRowChanged(String packageName, int position) {
        // Posted to the list view, so the count is read on the main thread 200 ms later, once the
        // row is gone.
        binding.appsList.postDelayed(this::showEmptyView, 200);
    }

    public void showEmptyView() {
        // A null adapter counts as empty instead of causing a failure.
        boolean empty = appListAdapter == null || appListAdapter.getItemCount() == 0;
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the launchable apps that are not locked and shows them.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppItem>> {

        @Override
        protected List<AppItem> doInBackground(Void... voids) {
            // false asks for the apps not yet locked.
            return loadApps(CMTFAL2207_2207_AppsListActivity.this, prefs, false);
        }

        @Override
        protected void onPostExecute(List<AppItem> apps) {
            // The activity may be gone by the time loading ends, for example after the user
            // pressed back during the scan. In that case its views are left alone.
            if (isDestroyed()) {
                return;
            }
            appList = apps;
            appListAdapter = new AppListAdapter(CMTFAL2207_2207_AppsListActivity.this, CMTFAL2207_2207_AppsListActivity.this,
                    appList, prefs, CMTFAL2207_2207_AppsListActivity.this);
            // The adapter is attached only here, after loading, which is why the other methods
            // must allow for it being null.
            binding.appsList.setAdapter(appListAdapter);
            showEmptyView();
        }
    }

    /**
     * The launchable apps whose lock flag equals locked, sorted by name; this app itself is left out.
     */
    public static List<AppItem> loadApps(android.content.Context context, AppLockPrefs prefs, boolean locked) {
        PackageManager pm = context.getPackageManager();
        // Only activities in the launcher category are queried, so apps without a launcher entry
        // never appear.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<>();
        // An app with several launcher activities appears once: the first activity's label and
        // icon are kept and later ones are skipped.
        List<String> seen = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // For example, with locked false, a package whose lock flag is true is skipped. With
            // locked true, only such packages pass.
            if (seen.contains(packageName) || packageName.equals(context.getPackageName()) || prefs.isPackageLocked(packageName) != locked) {
                continue;
            }
            seen.add(packageName);
            apps.add(new AppItem(info.loadLabel(pm).toString(), packageName, info.loadIcon(pm)));
        }
        // The sort ignores case, so "camera" comes before "Drive".
        Collections.sort(apps, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return apps;
    }
}

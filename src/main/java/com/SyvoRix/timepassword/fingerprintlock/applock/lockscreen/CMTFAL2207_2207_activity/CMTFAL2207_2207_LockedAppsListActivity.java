/*
 * Lists the locked launchable apps and lets the user unlock them, one row at a time or all at
 * once. onCreate binds the views, creates the prefs, wires the buttons and the search box, and
 * then starts LoadLockedAppsTask. That task reads the apps off the main thread. Only its
 * onPostExecute creates lockedAppAdapter and attaches it, so until then the adapter is null, and
 * both the search watcher and showEmptyView check for that. The empty view is worked out again
 * from the adapter's item count after the load, after each filter pass and after each row change
 * reported through onRowChanged.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import java.util.List;

import app.intruder.ui.LockedAppAdapter;
import app.listeners.LockedAppsBackListener;
import app.listeners.LockedAppsSettingsListener;
import app.listeners.LockedAppsUnlockAllListener;
import app.lock.AppLockPrefs;
import app.model.AppItem;
import callback.RowChangeCallback;

/**
 * The locked apps. A row's unlock icon unlocks that app, a tap on the row opens its own-password
 * dialog, and "UnLock All" unlocks every app shown after a confirm dialog. The search box narrows
 * the list by name.
 */
public class CMTFAL2207_2207_LockedAppsListActivity extends AppCompatActivity implements RowChangeCallback {

    /**
     * Built in onCreate right after setContentView, because its lookups need the inflated layout.
     */
    public Binding binding;
    public AppLockPrefs prefs;
    /** The installed launchable apps that are locked, sorted by name. */
    public List<AppItem> appList = new ArrayList<>();
    /**
     * Null until LoadLockedAppsTask finishes, and every reader checks for that.
     */
    public LockedAppAdapter lockedAppAdapter;
    /** Played on a dialog's confirm text before its work runs. */
    public Animation clickAnimation;

    /**
     * The views of cmtfal2207_2207_activity_locked_apps_list.
     */
    public static class Binding {
        public final ImageView backButton;
        public final ImageView settingButton;
        public final EditText searchBox;
        public final TextView unlockAllButton;
        public final TextView emptyView;
        public final RecyclerView lockedAppsList;

        /**
         * Looks up each view once by id; it must run after setContentView, or findViewById would
         * return null for every field.
         */
        public Binding(CMTFAL2207_2207_LockedAppsListActivity activity) {
            backButton = activity.findViewById(R.id.Cmtfal22072207ivBack);
            settingButton = activity.findViewById(R.id.Cmtfal22072207ivSetting);
            searchBox = activity.findViewById(R.id.Cmtfal22072207searchBox);
            unlockAllButton = activity.findViewById(R.id.Cmtfal22072207tvUnlockAll);
            emptyView = activity.findViewById(R.id.Cmtfal22072207tvNoApps);
            lockedAppsList = activity.findViewById(R.id.Cmtfal22072207rvLockedApps);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_locked_apps_list);
        binding = new Binding(this);
        prefs = new AppLockPrefs(this);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);

        // Without a layout manager the RecyclerView lays out no rows.
        binding.lockedAppsList.setLayoutManager(new LinearLayoutManager(this));
        binding.backButton.setOnClickListener(new LockedAppsBackListener(this));
        binding.settingButton.setOnClickListener(new LockedAppsSettingsListener(this));
        binding.unlockAllButton.setOnClickListener(new LockedAppsUnlockAllListener(this));
        binding.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (lockedAppAdapter != null) {
                    // Filtering runs asynchronously, so the empty view is updated in the
                    // completion callback, where the filtered count is known; for example, a query
                    // that matches no app name shows the empty view.
                    lockedAppAdapter.getFilter().filter(s, shown -> showEmptyView());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Started last, after all listeners are set, so the task's result finds the binding and
        // prefs ready.
        new LoadLockedAppsTask().execute();
    }

    /**
     * A row was unlocked (or, with an empty name, all rows). The list drops the row after its
     * slide-out, so the empty view is updated after that.
     */
    @Override
    public void onRowChanged(String packageName, int position) {
        // The callback's arguments are not used here; whatever changed, only the adapter's count
        // 200 ms later decides the empty view.
        binding.lockedAppsList.postDelayed(this::showEmptyView, 200);
    }

    public void showEmptyView() {
        // A null adapter counts as empty, so the empty view can show before the load ends.
        boolean empty = lockedAppAdapter == null || lockedAppAdapter.getItemCount() == 0;
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the launchable apps that are locked and shows them.
     */
    public class LoadLockedAppsTask extends AsyncTask<Void, Void, List<AppItem>> {

        @Override
        protected List<AppItem> doInBackground(Void... voids) {
            // Runs on a background thread, so the package queries do not block the UI; the loader
            // is shared with CMTFAL2207_2207_AppsListActivity and is called here with true.
            return CMTFAL2207_2207_AppsListActivity.loadApps(CMTFAL2207_2207_LockedAppsListActivity.this, prefs, true);
        }

        @Override
        protected void onPostExecute(List<AppItem> apps) {
            // The screen may be closed while the load runs; its views are then left alone.
            if (isDestroyed()) {
                return;
            }
            appList = apps;
            lockedAppAdapter = new LockedAppAdapter(CMTFAL2207_2207_LockedAppsListActivity.this, CMTFAL2207_2207_LockedAppsListActivity.this,
                    appList, prefs, CMTFAL2207_2207_LockedAppsListActivity.this);
            binding.lockedAppsList.setAdapter(lockedAppAdapter);
            // Shows the empty view at once when no app is locked.
            showEmptyView();
        }
    }
}

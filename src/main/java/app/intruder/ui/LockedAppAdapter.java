/*
 * Lists apps and binds each row's name, icon and lock-state icon, reading the lock state from the
 * store's package entries on every bind. The unlocked icon leads to AppRemoveClickListener, while
 * the row and the lock-level icon open showPasswordDialog. The listener and filter classes share
 * two lists through public fields: apps holds everything and filteredApps holds what is shown, and
 * both start as the same object. UnlockAllTask clears every shown package from the store behind a
 * blocking progress dialog and then empties both lists.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ShowPassdActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_SingleAppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ads.AdCallback;
import app.ads.AdManager;
import callback.RowChangeCallback;
import com.bumptech.glide.Glide;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.model.AppItem;
import model.AppLockEntry;
import util.ViewInflater;

import java.util.List;

public class LockedAppAdapter extends RecyclerView.Adapter implements Filterable {
    public Activity activity;
    public Context context;
    /**
     * Rows and positions index this list. It is the same object as apps until LockedAppFilter
     * publishes the result of a non-empty query, so before that, a removal from one also changes
     * the other.
     */
    public List<AppItem> filteredApps;
    public List<AppItem> apps;
    /**
     * It is told about removals with the package name and row position. UnlockAllTask passes an
     * empty name and position 0.
     */
    public RowChangeCallback appLockCallback;
    public AppLockPrefs lockStore;
    /**
     * Set by UnlockAllTask.onPreExecute and dismissed in its onPostExecute.
     */
    public Dialog dialog;

    public class LockedAppViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView icon;
        public TextView nameText;
        public ImageView unlockedIcon;
        public ImageView lockLevelIcon;
        /**
         * adFrame is shown or hidden per row, and nativeAdContainer is the view handed to the ad
         * manager for the native ad.
         */
        public FrameLayout adFrame, nativeAdContainer;

        public LockedAppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.Cmtfal22072207ivIcon);
            this.nameText = itemView.findViewById(R.id.Cmtfal22072207tvName);
            this.unlockedIcon = itemView.findViewById(R.id.Cmtfal22072207ivUnloked);
            this.lockLevelIcon = itemView.findViewById(R.id.Cmtfal22072207ivLevelLockPwd);
            this.adFrame = itemView.findViewById(R.id.Cmtfal22072207fl_ad);
            this.nativeAdContainer = itemView.findViewById(R.id.Cmtfal22072207native_container);
        }
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = position;
        LockedAppViewHolder viewHolder = (LockedAppViewHolder) holder;
        try {
            final AppItem item = this.filteredApps.get(i);
            // Every tenth row also carries a native ad
            if (i % 10 == 0) {
                viewHolder.adFrame.setVisibility(View.VISIBLE);
                AdManager.getInstance(this.activity).loadNative(viewHolder.nativeAdContainer, "EFEBEB", "1", AdManager.COLORS[3], "", 0);
            } else {
                // Other rows hide the frame explicitly, because a recycled holder may still show
                // it from an earlier ad row.
                viewHolder.adFrame.setVisibility(View.GONE);
            }
            String packageName = item.packageName;
            Boolean locked = Boolean.FALSE;
            // Only entries of exactly this package count. The last match in the list wins, null
            // names are skipped, and with no match the row shows as unlocked.
            for (AppLockEntry entry : this.lockStore.getPackageList()) {
                if (packageName.equals(entry.packageName)) {
                    locked = entry.locked;
                }
            }

            if (locked) {
                viewHolder.lockLevelIcon.setBackgroundResource(R.drawable.cmtfal2207_2207_ic_levelpwd_locked);
            } else {
                viewHolder.lockLevelIcon.setBackgroundResource(R.drawable.cmtfal2207_2207_ic_levelpwd_unlock);
            }
            viewHolder.nameText.setText(item.name);
            Glide.with(this.context).load(item.icon).into(viewHolder.icon);
            // All three listeners are made anew on each bind so they carry this bind's item and
            // position. The row and the lock-level icon get separate PasswordDialogClickListener
            // instances with the same arguments.
            viewHolder.unlockedIcon.setOnClickListener(new AppRemoveClickListener(this, viewHolder, item, i));
            viewHolder.itemView.setOnClickListener(new PasswordDialogClickListener(this, item, i));
            viewHolder.lockLevelIcon.setOnClickListener(new PasswordDialogClickListener(this, item, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_app_locked_list_item, parent, false);
        return new LockedAppViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on every call. It replaces filteredApps when it publishes.
        return new LockedAppFilter(this);
    }

    /**
     * Builds and shows the per-app password dialog for one row. lockStore.applyPackageSettings
     * runs for this package before AppState.singleAppLock is read, and that flag decides which
     * links are offered. The close link dismisses the dialog only after the interstitial reports
     * done.
     */
    public void showPasswordDialog(final AppItem app, final int position) {
        final Dialog passwordDialog = new Dialog(this.context, R.style.cmtfal2207_2207_MyDialog);
        // The feature must be requested before the dialog's content is set.
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lookups below search the dialog layout passed to setupDialog here, so they must come
        // after it.
        ViewInflater.setupDialog(0, passwordDialog.getWindow(), passwordDialog, false, R.layout.cmtfal2207_2207_dialog_singleapp_pwd);
        ImageView closeDialog = passwordDialog.findViewById(R.id.Cmtfal22072207tvClose);
        TextView setTextView = passwordDialog.findViewById(R.id.Cmtfal22072207tvSet);
        TextView changeTextView = passwordDialog.findViewById(R.id.Cmtfal22072207tvChange);
        TextView viewTextView = passwordDialog.findViewById(R.id.Cmtfal22072207tvView);
        TextView removeTextView = passwordDialog.findViewById(R.id.Cmtfal22072207tvRemove);
        TextView removeTextRemoveApp = passwordDialog.findViewById(R.id.Cmtfal22072207tvRemoveApp);
        lockStore.applyPackageSettings(app.packageName);
        // Each label is underlined across its whole text, and the fixed strings set here replace
        // whatever text these views had.
        SpannableString setLabel = new SpannableString("Set");
        setLabel.setSpan(new UnderlineSpan(), 0, setLabel.length(), 0);
        setTextView.setText(setLabel);
        SpannableString changeLabel = new SpannableString("Change");
        changeLabel.setSpan(new UnderlineSpan(), 0, changeLabel.length(), 0);
        changeTextView.setText(changeLabel);
        SpannableString viewLabel = new SpannableString("View");
        viewLabel.setSpan(new UnderlineSpan(), 0, viewLabel.length(), 0);
        viewTextView.setText(viewLabel);
        SpannableString removeLabel = new SpannableString("Remove");
        removeLabel.setSpan(new UnderlineSpan(), 0, removeLabel.length(), 0);
        removeTextView.setText(removeLabel);
        // Set and Change swap places on the flag. With it set, Change shows and View and Remove
        // are enabled; without it, Set shows and View and Remove are disabled.
        if (AppState.singleAppLock) {
            setTextView.setVisibility(View.GONE);
            changeTextView.setVisibility(View.VISIBLE);
            viewTextView.setEnabled(true);
            removeTextView.setEnabled(true);
        } else {
            setTextView.setVisibility(View.VISIBLE);
            changeTextView.setVisibility(View.GONE);
            viewTextView.setEnabled(false);
            removeTextView.setEnabled(false);
        }
        // Both links get the same colour whether they are enabled or not.
        viewTextView.setTextColor(Color.parseColor("#5281FA"));
        removeTextView.setTextColor(Color.parseColor("#5281FA"));
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing waits for the interstitial: the dialog is dismissed only in onDone, so
                // it stays up until the ad manager reports back.
                AdManager.getInstance(LockedAppAdapter.this.activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
                    @Override
                    public void onDone() {
                        passwordDialog.dismiss();
                    }
                }, "", AdManager.adPlacement);
            }
        });
        setTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the chosen package, name and icon reach the
                // started activity only through these AppState statics, which must be written
                // before startActivity.
                AppState.selectedPackage = app.packageName;
                AppState.selectedName = app.name;
                AppState.selectedIcon = app.icon;
                LockedAppAdapter.this.context.startActivity(new Intent(LockedAppAdapter.this.context, CMTFAL2207_2207_SingleAppPatternLockActivity.class));
                passwordDialog.dismiss();
            }
        });
        // Change does exactly what Set does; the two differ only in which of them is visible.
        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.selectedPackage = app.packageName;
                AppState.selectedName = app.name;
                AppState.selectedIcon = app.icon;
                LockedAppAdapter.this.context.startActivity(new Intent(LockedAppAdapter.this.context, CMTFAL2207_2207_SingleAppPatternLockActivity.class));
                passwordDialog.dismiss();
            }
        });
        viewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View starts CMTFAL2207_2207_ShowPassdActivity with a bare Intent and passes no
                // app data.
                LockedAppAdapter.this.context.startActivity(new Intent(LockedAppAdapter.this.context, CMTFAL2207_2207_ShowPassdActivity.class));
                passwordDialog.dismiss();
            }
        });
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "Please set first password";

                // This checks AppState.singleAppLock, the same per-app password flag that
                // chose the labels.
                if (AppState.singleAppLock) {
                    // The package entry is written again through addPackage with two empty strings
                    // and false. The notify below rebinds the rows, which re-read the store for
                    // their lock icon.
                    lockStore.addPackage(app.packageName, "", "", false);
                    msg = "Password remove success";
                }
                Toast.makeText(LockedAppAdapter.this.context, msg, Toast.LENGTH_SHORT).show();
                LockedAppAdapter.this.notifyDataSetChanged();
                passwordDialog.dismiss();
            }
        });
        // Remove App is given this dialog so its ad callback can dismiss it after the row is gone.
        removeTextRemoveApp.setOnClickListener(new RemoveAppClickListener(this, app, position, passwordDialog));
        passwordDialog.show();
    }


    /**
     * apps is stored in both list fields, so filteredApps and apps start as one object, and the
     * caller's list is kept as given.
     */
    public LockedAppAdapter(Activity activity, Context context, List<AppItem> apps, AppLockPrefs lockStore, RowChangeCallback appLockCallback) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.filteredApps = apps;
        this.appLockCallback = appLockCallback;
        this.lockStore = lockStore;

    }

    @Override
    public int getItemCount() {
        return this.filteredApps.size();
    }


    @SuppressLint("StaticFieldLeak")
    public class UnlockAllTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // This walks filteredApps, so only the rows currently shown are cleared from the
            // store. Each gets the same setPackageLocked then removePackage pair that single
            // removals use.
            for (int i = 0; i < filteredApps.size(); i++) {
                final String packageName = filteredApps.get(i).packageName;
                lockStore.setPackageLocked(packageName, false);
                lockStore.removePackage(packageName);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing works in place, so the list the caller passed to the constructor is emptied
            // as well.
            LockedAppAdapter.this.filteredApps.clear();
            LockedAppAdapter.this.apps.clear();
            LockedAppAdapter.this.notifyDataSetChanged();
            // No single row applies here, so the callback receives an empty package name and
            // position 0.
            LockedAppAdapter.this.appLockCallback.onRowChanged("", 0);
            if (dialog.isShowing() && dialog != null) {
                dialog.dismiss();
            }

            AdManager.getInstance(LockedAppAdapter.this.activity).showInterstitialAndNotify(R.mipmap.ad_ic_launcher, activity, new EmptyAdCloseCallback(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the field so onPostExecute can dismiss it, and
            // setCancelable(false) keeps it up for the whole background pass.
            LockedAppAdapter.this.dialog = new Dialog(LockedAppAdapter.this.activity, R.style.cmtfal2207_2207_MyDialog);
            LockedAppAdapter.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own drawing visible.
            LockedAppAdapter.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LockedAppAdapter.this.dialog.setCancelable(false);
            LockedAppAdapter.this.dialog.setContentView(R.layout.cmtfal2207_2207_dialog_applockunlock_progress);
            LockedAppAdapter.this.dialog.show();
        }
    }


}

/*
 * Handles the continue button on the permission screen. It first records in the app's private
 * preferences that the permission step is done, then runs a routing callback. The callback runs
 * after an ad, or straight away when no ad unit is configured for slot 5. It picks the next screen
 * from the shared AdManager flags and stored preferences: the skip screen first, then the premium
 * screen, then the start screen as the fallback. Each branch starts one activity and finishes the
 * permission screen, so back does not return to it.
 */
package app.initscreen.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PremiummActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SkipActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class PermissionContinueClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public PermissionContinueClickListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /*
         *  Mark the permission screen as seen, then move on (through an ad when one is configured).
         */
        {
            Context context = activity;
            // The preferences file name is the package name followed by the app name string. Every
            // step below opens this same file.
            SharedPreferences pref = context.getSharedPreferences(
                    context.getPackageName() + context.getResources().getString(R.string.cmtfal2207_2207_app_name),
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("IsFirstTimePermission", false);
            // commit writes synchronously, so the flag is stored before any navigation starts.
            edit.commit();
        }

        AdManager adManager = AdManager.getInstance(activity);
        AdCallback onAdDone = new AdCallback() {
                    @Override
                    public void onDone() {
                        // The skip screen opens only when skipFlag is "1", IsFirstTimePrivacy is
                        // already false and IsSkipCount is still 0. For example, a run where
                        // privacy was accepted and the count is 0 lands there.
                        if (AdManager.skipFlag.equals("1")) {
                            {
                                Context context = activity;
                                SharedPreferences pref = context.getSharedPreferences(
                                        context.getPackageName() + context.getResources().getString(R.string.cmtfal2207_2207_app_name),
                                        Context.MODE_PRIVATE
                                );
                                SharedPreferences.Editor edit = pref.edit();

                                if (!pref.getBoolean("IsFirstTimePrivacy", true)) {

                                    {
                                        Context context1 = activity;
                                        SharedPreferences pref1 = context1.getSharedPreferences(
                                                context1.getPackageName() + context1.getResources().getString(R.string.cmtfal2207_2207_app_name),
                                                Context.MODE_PRIVATE
                                        );
                                        SharedPreferences.Editor edit1 = pref1.edit();

                                        if (pref1.getInt("IsSkipCount", 0) == 0) {
                                            activity.startActivity(new Intent(activity, CMTFAL2207_2207_Init_SkipActivity.class));
                                            activity.finish();
                                            // Returning stops the premium and start branches below
                                            // from launching a second activity.
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        if (AdManager.premiumFlag.equals("1")) {
                            {
                                Context context = activity;
                                SharedPreferences pref = context.getSharedPreferences(
                                        context.getPackageName() + context.getResources().getString(R.string.cmtfal2207_2207_app_name),
                                        Context.MODE_PRIVATE
                                );
                                SharedPreferences.Editor edit = pref.edit();

                                // IsFirstTimePreminum defaults to true, so the premium screen
                                // appears whenever premiumFlag is "1" and false has not been
                                // stored under that key.
                                if (pref.getBoolean("IsFirstTimePreminum", true)) {
                                    Intent startIntent = new Intent(activity, CMTFAL2207_2207_Init_PremiummActivity.class);
                                    activity.startActivity(startIntent);
                                    activity.finish();
                                    return;
                                }
                            }
                        }

                        // This is the fallback when neither the skip branch nor the premium branch
                        // returned.
                        activity.startActivity(new Intent(activity, CMTFAL2207_2207_Init_StartActivity.class));
                        activity.finish();
                    }
                };

        // "na" or an empty entry means no ad is configured for this slot
        if (AdManager.adUnitIds[5] != null && !AdManager.adUnitIds[5].equalsIgnoreCase("na") && !AdManager.adUnitIds[5].isEmpty()) {
            // showAdIfReady receives the same callback, so routing happens inside onDone in both
            // branches.
            adManager.showAdIfReady(
                    R.mipmap.ad_ic_launcher,
                    activity,
                    onAdDone
            );
        } else {
            // With no ad configured, routing runs immediately and synchronously within this click.
            onAdDone.onDone();
        }
    }
}

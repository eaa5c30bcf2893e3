/*
 * Broadcast receiver that acts only when it was created with Sdk_Gift_Data_Activity. It rebuilds
 * that activity's app list from a JSON array cached in "ad_pref" under "MORE_APP_EXIT". Each entry
 * that is not the running app's own package becomes an AdData with a random rating and size and an
 * installed flag. Then it replaces the activity's apps and adapter, and switches between the list
 * and the empty-state text.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.personal.adsdk.Sdk_Gift_Data_Activity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListReceiver extends BroadcastReceiver {

    public Context activityContext;

    public GiftListReceiver(Context context) {
        this.activityContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (activityContext instanceof Sdk_Gift_Data_Activity) {

            Sdk_Gift_Data_Activity activity = (Sdk_Gift_Data_Activity) activityContext;

            // Throws NullPointerException when getAdConfig returns null, so nothing below runs
            // without a config.
            Objects.requireNonNull(AdManager.getAdConfig(activity));

            ArrayList<AdData> appArrayList = new ArrayList<>();

            JSONArray moreAppsArray;

            // Preferences come from AdManager.currentActivity rather than the received context, so
            // that static field must be set when the broadcast arrives.
            SharedPreferences pref = AdManager.currentActivity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);

            String appId, appName, appPackageName, appLogo, appStatus, appReview, appSize;

            try {

                // A missing key yields "", which JSONArray rejects with a JSONException, and the
                // empty-state text then shows. A bad entry partway through stops the loop but
                // keeps the entries already added.
                moreAppsArray = new JSONArray(pref.getString("MORE_APP_EXIT", ""));
                for (int j = 0; j < moreAppsArray.length(); j++) {

                    JSONObject app = moreAppsArray.getJSONObject(j);

                    if (!app.getString("app_packageName").equals(AdManager.currentActivity.getPackageName())) {
                        appId = app.getString("app_id");
                        appName = app.getString("app_name");
                        appPackageName = app.getString("app_packageName");
                        appLogo = app.getString("app_logo");
                        appStatus = app.getString("app_status");
                        // The rating is random in about 4.30 to 5.09 and cut to three characters:
                        // 4.7312 gives "4.7" and 5.0401 gives "5.0".
                        appReview = ("" + (Math.random() * 0.79f + 4.30f)).substring(0, 3);
                        // Size is random in about 4.3 to 12.09, cut to one decimal, e.g. 7.81 gives
                        // "7.8 MB" and 10.74 gives "10.7 MB".
                        appSize = ((int) ((Math.random() * 7.79f + 4.3f) * 10) / 10f) + " MB";
                        String installedPackage = app.getString("app_packageName");
                        boolean installed = false;
                        try {
                            // Throws NameNotFoundException for a package that is not on the
                            // device, which leaves installed false.
                            AdManager.currentActivity.getPackageManager().getApplicationInfo(installedPackage, 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        appArrayList.add(new AdData(appId, appName, appPackageName, appLogo, appStatus, appReview, appSize, installed));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.apps = appArrayList;
            if (activity.apps.size() > 0) {
                activity.appList.setVisibility(View.VISIBLE);
                activity.noDataText.setVisibility(View.GONE);
                activity.adapter = new GiftAdapter(activity, activity.apps);
                activity.appList.setAdapter(activity.adapter);
            } else {
                activity.appList.setVisibility(View.GONE);
                activity.noDataText.setVisibility(View.VISIBLE);
            }

        }
    }
}

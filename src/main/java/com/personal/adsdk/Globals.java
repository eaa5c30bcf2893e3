/*
 * Static helpers shared by the ad screens. They open a web link in a custom tab, check
 * connectivity, build a Play Store web URL, and read and write boolean flags in a preferences file
 * named after the app_name string.
 */
package com.personal.adsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import base.GlobalsBase;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class Globals extends GlobalsBase {


    /**
     * Pins the custom tab to Chrome when that package is installed and otherwise lets the system
     * pick a handler. Any failure, including no app able to open the URL, is printed and
     * swallowed.
     */
    public static void openUrl(Context context, String url) {
        try {
            boolean chromeInstalled = true;
            try {
                // Throws NameNotFoundException when Chrome is absent, which is the only way the
                // flag becomes false.
                context.getPackageManager().getApplicationInfo("com.android.chrome", 0);
            } catch (PackageManager.NameNotFoundException e) {
                chromeInstalled = false;
            }

            CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
            @ColorInt int color = Color.parseColor("#66bb6a");
            // OR-ing with 0xff000000 sets the alpha byte to fully opaque.
            tabsBuilder.setToolbarColor(color | 0xff000000);
            // The enter animations go in the start options bundle, while the exit animations are
            // set on the tab intent by the builder.
            Bundle animation = ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.sdk_slide_in_right, R.anim.sdk_slide_out_left).toBundle();
            tabsBuilder.setExitAnimations(context, R.anim.sdk_slide_in_left,
                    R.anim.sdk_slide_out_right);


            CustomTabsIntent customTabsIntent = tabsBuilder.build();
            if (chromeInstalled) {
                customTabsIntent.intent.setPackage("com.android.chrome");
            }
            // NEW_TASK lets this start from a context that is not an activity.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.intent.setData(Uri.parse(url));

            ContextCompat.startActivity(context, customTabsIntent.intent, animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false rather than null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public static String getStoreUrl(String packageName) {
        return  "https://play.google.com/store/apps/details?id=" + packageName;
    }


    //shared preference boolean

    public static Boolean getPrefBoolean(Context context, String key) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    context.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE);
            // A missing key reads as false, as does a null context above.
            return pref.getBoolean(key, false);
        }
        return false;
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(
                context.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously; unlike the getter, this method needs a non-null context.
        editor.commit();
    }


}

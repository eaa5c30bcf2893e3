/*
 * A full-screen screen that hosts a native ad above a three-column app grid, with a connectivity
 * receiver that lives only while the screen is resumed. Leaving by back shows an interstitial
 * first, and a successful result for request 1001 closes this screen with RESULT_OK.
 */
package com.personal.adsdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;

import app.ads.AdCallback;
import app.ads.AdData;
import app.ads.AdManager;
import app.ads.GiftAdapter;
import app.ads.GiftListReceiver;

public class Sdk_Gift_Data_Activity extends AppCompatActivity {
    public RecyclerView appList;

    public ArrayList<AdData> apps;
    public TextView noDataText;
    public GiftAdapter adapter;
    public GiftListReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sdk_activity_giftdata);

        AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container),"CBE4C3", "2", AdManager.nativeAdOptions[1], "",0);

        // Replaces the VM policy with one that enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        appList = findViewById(R.id.rvApplist);
        noDataText = findViewById(R.id.noData);

        appList.setHasFixedSize(true);

        // Lays the list out three items per row.
        appList.setLayoutManager(new GridLayoutManager(this, 3));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful 1001 result up to this screen's own caller and closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only when the ad flow calls onDone, so back waits on the
        // interstitial.
        AdManager.getInstance(this).showInterstitialAd(R.mipmap.ad_ic_launcher,this, new AdCallback() {
            @Override
            public void onDone() {
                Sdk_Gift_Data_Activity.this.finish();
            }
        }, "",AdManager.backPressAdMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause removes the receiver added by the matching resume; the two must stay paired,
        // since unregistering a receiver that was never registered throws.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh receiver is created on every resume.
        networkReceiver = new GiftListReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

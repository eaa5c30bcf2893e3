/*
 * Lists the charging animations in a two-column grid and keeps two settings: whether the screen
 * lock shows the charging animation, and which animation it shows. The switch image is set from
 * the stored flag when the screen opens, and the switch, Back and dialog buttons are handled by
 * separate listener objects that receive this activity. A tap on a grid item reaches onItemClick
 * through the adapter, stores that item's name, and shows a confirmation dialog.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.Arrays;
import java.util.List;

import app.listeners2.BatteryBackClickListener;
import app.listeners2.DialogDismissClickListener;
import app.listeners2.DismissDialogAfterAdClickListener;
import app.listeners2.ToggleSwitchClickListener;
import app.lock.AppLockPrefs;
import app.lockscreen.theme2.BatteryListAdapter;
import callback.SelectionListener;
import ui.binding.BatteryChargingAnimationBinding;

/**
 * The charging animation screen: the switch turns the animation on the screen lock on or off
 * (LOCKSCREEN_CHARING_ENABLE), and a tap on an animation of the grid makes it the one shown
 * (CURRENT_BATTERYANIMATION_NAME, a raw resource name).
 */
public class CMTFAL2207_2207_BatteryChargingAnimation extends AppCompatActivity implements SelectionListener {

    /** The raw Lottie resources offered. */
    public static final List<String> ANIMATIONS = Arrays.asList(
            "cmtfal2207_2207_batryanimation20", "cmtfal2207_2207_batryanimation1", "cmtfal2207_2207_batryanimation2");

    public AppLockPrefs prefs;
    public BatteryChargingAnimationBinding binding;
    public BatteryListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_battery_charging_animation);
        binding = BatteryChargingAnimationBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        // The image reflects the stored flag only at creation. Later changes to the image are left
        // to the click listener.
        binding.switchButton.setImageResource(prefs.isLockscreenCharingEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_magenta : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.switchButton.setOnClickListener(new ToggleSwitchClickListener(this));
        binding.ivBack.setOnClickListener(new BatteryBackClickListener(this));
        // The activity is passed as context, as activity and as SelectionListener, together with
        // the ANIMATIONS list and 30.
        adapter = new BatteryListAdapter(this, this, ANIMATIONS, this, 30);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);
    }

    /** A tap on an animation: it becomes the one shown, and a dialog says so. */
    @Override
    public void onItemClick(int position) {
        // The position indexes ANIMATIONS directly, so the adapter's positions must match that
        // list with no extra rows. A position outside 0 to 2 throws IndexOutOfBoundsException.
        prefs.editor.putString("CURRENT_BATTERYANIMATION_NAME", ANIMATIONS.get(position));
        // commit writes synchronously, so the new name is stored before the dialog appears.
        prefs.editor.commit();
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_battery_applied);
        dialog.findViewById(R.id.Cmtfal22072207btnOk).setOnClickListener(new DismissDialogAfterAdClickListener(this, dialog));
        dialog.findViewById(R.id.Cmtfal22072207tvClose).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Nothing happens here. Only onItemClick stores a choice.
     */
    @Override
    public void onSelectionChanged(int position) {
    }
}

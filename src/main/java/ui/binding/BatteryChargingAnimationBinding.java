/*
 * Gives the charging animation screen typed references to its back arrow, switch image and
 * animation list; bind finds them once and they stay in final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the charging animation screen: the back arrow, the on/off switch image and the grid
 * of animations.
 */
public final class BatteryChargingAnimationBinding {
    public final ImageView ivBack;
    public final ImageView switchButton;
    public final RecyclerView recyclerView;

    public BatteryChargingAnimationBinding(ImageView ivBack, ImageView switchButton, RecyclerView recyclerView) {
        this.ivBack = ivBack;
        this.switchButton = switchButton;
        this.recyclerView = recyclerView;
    }

    /**
     * Searches rootView's subtree for each id. A missing id leaves the field null, and a view of
     * another class under an id throws ClassCastException in this call.
     */
    public static BatteryChargingAnimationBinding bind(View rootView) {
        return new BatteryChargingAnimationBinding(rootView.findViewById(R.id.Cmtfal22072207ivBack),
                rootView.findViewById(R.id.Cmtfal22072207switchButton),
                rootView.findViewById(R.id.Cmtfal22072207recyclerView));
    }
}

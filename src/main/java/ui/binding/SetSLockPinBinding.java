/*
 * Binds the screen-lock PIN set-up screen. Unlike most bindings here, the public constructor does
 * the lookups itself, and the four dots are gathered into an array so they can be reached by
 * index.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Views of the screen-lock PIN set-up: the back arrow, the message, the row of four dots
 * (pinLayout), the keys 1-9, keyTen (the 0 key) and the backspace key.
 */
public final class SetSLockPinBinding {
    public final ImageView ivBack;
    public final TextView tvMessage;
    public final LinearLayout pinLayout;
    /**
     * The array always has length four, in id order: dots[0] is ivPinDot1 and dots[3] is
     * ivPinDot4. A missing dot id leaves a null element, not a shorter array.
     */
    public final ImageView[] dots;
    /**
     * keyTen is read from the keyTen id. The ten digit keys and keyBackspace are all TextViews, so
     * a view of another class under any of these ids fails the cast.
     */
    public final TextView keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyTen;
    public final TextView keyBackspace;

    public SetSLockPinBinding(View root) {
        ivBack = root.findViewById(R.id.Cmtfal22072207ivBack);
        tvMessage = root.findViewById(R.id.Cmtfal22072207tvMessage);
        pinLayout = root.findViewById(R.id.Cmtfal22072207pinLayout);
        dots = new ImageView[]{root.findViewById(R.id.Cmtfal22072207ivPinDot1), root.findViewById(R.id.Cmtfal22072207ivPinDot2),
                root.findViewById(R.id.Cmtfal22072207ivPinDot3), root.findViewById(R.id.Cmtfal22072207ivPinDot4)};
        keyOne = root.findViewById(R.id.Cmtfal22072207keyOne);
        keyTwo = root.findViewById(R.id.Cmtfal22072207keyTwo);
        keyThree = root.findViewById(R.id.Cmtfal22072207keyThree);
        keyFour = root.findViewById(R.id.Cmtfal22072207keyFour);
        keyFive = root.findViewById(R.id.Cmtfal22072207keyFive);
        keySix = root.findViewById(R.id.Cmtfal22072207keySix);
        keySeven = root.findViewById(R.id.Cmtfal22072207keySeven);
        keyEight = root.findViewById(R.id.Cmtfal22072207keyEight);
        keyNine = root.findViewById(R.id.Cmtfal22072207keyNine);
        keyTen = root.findViewById(R.id.Cmtfal22072207keyTen);
        keyBackspace = root.findViewById(R.id.Cmtfal22072207keyBackspace);
    }

    /**
     * Same as calling the constructor; it adds no checks.
     */
    public static SetSLockPinBinding bind(View rootView) {
        return new SetSLockPinBinding(rootView);
    }
}

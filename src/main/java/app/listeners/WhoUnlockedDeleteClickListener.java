/*
 * Starts deleting the photos selected in CMTFAL2207_2207_WhoUnlocked by first showing a
 * confirmation dialog. The adapter's selection is stored in the activity's selectedItems field
 * before the dialog opens. The No and Yes buttons each get their own listener, which holds the
 * activity and the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;

public class WhoUnlockedDeleteClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_WhoUnlocked activity;

    public WhoUnlockedDeleteClickListener(CMTFAL2207_2207_WhoUnlocked activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedItems = new ArrayList<>();
        // The adapter's list replaces whatever selectedItems held, so the size check below sees
        // the current selection.
        activity.selectedItems = activity.adapter.getSelectedItems();
        if (activity.selectedItems.size() != 0) {
            // Ask for confirmation before deleting the selected photos
            try {
                Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
                // No title and a transparent window background: only the custom layout shows.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Cancelable means the back key closes the dialog without either button's listener
                // running.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
                TextView dialogTitle = dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle);
                TextView messageText = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
                TextView noButton = dialog.findViewById(R.id.Cmtfal22072207tvNo);
                TextView yesButton = dialog.findViewById(R.id.Cmtfal22072207tvYes);
                SpannableString noText = new SpannableString("No");
                // The underline covers the whole label: "No" has length 2, so the span runs from
                // index 0 to 2.
                noText.setSpan(new UnderlineSpan(), 0, noText.length(), 0);
                noButton.setText(noText);
                // The native ad goes into a container inside the dialog's own layout, so it shows
                // within the confirmation.
                AdManager.getInstance(activity).showNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container),
                        "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
                dialogTitle.setText("Delete Photo");
                messageText.setText("Do you want to delete the photo?");
                noButton.setOnClickListener(new WhoUnlockedDeleteCancelListener(activity, dialog));
                yesButton.setOnClickListener(new WhoUnlockedDeleteConfirmListener(activity, dialog));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "Please first select some photo", Toast.LENGTH_SHORT).show();
        }
    }

}

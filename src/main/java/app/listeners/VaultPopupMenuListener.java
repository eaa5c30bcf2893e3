/*
 * Builds and shows the vault screen's popup menu and acts on the chosen item by reading and
 * writing the activity's selection state directly. Each click resets activity.selectedItems to a
 * new empty list, shows either select-all or unselect-all according to selectAllChecked, and shows
 * the unhide entry that matches mediaType (1 for images, 2 for videos). An unhide choice opens a
 * confirmation dialog whose buttons get listeners from this package. Delete hands off to the
 * activity's delete dialog, while select-all and unselect-all set the selected flag on each
 * non-null adapter item. Any exception while building or showing the menu is printed and
 * swallowed.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import model.MediaItem;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;

import androidx.appcompat.widget.PopupMenu;

public class VaultPopupMenuListener implements View.OnClickListener {

    public final CMTFAL2207_2207_VaultActivity activity;

    /**
     * Kept as a field so the latest menu stays reachable after onClick returns; each click
     * replaces it.
     */
    public PopupMenu popupMenu;


    public VaultPopupMenuListener(CMTFAL2207_2207_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Resetting here keeps an earlier selection from carrying into this menu use; the
            // unhide and delete branches refill it from the adapter before their dialogs open.
            activity.selectedItems = new ArrayList<>();
            // The popup is anchored to the toolbar's menu button, not to the clicked view v.
            popupMenu = new PopupMenu(activity, activity.binding.toolbar.menuButton);
            popupMenu.getMenuInflater().inflate(R.menu.cmtfal2207_2207_popup_vault, popupMenu.getMenu());
            // Exactly one of the two selection entries is visible: after a select-all the menu
            // offers unselect-all, otherwise select-all.
            if (activity.selectAllChecked){
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_unselectall).setVisible(true);
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_SeletetAll).setVisible(false);
            }else {
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_unselectall).setVisible(false);
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_SeletetAll).setVisible(true);
            }
            // With mediaType 1 only image unhide shows and with 2 only video unhide; any other
            // value leaves both entries as the menu resource defines them.
            if (activity.mediaType == 1) {
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_UnhideImage).setVisible(true);
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_UnhideVideo).setVisible(false);

            } else if (activity.mediaType == 2) {
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_UnhideImage).setVisible(false);
                popupMenu.getMenu().findItem(R.id.Cmtfal22072207menu_UnhideVideo).setVisible(true);

            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    // The item id picks one branch; every branch ends by setting selectAllChecked,
                    // which decides the next menu's selection entry.
                    if (menuItem.getItemId() == R.id.Cmtfal22072207menu_UnhideImage) {
                        // Image unhide acts only on the images tab; for other types only
                        // selectAllChecked is cleared below.
                        if (activity.mediaType == 1) {
                            // An empty image list gets the toast instead of a dialog.
                            if (activity.imageList.size() != 0) {
                                // The selection is stored on the activity before the dialog is
                                // built, so the confirm listener can read it from there.
                                activity.selectedItems = activity.imageAdapter.getSelectedItems();
                                try {
                                    // Reuses the delete-file dialog layout, retitled for unhiding
                                    // and with its note hidden.
                                    Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    // A transparent window background, so only the layout's own
                                    // background shows.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCancelable(true);
                                    dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
                                    // A native ad is placed into the dialog's container before the
                                    // dialog is shown; the arguments go straight through to
                                    // AdManager.
                                    AdManager.getInstance(activity).showNativeAd(
                                            dialog.findViewById(R.id.Cmtfal22072207native_container),
                                            "EFEBEB", "1", AdManager.nativeAdSizes[1], "", 0);
                                    TextView tvDialogTitle = dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle);
                                    TextView tvTitle = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
                                    TextView tvNote = dialog.findViewById(R.id.Cmtfal22072207tvNote);
                                    TextView tvNo = dialog.findViewById(R.id.Cmtfal22072207tvNo);
                                    TextView tvYes = dialog.findViewById(R.id.Cmtfal22072207tvYes);
                                    // The underline spans the whole label, characters 0 to 2 of
                                    // "No".
                                    SpannableString noText = new SpannableString("No");
                                    noText.setSpan(new UnderlineSpan(), 0, noText.length(), 0);
                                    tvNo.setText(noText);
                                    tvNote.setVisibility(View.GONE);
                                    tvDialogTitle.setText("Unhide Photo");
                                    tvTitle.setText("Are you sure want to Unhide the photo?");
                                    // No goes to the photo cancel listener and Yes to the photo
                                    // confirm listener; each gets the activity and this dialog.
                                    tvNo.setOnClickListener(new VaultUnhidePhotoCancelListener(activity, dialog));
                                    tvYes.setOnClickListener(new VaultUnhidePhotoConfirmListener(activity, dialog));
                                    dialog.show();
                                } catch (Exception e) {
                                    // A failure while building the dialog, such as a view not
                                    // found in the layout, is only printed, and the menu action
                                    // still completes.
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(activity, "Please first select some photo",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Cleared whether or not the dialog opened, so the next menu offers
                        // select-all.
                        activity.selectAllChecked = false;

                    } else if (menuItem.getItemId() == R.id.Cmtfal22072207menu_UnhideVideo) {
                        // Mirrors the image branch with the video list, adapter and texts; its No
                        // button uses the general vault dismiss listener.
                        if (activity.mediaType == 2) {
                            if (activity.videoList.size() != 0) {
                                activity.selectedItems = activity.videoAdapter.getSelectedItems();
                                try {
                                    Dialog dialog = new Dialog(activity, R.style.cmtfal2207_2207_MyDialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCancelable(true);
                                    dialog.setContentView(R.layout.cmtfal2207_2207_dialog_delete_file);
                                    AdManager.getInstance(activity).showNativeAd(
                                            dialog.findViewById(R.id.Cmtfal22072207native_container),
                                            "EFEBEB", "1", AdManager.nativeAdSizes[1], "", 0);
                                    TextView tvDialogTitle = dialog.findViewById(R.id.Cmtfal22072207tvDialogTitle);
                                    TextView tvTitle = dialog.findViewById(R.id.Cmtfal22072207tvTitle);
                                    TextView tvNote = dialog.findViewById(R.id.Cmtfal22072207tvNote);
                                    TextView tvNo = dialog.findViewById(R.id.Cmtfal22072207tvNo);
                                    TextView tvYes = dialog.findViewById(R.id.Cmtfal22072207tvYes);
                                    SpannableString noText = new SpannableString("No");
                                    noText.setSpan(new UnderlineSpan(), 0, noText.length(), 0);
                                    tvNo.setText(noText);
                                    tvNote.setVisibility(View.GONE);
                                    tvDialogTitle.setText("Unhide Video");
                                    tvTitle.setText("Are you sure want to Unhide the video?");
                                    tvNo.setOnClickListener(new VaultDialogDismissListener(activity, dialog));
                                    tvYes.setOnClickListener(new VaultUnhideVideoConfirmListener(activity, dialog));
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(activity, "Please first select some video",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        activity.selectAllChecked = false;

                    } else if (menuItem.getItemId() == R.id.Cmtfal22072207menu_delete) {
                        // Delete uses the list and adapter of the current tab: an empty list gets
                        // only a toast, otherwise the selection is copied and the activity's
                        // static showDeleteDialog takes over.
                        if (activity.mediaType == 1) {
                            if (activity.imageList.size() == 0) {
                                Toast.makeText(activity, "Please first select some photo",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                activity.selectedItems = activity.imageAdapter.getSelectedItems();
                                CMTFAL2207_2207_VaultActivity.showDeleteDialog(activity);
                            }
                        } else if (activity.mediaType == 2) {
                            if (activity.videoList.size() == 0) {
                                Toast.makeText(activity, "Please first select some video",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                activity.selectedItems = activity.videoAdapter.getSelectedItems();
                                CMTFAL2207_2207_VaultActivity.showDeleteDialog(activity);
                            }
                        }

                        // Cleared for any delete choice, even when only the toast was shown.
                        activity.selectAllChecked = false;

                    } else if (menuItem.getItemId() == R.id.Cmtfal22072207menu_SeletetAll) {
                        // Select-all marks every non-null item in the current tab's adapter; null
                        // entries are skipped rather than causing an exception.
                        if (activity.mediaType == 1) {
                            if (activity.imageList.size() == 0) {
                                Toast.makeText(activity, "No Image found", Toast.LENGTH_SHORT).show();
                            } else {
                                for (MediaItem mediaItem : activity.imageAdapter.items) {
                                    if (mediaItem != null) {
                                        mediaItem.selected = true;
                                    }
                                }
                                // notifyDataSetChanged redraws all rows so the new checked states
                                // appear.
                                activity.imageAdapter.notifyDataSetChanged();
                                // allSelected records the adapter state, while selectAllChecked,
                                // set below, decides which entry the next menu shows.
                                activity.allSelected = true;
                            }
                        } else if (activity.mediaType == 2) {
                            if (activity.videoList.size() == 0) {
                                Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                            } else {
                                for (MediaItem mediaItem : activity.videoAdapter.items) {
                                    if (mediaItem != null) {
                                        mediaItem.selected = true;
                                    }
                                }
                                activity.videoAdapter.notifyDataSetChanged();
                                activity.allSelected = true;
                            }
                        }
                        // Set even when the list was empty and only the toast appeared, so the
                        // next menu then offers unselect-all.
                        activity.selectAllChecked = true;

                    } else if (menuItem.getItemId() == R.id.Cmtfal22072207menu_unselectall) {
                        // Unselect-all mirrors select-all but shows no toast when the list is
                        // empty; it just skips the loop.
                        if (activity.mediaType == 1) {
                            if (activity.imageList.size() != 0) {
                                for (MediaItem mediaItem : activity.imageAdapter.items) {
                                    if (mediaItem != null) {
                                        mediaItem.selected = false;
                                    }
                                }
                                activity.imageAdapter.notifyDataSetChanged();
                                activity.allSelected = false;
                            }
                        } else if (activity.mediaType == 2) {
                            if (activity.videoList.size() != 0) {
                                for (MediaItem mediaItem : activity.videoAdapter.items) {
                                    if (mediaItem != null) {
                                        mediaItem.selected = false;
                                    }
                                }
                                activity.videoAdapter.notifyDataSetChanged();
                                activity.allSelected = false;
                            }
                        }
                        // Cleared so the next menu offers select-all again.
                        activity.selectAllChecked = false;

                    }
                    // Returning true marks every item click as handled, including ids no branch
                    // matched.
                    return true;
                }
            });
            // Showing happens inside the try, so an error while building the menu leaves no menu
            // on screen.
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds a list of AdData entries into RecyclerView rows that show a title, an icon, an action
 * label and, for the first six rows, a "new" badge. A row's title and label are cut from
 * packageInfo: links containing "http" split it on "/", and other links split it on ",". The
 * download button gets an AppClickListener fixed to the bound index, while a tap on the whole row
 * runs the same flow inside AppViewHolder. Both click paths store a flag under the link for rows 0
 * to 5, and the next bind reads it to hide the badge.
 */
package app.adlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Globals;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ads.AdData;
import app.ads.AdManager;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * AppClickListener reads context and apps directly off the adapter; the apps list is kept as
     * passed in, not copied.
     */
    public Context context;
    public ArrayList<AdData> apps;
    public LayoutInflater inflater;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    public View itemView;


    public AppListAdapter(Context context, ArrayList<AdData> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }     // Return size of data set.

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is only
        // reused at the same index.
        return position;
    }     // Return type of the new View.

    @Override
    public long getItemId(int position) {
        return position;
    }    // Return position of the data set. (ItemId)

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//ViewHolder
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent lets
        // the layout's params resolve against it.
        itemView = inflater.inflate(R.layout.cmtfal2207_2207_init_ads_applist_item, parent, false);
        return new AppViewHolder(itemView);
    } // Return View Holder

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;

        // The first six entries show a "new" badge until they have been opened.
        if (position < 6) {
            // A true flag under this link, written by either click path, hides the badge; any
            // other result shows it.
            if (Globals.getPrefBoolean(context, apps.get(position).link)) {
                appHolder.newBadge.setVisibility(View.GONE);
            } else {
                appHolder.newBadge.setVisibility(View.VISIBLE);
            }
        }
        // Rows from index 6 on never show the badge, whatever their stored flag.
        if(position > 5){
            appHolder.newBadge.setVisibility(View.GONE);
        }

        if (apps.get(position).link.contains("http")) {
            // Web entries read packageInfo as title/label: "News/Read" gives title "News" and
            // button "Read". Without a slash, index 0 is the whole string, so the title is the
            // full text and only the label lookup fails, leaving "Open".
            try {
                appHolder.titleText.setText(apps.get(position).packageInfo.split("/")[0]);
            } catch (Exception ex) {
                appHolder.titleText.setText(apps.get(position).packageInfo);
            }

            String buttonLabel = "Open";
            try {
                buttonLabel = apps.get(position).packageInfo.split("/")[1];
            } catch (Exception ex) {

            }
            appHolder.downloadButton.setText(buttonLabel);
        } else {
            // Store entries read packageInfo as title,uri: the text before the first comma is the
            // title, and the label is always "Install".
            appHolder.titleText.setText(apps.get(position).packageInfo.split(",")[0]);
            appHolder.downloadButton.setText("Install");
        }

        // Glide shows the launcher icon placeholder until imageUrl loads into the row's icon.
        Glide.with(context).load(apps.get(position).imageUrl)
                .apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher))
                .into(appHolder.iconView);

        // A new listener on every bind captures this position, so the button opens the entry this
        // row was last bound to.
        appHolder.downloadButton.setOnClickListener(new AppClickListener(this, position));
    }


    /**
     * The row click repeats the download button's flow, but it reads the index from getAdapterPosition() at click
     * time instead of a captured position.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, downloadButton;
        public ImageView iconView, newBadge;
        public LinearLayout itemLayout;

        /**
         * Looks up the row's views once per holder, and these ids must exist in the item layout
         * for the later calls on them to work.
         */
        public AppViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.Cmtfal22072207txt_explore_app_name);
            downloadButton = view.findViewById(R.id.Cmtfal22072207download);
            // Selected state is what a TextView needs for marquee scrolling of a long title.
            titleText.setSelected(true);
            iconView = view.findViewById(R.id.Cmtfal22072207img_explore_app_icon);
            itemLayout = view.findViewById(R.id.Cmtfal22072207rl_explore_app_single_main);
            newBadge = view.findViewById(R.id.Cmtfal22072207iv_new);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read again at each use, so the index reflects where
                    // the row sits at tap time rather than at bind time.
                    if( getAdapterPosition() < 6 ){
                        Globals.putPrefBoolean(context, apps.get(getAdapterPosition()).link , true);
                    }
                    if( AdManager.appDialogFlag.equals("1")){
                        try {
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.cmtfal2207_2207_init_ads_app_open_dialog);
                            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(dialog.getWindow().getAttributes());
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.windowAnimations = R.style.cmtfal2207_2207_DialogAnimation;
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // As in AppClickListener, this call re-enables cancelling after
                            // setCancelable(false).
                            dialog.setCanceledOnTouchOutside(true);

                            TextView noteText = dialog.findViewById(R.id.Cmtfal22072207noteText);
                            TextView installText = dialog.findViewById(R.id.Cmtfal22072207tvInstall);
                            ImageView cancle = dialog.findViewById(R.id.Cmtfal22072207ivCancle);
                            ImageView logo = dialog.findViewById(R.id.Cmtfal22072207imgLogo);

                            // The link is fixed when the dialog opens, while the install handler
                            // below looks up packageInfo again by adapter position at its own
                            // later tap.
                            final String link = apps.get(getAdapterPosition()).link;
                            if (!link.contains("http")) {
                                installText.setText("Install");
                                noteText.setText("Note : We Will redirect you to Google Play.");
                            } else {
                                String buttonLabel = "Open";
                                try {
                                    buttonLabel = apps.get(getAdapterPosition()).packageInfo.split("/")[1];
                                } catch (Exception ex) {

                                }
                                installText.setText(buttonLabel);
                                noteText.setText("Note : We Will redirect you to Web Browser.");
                            }


                            Glide.with(context).load(apps.get(getAdapterPosition()).imageUrl)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher))
                                    .into(logo);

                            installText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (link.contains("http")) {
                                            Globals.openUrl(context, link);
                                        } else {
                                            String[] packageInfo = apps.get(getAdapterPosition()).packageInfo.split(",");
                                            if (packageInfo.length > 1) {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageInfo[1])));
                                            } else {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(apps.get(getAdapterPosition()).link))));
                                            }
                                        }
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                    // Dismisses after either outcome, including the toast case.
                                    dialog.dismiss();
                                }
                            });


                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // With the flag other than "1", the row opens its target with no dialog.
                        try {
                            String link = apps.get(getAdapterPosition()).link;
                            if (link.contains("http")) {
                                Globals.openUrl(context, link);
                            } else {
                                String[] packageInfo = apps.get(getAdapterPosition()).packageInfo.split(",");
                                if (packageInfo.length > 1) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageInfo[1])));
                                } else {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(apps.get(getAdapterPosition()).link))));
                                }
                            }
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });
        }
    }
}

/*
 * Binds AdData entries to rows that show a name, an icon, an action button and a "new" badge. A
 * row tap goes straight to the entry's target or through a confirmation dialog. The link decides
 * the entry's kind: a link containing "http" opens through Globals.openUrl and its packageInfo is
 * read as "name/label"; any other link is a store entry whose packageInfo is read as "name,uri".
 * Rows at positions 0 to 5 keep an opened flag in preferences, keyed by link, that a tap sets and
 * the badge reads. The dialog appears only when AdManager.appOpenFlag is "1".
 */
package app.ads;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.personal.adsdk.Globals;

import java.util.ArrayList;

/**
 * Adapter for "More Gifts/Apps" list item
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only the most recently inflated row; onCreateViewHolder overwrites it on every call.
     */
    public View view;
    public Context context;
    /**
     * The constructor swaps this empty default for the caller's own list object, not a copy, so
     * later edits to that list appear here once the adapter is notified.
     */
    public ArrayList<AdData> items = new ArrayList<>();
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    public GiftAdapter(Context context, ArrayList<AdData> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        view = inflater.inflate(R.layout.sdk_gift_list_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;

        // For the first six rows the badge shows until the preference keyed by the item's link is
        // true. For example, after row 2 is tapped its link is stored as true, and the next bind
        // of row 2 hides the badge.
        if (position < 6) {
            if (Globals.getPrefBoolean(context, items.get(position).link)) {
                // Already opened
                holder.newBadge.setVisibility(View.GONE);
            } else {
                // New
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        }
        // From position 6 onward the badge is hidden without any preference lookup.
        if (position > 5) {
            holder.newBadge.setVisibility(View.GONE);
        }

        // Web entries read packageInfo as "name/label". "Maps/Visit" gives the name "Maps" and the
        // button "Visit". "Maps" alone gives the name "Maps", and because index 1 throws, the
        // button keeps the default "Open".
        if (items.get(position).link.contains("http")) {
            try {
                holder.nameText.setText(items.get(position).packageInfo.split("/")[0]);
            } catch (Exception ex) {
                holder.nameText.setText(items.get(position).packageInfo);
            }
            String buttonLabel = "Open";
            try {
                buttonLabel = items.get(position).packageInfo.split("/")[1];
            } catch (Exception ex) {
            }
            holder.downloadButton.setText(buttonLabel);
        } else {
            // Store entries take the text before the first comma of packageInfo as the name, and
            // their button always says "Install".
            holder.nameText.setText(items.get(position).packageInfo.split(",")[0]);
            holder.downloadButton.setText("Install");
        }

        try {
            RequestManager requestManager = Glide.with(context);
            // The launcher icon shows as a placeholder until the image arrives; any exception here
            // is printed and does not stop the rest of the binding.
            requestManager.load(items.get(position).imageUrl).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(holder.iconImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The button gets its own AdItemClickListener built from this adapter and the bound
        // position, separate from the whole-row handler set up in GiftViewHolder.
        holder.downloadButton.setOnClickListener(new AdItemClickListener(this, position));

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot rather than a particular AdData.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores viewType and inflates one layout for all.
        return position;
    }

    /**
     * Looks up the row's views once and installs the row tap handler, which reads items through
     * getGiftAdapter.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView downloadButton;
        public ImageView iconImage, newBadge;
        public LinearLayout rootLayout;

        public GiftViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_explore_app_name);
            downloadButton = itemView.findViewById(R.id.download);
            // Selecting the name view lets a marquee ellipsize scroll, if the layout sets one.
            nameText.setSelected(true);
            iconImage = itemView.findViewById(R.id.img_explore_app_icon);
            rootLayout = itemView.findViewById(R.id.rl_explore_app_single_main);
            newBadge = itemView.findViewById(R.id.iv_new);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The opened flag is recorded only for the first six rows, which matches the
                    // badge range in onBindViewHolder.
                    if (getAdapterPosition() < 6) {
                        // Hide new badge
                        Globals.putPrefBoolean(getGiftAdapter().context, getGiftAdapter().items.get(getAdapterPosition()).link, true);
                    }

                    // appOpenFlag must be non-null because equals is called on it; any value other
                    // than "1" skips the dialog.
                    final boolean showDialogBox = AdManager.appOpenFlag.equals("1");

                    try {
                        if (showDialogBox) {

                            // A new dialog is built on each tap from the adapter's context, so
                            // that context must be able to host a window, such as an Activity.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.sdk_dialog_app_open);

                            // Copying the window's current attributes first keeps every setting
                            // that is not overridden below; the dialog then spans the full width,
                            // wraps its height, sits centered and uses DialogAnimation.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(dialog.getWindow().getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.windowAnimations = R.style.DialogAnimation;
                            dialog.getWindow().setAttributes(layoutParams);
                            // A transparent window background leaves only the layout's own drawing
                            // visible.
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setCanceledOnTouchOutside(true);
                            TextView noteText = dialog.findViewById(R.id.noteText);
                            TextView tvSubmit = dialog.findViewById(R.id.tvInstall);
                            ImageView ivClose = dialog.findViewById(R.id.ivCancle);
                            final ImageView imgLogo = dialog.findViewById(R.id.imgLogo);

                            // The link is captured now for the install listener, while packageInfo
                            // and the fallback link are looked up again by position when the
                            // button is tapped.
                            final String link = getGiftAdapter().items.get(getAdapterPosition()).link;

                            // Uses the same label rule as binding: the text after "/" in
                            // packageInfo, or "Open" when there is none.
                            if (link.contains("http")) {
                                String buttonLabel = "Open";
                                try {
                                    buttonLabel = getGiftAdapter().items.get(getAdapterPosition()).packageInfo.split("/")[1];
                                } catch (Exception ex) {
                                }
                                tvSubmit.setText(buttonLabel);
                                noteText.setText("Note : We Will redirect you to Web Browser.");
                            } else {
                                tvSubmit.setText("Install");
                                noteText.setText("Note : We Will redirect you to Google Play.");
                            }

                            try {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.load(getGiftAdapter().items.get(getAdapterPosition()).imageUrl).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(imgLogo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // On install, web links go to Globals.openUrl. A store entry "Cam,uri"
                            // opens "uri". An entry with no comma opens the URL that
                            // Globals.getStoreUrl builds from the link.
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (link.contains("http")) {
                                            Globals.openUrl(context, link);
                                        } else {
                                            String[] parts = getGiftAdapter().items.get(getAdapterPosition()).packageInfo.split(",");
                                            if (parts.length > 1) {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
                                            } else {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(getGiftAdapter().items.get(getAdapterPosition()).link))));
                                            }
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                    // This runs after the try/catch, so the dialog closes after a
                                    // successful launch and also after the toast.
                                    dialog.dismiss();
                                }
                            });

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            // The dialog is shown only after every view is filled and every
                            // listener is attached.
                            dialog.show();

                        } else {

                            // Without the dialog, the tap is routed exactly as the dialog's
                            // install button routes it.
                            String link = getGiftAdapter().items.get(getAdapterPosition()).link;

                            if (link.contains("http")) {
                                Globals.openUrl(context, link);
                            } else {
                                String[] parts = getGiftAdapter().items.get(getAdapterPosition()).packageInfo.split(",");
                                if (parts.length > 1) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
                                } else {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.getStoreUrl(getGiftAdapter().items.get(getAdapterPosition()).link))));
                                }
                            }

                        }
                    } catch (ActivityNotFoundException e) {
                        // Only a missing activity for the intent is caught here; any other
                        // exception propagates out of onClick.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

        /**
         * Gives the anonymous listeners a handle on the outer adapter instance.
         */
        final GiftAdapter getGiftAdapter() {
            return GiftAdapter.this;
        }
    }
}

/*
 * Lists selectable alternative launcher icons, each with a label, and highlights the one whose
 * index is stored under the "FAKE_ICON" preference. icons and labels are parallel arrays indexed
 * by row position, and the row count comes from icons alone. A tap on a row goes through
 * FakeIconClickListener to the RowChangeCallback, and that callback decides what to store. The
 * highlight follows only the stored index read at bind time, so the list needs a rebind to move
 * it.
 */
package app.intruder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.RowChangeCallback;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import app.lock.AppLockPrefs;
import com.bumptech.glide.Glide;
import util.ViewInflater;

public class FakeIconAdapter extends RecyclerView.Adapter {
    public Context context;
    public Integer[] icons;
    public String[] labels;
    public AppLockPrefs prefs;
    public RowChangeCallback fakeIconCallback;


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The stored index defaults to 0, so the first row is highlighted when nothing has been
        // saved yet.
        if (position == prefs.preferences.getInt("FAKE_ICON", 0)) {
            viewHolder.mainLayout
                    .setBackgroundResource(R.drawable.cmtfal2207_2207_fakeicon_bg1);
            viewHolder.label.setTextColor(Color.WHITE);
        } else {
            // Holders are reused, so every other row drops the highlight explicitly.
            viewHolder.mainLayout.setBackgroundResource(0);
            viewHolder.label.setTextColor(viewHolder.labelColors);
        }
        // If labels is shorter than icons, setText throws for the extra rows, and the catch leaves
        // them with no icon or click listener.
        try {
            viewHolder.label.setText(labels[position]);
            Glide.with(context).load(icons[position]).into(viewHolder.icon);
            // The listener holds the position from this bind, and that position is what the
            // callback receives.
            viewHolder.mainLayout.setOnClickListener(new FakeIconClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.cmtfal2207_2207_fakeicon_list_item, parent, false);
        return new ViewHolder(view);
    }

    public FakeIconAdapter(Context context, Integer[] icons, String[] labels, AppLockPrefs prefs, RowChangeCallback fakeIconCallback) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
        this.prefs = prefs;
        this.fakeIconCallback = fakeIconCallback;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from icons, so labels must be at least as long.
        return icons.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView icon;
        public TextView label;
        /** The label's colours from the layout, put back on rows that are not highlighted. */
        public ColorStateList labelColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.Cmtfal22072207main);
            icon = itemView.findViewById(R.id.Cmtfal22072207ivIcon);
            label = itemView.findViewById(R.id.Cmtfal22072207tvLabel);
            // Captured once, before any bind changes the text colour, so it holds the layout's own
            // colours.
            labelColors = label.getTextColors();
        }
    }
}

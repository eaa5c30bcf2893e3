/*
 * Narrows the adapter's apps to rows whose name contains the query, ignoring case, and swaps the
 * result into filteredApps. For the query "cam", the names "Camera" and "Webcam" both match. An
 * empty query hands back the apps list itself, so the two adapter fields become one object again.
 */
package app.intruder.ui;

import android.widget.Filter;

import app.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public class LockedAppFilter extends Filter {
    public final LockedAppAdapter adapter;

    public LockedAppFilter(LockedAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        // This runs on the filter's worker thread, so it only builds the result; filteredApps is
        // assigned in publishResults, on the main thread.
        List<AppItem> shown;
        if (charString.isEmpty()) {
            shown = this.adapter.apps;
        } else {
            ArrayList<AppItem> filteredList = new ArrayList<>();
            for (AppItem row : this.adapter.apps) {
                if (row.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            shown = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = shown;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The field is replaced rather than filled, so the list shown before stays intact and the
        // holders rebind from the new one.
        this.adapter.filteredApps = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}

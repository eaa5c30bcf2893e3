package app.intruder.ui;

import android.widget.Filter;

import app.model.AppItem;

import java.util.ArrayList;

public class LockedAppFilter extends Filter {
    public final LockedAppAdapter adapter;

    public LockedAppFilter(LockedAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        if (charString.isEmpty()) {
            // filteredApps is already assigned here on the filter's worker thread, and again on
            // the main thread in publishResults.
            this.adapter.filteredApps = this.adapter.apps;
        } else {
            ArrayList<AppItem> filteredList = new ArrayList<>();
            for (AppItem row : this.adapter.apps) {
                if (row.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            this.adapter.filteredApps = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = this.adapter.filteredApps;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // With an empty query this is the apps object itself, so later removals from filteredApps
        // also change apps.
        this.adapter.filteredApps = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}

/*
 * Narrows the adapter's app list to the entries whose name contains the typed text, ignoring case,
 * and hands the result to the adapter for display. performFiltering builds the list from
 * adapter.apps, and publishResults swaps it into adapter.filteredApps and refreshes the rows.
 */
package app.intruder.ui;

import android.widget.Filter;

import app.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AppFilter extends Filter {
    public final AppListAdapter adapter;

    public AppFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.Filter
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        String query = constraint.toString();
        // An empty query returns the apps list itself rather than a copy, so afterwards
        // filteredApps and apps are the same list object.
        List<AppItem> filteredList = query.isEmpty() ? adapter.apps : new ArrayList<>();

        if (!query.isEmpty()) {
            for (AppItem item : adapter.apps) {
                // Both sides are lower-cased, so the query "MAP" matches a name such as "Maps".
                if (item.name.toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }
        // performFiltering runs on a worker thread, so the shown list is replaced only in
        // publishResults, on the main thread.
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override // android.widget.Filter
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        adapter.filteredApps = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}

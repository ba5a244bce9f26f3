/*
 * Keeps two lists. summaries is the caller's list, held by reference; shown starts as that same
 * list and is replaced by each filter result. performFiltering runs on the Filter's worker thread
 * and publishResults on the main thread, so shown changes only on the main thread, followed by
 * notifyDataSetChanged.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the summaries of the list it is given that match the last filter query: those whose
 * title, authors or keywords contain it, ignoring case. Filtering again with an empty query shows
 * every summary of the list, including ones added since.
 */
public class SummaryAdapter extends BaseAdapter implements Filterable {
    private final List<Summary> summaries;
    private final Context context;
    private List<Summary> shown;

    public SummaryAdapter(List<Summary> summaries, Context context) {
        this.summaries = summaries;
        this.context = context;
        // Until a filter runs, shown is the caller's own list, so items the caller adds appear
        // after notifyDataSetChanged. After filtering, shown is a separate list.
        this.shown = summaries;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Summary getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, otherwise inflates the platform's two-line row.
        // text1 shows the title and text2 the authors.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).authors);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Lowering the case here and in contains makes the match case-insensitive. An
                // empty query is contained in any non-null field.
                String wanted = query.toString().toLowerCase();
                List<Summary> kept = new ArrayList<>();
                // Walks a copy made at the start rather than the shared list the caller may still
                // change.
                for (Summary summary : new ArrayList<>(summaries)) {
                    if (contains(summary.title, wanted) || contains(summary.authors, wanted)
                            || contains(summary.keywords, wanted)) {
                        kept.add(summary);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                shown = (List<Summary>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String field, String wanted) {
        // A null field never matches. Otherwise the match is containment after lowering the case,
        // so "Deep Learning" matches the query "learn".
        return field != null && field.toLowerCase().contains(wanted);
    }
}

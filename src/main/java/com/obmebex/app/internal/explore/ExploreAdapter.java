/*
 * Binds each ExploreArea to a row built from explore_item. getView lets ArrayAdapter inflate or
 * reuse the row, then overwrites its text and background from the area. The cast needs the
 * layout's root to be a TextView. Because title is set explicitly, ExploreArea's toString never
 * decides what appears.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmebex.app.R;

import java.util.List;

/**
 * Each row shows the area's title over its background.
 */
public class ExploreAdapter extends ArrayAdapter<ExploreArea> {
    public ExploreAdapter(List<ExploreArea> areas, Context context) {
        super(context, R.layout.explore_item, areas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).title);
        row.setBackgroundResource(getItem(position).backgroundRes);
        return row;
    }
}

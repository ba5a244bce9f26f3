package com.obmebex.app.internal.search;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Search across the event.
 */
@EActivity(R.layout.map)
public class SearchActivity extends SectionActivity {
}

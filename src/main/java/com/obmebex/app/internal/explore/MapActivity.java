package com.obmebex.app.internal.explore;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The event's map.
 */
@EActivity(R.layout.map)
public class MapActivity extends SectionActivity {
}

package com.obmebex.app.internal.explore.custom.enredes;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The Enredes section.
 */
@EActivity(R.layout.map)
public class CustomEnredesListActivity extends SectionActivity {
}

package com.obmebex.app.internal.explore.speakers;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The event's speakers.
 */
@EActivity(R.layout.map)
public class SpeakerListActivity extends SectionActivity {
}

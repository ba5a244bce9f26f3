package com.obmebex.app.internal.explore.schedule;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The event's schedule.
 */
@EActivity(R.layout.map)
public class ScheduleActivity extends SectionActivity {
}

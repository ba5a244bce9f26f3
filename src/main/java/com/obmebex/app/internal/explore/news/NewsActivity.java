package com.obmebex.app.internal.explore.news;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The event's news.
 */
@EActivity(R.layout.map)
public class NewsActivity extends SectionActivity {
}

/*
 * Reuses the map layout under the shared section toolbar. The sponsors extra, false when the
 * intent does not carry it, picks the title.
 */
package com.obmebex.app.internal.explore.exhibitor;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * The exhibitors, or the sponsors when sponsors is set.
 */
@EActivity(R.layout.map)
public class ExhibitorListActivity extends SectionActivity {
    @Extra
    protected boolean sponsors;

    @AfterViews
    protected void showTitle() {
        // Runs after the views are bound, replacing the manifest label with a Spanish title.
        setTitle(sponsors ? "Patrocinadores" : "Expositores");
    }
}

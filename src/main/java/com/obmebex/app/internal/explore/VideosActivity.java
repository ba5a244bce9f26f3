/*
 * Shows a screen titled "Vídeos" whose toolbar acts as the action bar with an up arrow; tapping
 * that arrow finishes the activity.
 */
package com.obmebex.app.internal.explore;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map)
public class VideosActivity extends AppCompatActivity {
    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        // Must run before the getSupportActionBar calls below, which otherwise could return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Vídeos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}

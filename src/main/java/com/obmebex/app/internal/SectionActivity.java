package com.obmebex.app.internal;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * A screen with a toolbar titled as the activity (its label in the manifest) whose up button
 * closes it.
 */
@EActivity
public abstract class SectionActivity extends AppCompatActivity {
    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}

package com.obmebex.app.internal;

import android.support.v7.app.AppCompatActivity;

import com.obmebex.app.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * The launcher: shows the explore menu.
 */
@EActivity(R.layout.main)
public class MainActivity extends AppCompatActivity {
    /**
     * The section asked for; a message notification asks for 2 (messages).
     */
    @Extra
    protected int selected;
}

/*
 * Shows one abstract whose fields arrive as intent extras: the title goes to the toolbar, and the
 * other fields are joined into the single details text view once the layout is bound.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.SectionActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * An abstract's details: its title in the toolbar, then authors, email, keywords, text and file.
 */
@EActivity(R.layout.summary_details)
public class SummaryDetailsActivity extends SectionActivity {
    @Extra
    protected long id;
    @Extra
    protected String title;
    @Extra
    protected String authors;
    @Extra
    protected String authorEmail;
    @Extra
    protected String keywords;
    @Extra
    protected String description;
    @Extra
    protected String fileUrl;

    @ViewById
    protected TextView details;

    @AfterViews
    protected void showDetails() {
        setTitle(title);
        // Blank lines separate authors and email from keywords, text and file link. An absent
        // extra is null, and Java string concatenation prints it as the word null.
        details.setText(authors + "\n" + authorEmail + "\n\n" + keywords + "\n\n" + description + "\n\n" + fileUrl);
    }
}

/*
 * Robolectric tests of the summary list. The first test drives SummaryListActivity_ through
 * loading, search narrowing, opening a summary's details and the menu items. The second checks
 * SummaryAdapter's filter on summaries built in the test. The third stops Stubs.eventApi to check
 * the failed-load path, then restarts it in finally so later requests still reach it. Results that
 * arrive asynchronously are awaited with until from AppTestSupport before they are asserted.
 */
package com.obmebex.app.internal.explore.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.obmebex.app.AppTestSupport;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.values.Summary;
import com.obmebex.stubs.Stubs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SummaryListTest extends AppTestSupport {

    @Test
    public void loadsTheSummariesNarrowsThemAndOpensTheTappedOne() throws Exception {
        SummaryListActivity_ activity = Robolectric.buildActivity(SummaryListActivity_.class).setup().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aguarde ...", shadowOf(dialog).getMessage());
        // Five summaries must be in before the dialog is checked, since it is only expected to
        // close once loading has finished.
        until(() -> activity.summaryList.getCount() == 5);
        assertFalse(dialog.isShowing());

        SearchView search = (SearchView) MenuItemCompat.getActionView(activity.menuSearch);
        // The query is set without submitting, so the list is expected to narrow from the text
        // change alone.
        search.setQuery("SOLAR", false);
        until(() -> activity.summaryList.getCount() == 2);
        assertEquals(101, ((Summary) activity.summaryList.getItemAtPosition(0)).id);

        // The click passes position 1 and id 1, yet the intent must carry 105: the extra is the
        // second filtered Summary's own id, not the position or row id given to the click.
        activity.summaryList.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(105, details.getLongExtra("id", 0));
        String shown = ((TextView) Robolectric.buildActivity(SummaryDetailsActivity_.class, details).setup().get()
                .findViewById(R.id.details)).getText().toString();
        assertEquals("Lia Gomes\nlia@obmebex.com\n\neficiência, SOLAR híbrido\n\nEconomia medida em vinte bairros.\n\n"
                + "http://localhost:8089/files/105.pdf", shown);

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilterMatchesTitleAuthorsAndKeywordsIgnoringCase() throws Exception {
        // "sOlAr" is found in the first title, inside "SOLARES" in the second's authors and in the
        // third's keywords, but in the fourth only in its description. So three summaries remain,
        // in input order, with Baterias third.
        List<Summary> summaries = new ArrayList<>();
        summaries.add(summary("Energia solar", "Ana", "painel", "vento"));
        summaries.add(summary("Redes", "Bruno SOLARES", "demanda", ""));
        summaries.add(summary("Baterias", "Carla", "Solar, reuso", ""));
        summaries.add(summary("Ventos", "Diego", "eólica", "sol e solar"));
        SummaryAdapter adapter = new SummaryAdapter(summaries, RuntimeEnvironment.getApplication());
        adapter.getFilter().filter("sOlAr");
        until(() -> adapter.getCount() == 3);
        assertEquals("Baterias", adapter.getItem(2).title);

        // The new summary goes into the list handed to the adapter, and the empty query is
        // expected to bring back all five, this one included.
        summaries.add(summary("Novo", "Elisa", "", ""));
        adapter.getFilter().filter("");
        until(() -> adapter.getCount() == 5);
    }

    @Test
    public void aFailedLoadEndsWithAnEmptyListAndNoDialog() throws Exception {
        Stubs.eventApi.stop();
        try {
            SummaryListActivity_ activity = Robolectric.buildActivity(SummaryListActivity_.class).setup().get();
            // The latest dialog is the loading one; once it hides, the failed load must have left
            // the list empty.
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, activity.summaryList.getCount());
        } finally {
            Stubs.eventApi.start(Stubs.EVENT_API_PORT);
        }
    }

    private static Summary summary(String title, String authors, String keywords, String description) {
        Summary summary = new Summary();
        summary.title = title;
        summary.authors = authors;
        summary.keywords = keywords;
        summary.description = description;
        return summary;
    }
}

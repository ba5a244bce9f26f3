/*
 * Shows a list of summaries from the repository, which the search view in the menu can filter.
 * Once the views are bound, showSummaryList makes an empty list shared with the adapter, shows a
 * progress dialog the user cannot cancel, and starts fetchSummary on a background thread.
 * renderSummary then appends the results on the UI thread, reruns the adapter's filter and
 * dismisses the dialog. Tapping a row opens a details screen, with each field of that summary
 * passed as an extra.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.summary_search)
@EActivity(R.layout.summary_list)
public class SummaryListActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ListView summaryList;

    /**
     * Backing list handed to summaryAdapter; it only grows, in renderSummary, and its size is the
     * offset passed to fetchAll.
     */
    private List<Summary> loadedSummaries;

    private SummaryAdapter summaryAdapter;

    private ProgressDialog progressDialog;

    @OptionsMenuItem(R.id.action_search)
    MenuItem menuSearch;

    /**
     * Runs after the layout is bound, so toolbar is set; the up arrow it enables is handled by
     * homeSelected.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @AfterViews
    protected void showSummaryList() {
        summaryList = (ListView) findViewById(R.id.summary_list);
        summaryList.setAdapter(summaryAdapter);
        // This same list instance goes to the adapter and is later filled by renderSummary, so no
        // new adapter is needed per load.
        loadedSummaries = new ArrayList<>();
        summaryAdapter = new SummaryAdapter(loadedSummaries, this);
        summaryList.setAdapter(summaryAdapter);
        summaryList.setTextFilterEnabled(true);
        // The dialog cannot be cancelled, so the screen waits until renderSummary dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        fetchSummary();
    }

    @Background
    protected void fetchSummary() {
        // The argument is the number of summaries already loaded, which is 0 on the call from
        // showSummaryList.
        List<Summary> summaries = Repository.get().forSummary().fetchAll(loadedSummaries.size());
        renderSummary(summaries);

    }

    @UiThread
    protected void renderSummary(List<Summary> summaries) {
        // Runs on the UI thread because the list backs the adapter shown by summaryList.
        loadedSummaries.addAll(summaries);
        // Filtering with an empty query makes the adapter rebuild its shown rows from the list
        // that now holds the new summaries.
        summaryAdapter.getFilter().filter("");
        progressDialog.dismiss();
    }

    @ItemClick
    public void summaryListItemClicked(Summary summary) {
        SummaryDetailsActivity_.intent(this).id(summary.id)
                .title(summary.title).authors(summary.authors)
                .authorEmail(summary.authorEmail).keywords(summary.keywords)
                .description(summary.description).fileUrl(summary.fileUrl).start();
    }

    @OptionsItem(R.id.action_search)
    protected void search() {
        SearchActivity_.intent(this).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Expanding the action view opens the search field as soon as the menu is built.
        MenuItem searchBar = menu.findItem(R.id.action_search);
        MenuItemCompat.expandActionView(searchBar);
        SearchView searchView = (SearchView) searchBar.getActionView();
        searchView.setOnQueryTextListener(querySendListener());

        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        return new SearchView.OnQueryTextListener() {

            // Both callbacks pass the text to the adapter filter, so the list narrows while
            // typing; submit returns false so the SearchView's default submit handling still runs.
            @Override
            public boolean onQueryTextSubmit(String query) {
                summaryAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                summaryAdapter.getFilter().filter(newText);
                return true;
            }
        };
    }
}

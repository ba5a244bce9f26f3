/*
 * Shows the explore menu as a list and handles taps on it. Once AndroidAnnotations has injected
 * the views, the list is filled from AreaCreator using a fixed flavor. Each tap first logs an
 * analytics event with the area's eventName, then opens an external page in a browser for "Map" or
 * "Videos", or starts the Intent the area carries.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.explore)
public class ExploreFragment extends Fragment {
    @ViewById
    protected ListView exploreList;

    @AfterViews
    protected void loadExploreAreas() {
        // Runs after view injection, so exploreList is set by the time the adapter is attached.
        exploreList.setAdapter(new ExploreAdapter(createExploreAreas(), getActivity()));
    }

    private List<ExploreArea> createExploreAreas() {
        // This value selects the area set in AreaCreator. An unmatched value falls back to the
        // obmebex areas.
        String appFlavor = "cbee";
        return AreaCreator.createFor(appFlavor, getActivity());
    }

    @ItemClick
    protected void exploreListItemClicked(ExploreArea area) {
        sendEventOfClickInSection(area.eventName);

        // This check comes before the fallback, so a "Map" area's own Intent is never started from
        // here.
        if(area.eventName.equals("Map")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/d/u/0/edit?mid=EXAMPLE_MAP_ID"));
            startActivity(browserIntent);
        }

        else if(area.eventName.equals("Videos")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
            startActivity(browserIntent);
        }

        else {
            startActivity(area.target);
        }
    }

    /**
     * Logs one "Menu Item Selected" event whose only property, "item name", holds the tapped
     * area's eventName.
     */
    private static void sendEventOfClickInSection(final String itemName){
        HashMap<String, String> properties = new HashMap<>();
        properties.put("item name", itemName);
        AnalyticsHolder.registerEvent("Menu Item Selected", properties);
    }
}

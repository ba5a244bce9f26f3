/*
 * Checks the explore menu: the main screen's titles, click targets and analytics entries; the
 * areas AreaCreator builds for each flavor name; and the titles and up navigation of two section
 * screens. Each area is flattened into title>target>event text, so a whole flavor is compared as
 * one string.
 */
package com.obmebex.app.internal.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.AppTestSupport;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends AppTestSupport {

    @Test
    public void mainScreenListsTheAreasAndEachTapOpensItsSection() {
        // setup takes the activity through create, start and resume, so the ExploreFragment and
        // its list already exist.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView list = ((ExploreFragment) main.getSupportFragmentManager().findFragmentById(R.id.explore)).exploreList;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter as a TextView, without laying out or
            // scrolling the list.
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // These seven titles match the cbee row of the flavor table below.
        assertEquals("[PROGRAMAÇÃO, PALESTRANTES, TRABALHOS, COLABORADORES, VÍDEOS, MAPA, NOTÍCIAS]", titles.toString());

        // A click at position 0 opens the schedule and writes the Agenda event as the first
        // Analytics log entry.
        list.performItemClick(null, 0, 0);
        assertEquals(ScheduleActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.equals("Menu Item Selected {item name=Agenda}"));

        // Positions 4 and 5 open ACTION_VIEW intents on YouTube and Google Maps addresses. The Map
        // event is the third Analytics entry, after the clicks at positions 0 and 4.
        list.performItemClick(null, 4, 4);
        Intent videos = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        assertTrue(videos.getDataString().startsWith("https://www.youtube.com/"));
        list.performItemClick(null, 5, 5);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://www.google.com/maps/"));
        assertEquals("Menu Item Selected {item name=Map}", ShadowLog.getLogsForTag("Analytics").get(2).msg);
    }

    @Test
    public void eachFlavorGetsItsAreasInOrder() {
        Activity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The obmebex areas keep mixed-case titles, and the unknown flavor name is expected to
        // produce the same list.
        String obmebex = "Programação>Schedule>Agenda, Palestrantes>SpeakerList>Speakers, Expositores>ExhibitorList>Exhibitors, "
                + "Patrocinadores>ExhibitorList+>Sponsors, Notícias>News>News, Mapa>Map>Map";
        String[][] expected = {
                {"enredes", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, MATERIAIS PARA DOWNLOAD>SummaryList>Summary, "
                        + "PATROCINADORES>ExhibitorList+>Exhibitors, ENREDES>CustomEnredesList>Enredes"},
                {"abde", "PROGRAMAÇÃO>Schedule>Agenda, RESUMO>SummaryList>Summary, PALESTRANTES>SpeakerList>Speakers, "
                        + "PATROCINADORES>ExhibitorList->Exhibitors, ORGANIZADORES>ExhibitorList+>Sponsors"},
                {"rphealth", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, PARCEIROS>ExhibitorList+>Sponsors, "
                        + "EXPOSITORES>ExhibitorList>Exhibitors, MAPA>Map>Map"},
                {"obmebex", obmebex},
                {"iders", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, PATROCINADORES>ExhibitorList->Exhibitors, "
                        + "ORGANIZADORES>ExhibitorList+>Sponsors"},
                {"circuitogastronomico", "PRATOS>Schedule>Agenda, RESTAURANTES>SpeakerList>Speakers, PATROCINADORES>ExhibitorList+>Sponsors, "
                        + "MAPA>Map>Map, NOTÍCIAS>News>News"},
                {"farmaco", "PROGRAM>Schedule>Agenda, SPEAKERS>SpeakerList>Speakers, ABSTRACTS>SummaryList>Summary, EXHIBITORS>ExhibitorList>Exhibitors, "
                        + "FINANCIAL SUPPORTERS>ExhibitorList+>Financial Supporters, NEWS>News>News"},
                {"abde2016", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, TRABALHOS>SummaryList>Summary, "
                        + "PARCEIROS>ExhibitorList+>Sponsors"},
                {"digitalks", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, BUSINESS ROOM>ExhibitorList->Exhibitors, "
                        + "PATROCINADORES>ExhibitorList+>Sponsors, MAPA>Map>Map, NOTÍCIAS>News>News"},
                {"cbee", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, TRABALHOS>SummaryList>Summary, "
                        + "COLABORADORES>ExhibitorList+>Sponsors, VÍDEOS>Map>Videos, MAPA>Map>Map, NOTÍCIAS>News>News"},
                {"sobrice", "PROGRAMAÇÃO>Schedule>Agenda, PALESTRANTES>SpeakerList>Speakers, RESUMOS>SummaryList>Summary, "
                        + "PATROCINADORES\nAPOIADORES>ExhibitorList+>Sponsors, NOTÍCIAS>News>News"},
                {"unknown", obmebex},
        };
        // Flattens each area to title>target>event. The target's short class name is cut after its
        // last dot and stripped of Activity_, then marked + or - by the sponsors extra, or left
        // unmarked when the extra is absent. For example, PATROCINADORES with
        // ExhibitorListActivity_, sponsors true and event Sponsors gives
        // PATROCINADORES>ExhibitorList+>Sponsors.
        for (String[] flavor : expected) {
            List<String> areas = new ArrayList<>();
            for (ExploreArea area : AreaCreator.createFor(flavor[0], activity)) {
                String target = area.target.getComponent().getShortClassName();
                areas.add(area.title + ">" + target.substring(target.lastIndexOf('.') + 1).replace("Activity_", "")
                        + (area.target.hasExtra("sponsors") ? (area.target.getBooleanExtra("sponsors", false) ? "+" : "-") : "")
                        + ">" + area.eventName);
            }
            // The flavor name serves as the failure message, so a failure names the table row that
            // differs.
            assertEquals(flavor[0], flavor[1], String.join(", ", areas));
        }
    }

    @Test
    public void sectionScreensAreTitledAndUpClosesThem() {
        // The videos screen is titled Vídeos and finishes when the home (up) item is clicked.
        AppCompatActivity videos = Robolectric.buildActivity(VideosActivity_.class).setup().get();
        assertEquals("Vídeos", videos.getSupportActionBar().getTitle());
        shadowOf(videos).clickMenuItem(android.R.id.home);
        assertTrue(videos.isFinishing());

        // ExhibitorListActivity_ takes its title from the sponsors extra: Patrocinadores when it
        // is true, Expositores when it is absent.
        Intent sponsors = ExhibitorListActivity_.intent(videos).sponsors(true).get();
        assertEquals("Patrocinadores", Robolectric.buildActivity(ExhibitorListActivity_.class, sponsors).setup().get().getSupportActionBar().getTitle());
        AppCompatActivity exhibitors = Robolectric.buildActivity(ExhibitorListActivity_.class).setup().get();
        assertEquals("Expositores", exhibitors.getSupportActionBar().getTitle());
        shadowOf(exhibitors).clickMenuItem(android.R.id.home);
        assertTrue(exhibitors.isFinishing());
    }
}

/*
 * Builds the ordered list of explore-menu entries for one event app, chosen by a flavor string.
 * createFor picks one private builder per flavor, and each builder fills a new ArrayList in
 * display order by calling ExploreArea.createExploreArea with a title string, a background
 * drawable resource, an Intent and an event string. Nothing is shared between calls, so each call
 * returns a new list whose Intents are built against the Activity passed in.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.custom.enredes.CustomEnredesListActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.news.NewsActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helper with no fields; all work happens in createFor and the builders it calls.
 */
public class AreaCreator {
    /**
     * The match is exact and case-sensitive, so "CBEE" or " cbee" falls through to the default
     * set, and a null appFlavor throws NullPointerException from the String switch. The activity
     * is only used to build each entry's Intent.
     */
    public static List<ExploreArea> createFor(String appFlavor, Activity activity) {
        List<ExploreArea> areas;

        switch(appFlavor) {
            case "enredes":
                areas = createEnredesAreas(activity);
                break;
            case "abde":
                areas = createAbdeAreas(activity);
                break;
            case "rphealth":
                areas = createRpHealthAreas(activity);
                break;
            case "obmebex":
                areas = createObmebexAreas(activity);
                break;
            case "iders":
                areas = createIdersAreas(activity);
                break;
            case "circuitogastronomico":
                areas = createCircuitoAreas(activity);
                break;
            case "farmaco":
                areas = createFarmacoAreas(activity);
                break;
            case "abde2016":
                areas = createAbde2016Areas(activity);
                break;
            case "digitalks":
                areas = createDigitalks(activity);
                break;
            case "cbee":
                areas = createCbeeAreas(activity);
                break;
            case "sobrice":
                areas = createSobrice(activity);
                break;
            // Any flavor not matched above gets the obmebex set, so the screen still has a menu.
            default:
                areas = createObmebexAreas(activity);
        }

        return areas;
    }

    /**
     * Reuses the schedule and speaker screens under other titles: "Pratos" opens ScheduleActivity
     * and "Restaurantes" opens SpeakerListActivity, while their event strings stay "Agenda" and
     * "Speakers".
     */
    private static List<ExploreArea> createCircuitoAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // toUpperCase() with no argument uses the device's default locale, so accented titles such
        // as "Notícias" come out as "NOTÍCIAS".
        areas.add(ExploreArea.createExploreArea("Pratos".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Restaurantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        areas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        areas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return areas;
    }

    /**
     * Two entries here open the same ExhibitorListActivity and differ only in the sponsors extra,
     * false for "Business Room" and true for "Patrocinadores".
     */
    private static List<ExploreArea> createDigitalks(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Business Room".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        areas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        areas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return areas;
    }

    /**
     * This is the flavor ExploreFragment passes in, giving seven entries in the order added below.
     */
    private static List<ExploreArea> createCbeeAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Trabalhos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(ExploreArea.createExploreArea("Colaboradores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        // ExploreFragment checks the event string "Videos" before starting an area's Intent and
        // opens a browser for it instead, so this Intent is built but not started from that
        // fragment.
        areas.add(ExploreArea.createExploreArea("Vídeos".toUpperCase(), R.drawable.videos_bg, MapActivity_.intent(activity).get(), "Videos"));
        // The event string "Map" is also intercepted by ExploreFragment, which opens a browser
        // rather than starting this Intent.
        areas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        areas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return areas;
    }

    /**
     * Five entries with no map; the summary list is titled "Resumos".
     */
    private static List<ExploreArea> createSobrice(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Resumos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        // The embedded newline splits the title into two lines, and toUpperCase keeps it, giving
        // "PATROCINADORES" over "APOIADORES".
        areas.add(ExploreArea.createExploreArea("Patrocinadores\nApoiadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        areas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return areas;
    }

    /**
     * The only builder that links to CustomEnredesListActivity, shown last as the "Enredes" entry.
     */
    private static List<ExploreArea> createEnredesAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();
        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Materiais Para Download".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        // This entry sets sponsors(true) but passes the event string "Exhibitors", so analytics
        // logs it under that name and not "Sponsors".
        areas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("Enredes".toUpperCase(), R.drawable.custom_section_bg, CustomEnredesListActivity_.intent(activity).get(), "Enredes"));

        return areas;
    }

    /**
     * Here the sponsors flag is false for "Patrocinadores" and true for "Organizadores";
     * createAbdeAreas uses the same split.
     */
    private static List<ExploreArea> createIdersAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("Organizadores".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

        return areas;
    }

    /**
     * Uses the speaker_bg and jobs_bg drawables, which no other builder uses, for the speaker and
     * summary entries.
     */
    private static List<ExploreArea> createAbde2016Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speaker_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Trabalhos".toUpperCase(), R.drawable.jobs_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(ExploreArea.createExploreArea("Parceiros".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

        return areas;
    }

    /**
     * Same entries as createIdersAreas plus a summary entry placed second, right after the
     * schedule.
     */
    private static List<ExploreArea> createAbdeAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Resumo".toUpperCase(), R.drawable.custom_section_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("Organizadores".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));

        return areas;
    }

    /**
     * Also the default set for unmatched flavors. Its titles are passed in mixed case, with no
     * toUpperCase call.
     */
    private static List<ExploreArea> createObmebexAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        areas.add(ExploreArea.createExploreArea("Programação", R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Palestrantes", R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        // No sponsors extra is set on this Intent, unlike the sponsors entry below, which sets it
        // to true.
        areas.add(ExploreArea.createExploreArea("Expositores", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("Patrocinadores", R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        areas.add(ExploreArea.createExploreArea("Notícias", R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));
        areas.add(ExploreArea.createExploreArea("Mapa", R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));

        return areas;
    }

    /**
     * Titles are written in capitals in the source, so they match the other flavors' uppercased
     * titles without calling toUpperCase.
     */
    private static List<ExploreArea> createRpHealthAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();
        areas.add(ExploreArea.createExploreArea("PROGRAMAÇÃO", R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("PALESTRANTES", R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("PARCEIROS", R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        areas.add(ExploreArea.createExploreArea("EXPOSITORES", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        areas.add(ExploreArea.createExploreArea("MAPA", R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        return areas;
    }

    /**
     * English titles, uppercased the same way as the other flavors.
     */
    private static List<ExploreArea> createFarmacoAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();
        areas.add(ExploreArea.createExploreArea("Program".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        areas.add(ExploreArea.createExploreArea("Speakers".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        areas.add(ExploreArea.createExploreArea("Abstracts".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(ExploreArea.createExploreArea("Exhibitors".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        // "Financial Supporters" is the only event string here that no other builder uses.
        areas.add(ExploreArea.createExploreArea("Financial Supporters".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Financial Supporters"));
        areas.add(ExploreArea.createExploreArea("News".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));
        return areas;
    }
}

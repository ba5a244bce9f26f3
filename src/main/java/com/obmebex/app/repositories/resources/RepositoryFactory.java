/*
 * Gathers one accessor per repository type, so a caller holding a single factory can reach every
 * repository; which implementations are returned depends on the class that implements it.
 */
package com.obmebex.app.repositories.resources;

public interface RepositoryFactory {

    AskRepository forAsk();
    ChatRepository forChat();
    CoupomRepository forCoupom();
    ExhibitorRepository forExhibitor();
    LoginRepository forLogin();
    NewsRepository forNews();
    PeopleRepository forPeople();
    ProfileRepository forProfile();
    ScoreRepository forScore();
    SearchRepository forSearch();
    SessionRepository forSession();
    SpeakerRepository forSpeaker();
    SponsorRepository forSponsor();
    SummaryRepository forSummary();
    SurveyRepository forSurvey();

}

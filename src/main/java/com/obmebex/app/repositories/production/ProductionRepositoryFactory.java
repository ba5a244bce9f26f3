/*
 * Supplies a production implementation for each repository interface, creating a new instance on
 * every call. The factory itself has no caching or shared state, so a caller that wants a single
 * instance must keep the returned object.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.AskRepository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.repositories.resources.ProfileRepository;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.repositories.resources.SearchRepository;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.repositories.resources.SurveyRepository;

public class ProductionRepositoryFactory implements RepositoryFactory {
    /**
     * Takes no arguments because the factory holds no fields.
     */
    public ProductionRepositoryFactory() { }

    @Override
    public SpeakerRepository forSpeaker() {
        return new ProductionSpeakerRepository();
    }

    /**
     * The coupon interface maps to ProductionGetCoupomRepository, whose name does not follow the
     * forCoupom naming.
     */
    @Override
    public CoupomRepository forCoupom(){
        return new ProductionGetCoupomRepository();
    }

    /**
     * Surveys are served by ProductionGetSurveyRepository, which calls getServices(true) rather
     * than false.
     */
    @Override
    public SurveyRepository forSurvey(){
        return new ProductionGetSurveyRepository();
    }

    @Override
    public ScoreRepository forScore(){
        return new ProductionScoreRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor(){
        return new ProductionExhibitorRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new ProductionSummaryRepository();
    }

    @Override
    public SessionRepository forSession() {
        return new ProductionSessionRepository();
    }
    @Override
    public SponsorRepository forSponsor() {
        return new ProductionSponsorRepository();
    }
    /**
     * Each call builds a new people repository. It has no fields, so separate instances behave the
     * same.
     */
    @Override
    public PeopleRepository forPeople() {
        return new ProductionPeopleRepository();
    }
    @Override
    public LoginRepository forLogin() {
        return new ProductionLoginRepository();
    }
    /**
     * The news repository receives its twitter4j client on each fetch call, so no client is wired
     * in here.
     */
    @Override
    public NewsRepository forNews() {
        return new ProductionNewsRepository();
    }
    @Override
    public ProfileRepository forProfile() {
        return new ProductionProfileRepository();
    }
    @Override
    public ChatRepository forChat() {
        return new ProductionChatRepository();
    }

    @Override
    public SearchRepository forSearch() {
        return new ProductionSearchRepository();
    }
    @Override
    public AskRepository forAsk() {
        return new ProductionAskRepository();
    }
}

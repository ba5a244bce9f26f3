/*
 * Wraps the people, invitation and friendship requests of SinnapseApi, each sent with the token
 * stored in UserPrefs_. fetchAll picks the filtered or unfiltered person request by whether any
 * filter ids were given. The two private helpers let RetrofitError propagate, so fetchAll's single
 * catch covers both. Lists fall back to empty, accept and deny to false, a friendship request to a
 * result carrying 0 and a fixed message, and person details to null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.InvitationRequestPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements PeopleRepository {
    /**
     * filteredBy must be non-null, since its length picks the path, and an empty array means no
     * filter. Only RetrofitError is caught, so other exceptions reach the caller.
     */
    @Override
    public List<Person> fetchAll(int[] filteredBy, int skip) {
        List<Person> persons;
        try {
            if (filteredBy.length == 0) {
                persons = fetchUnfilteredUsers(skip);
            } else {
                persons = fetchFilteredUsers(filteredBy, skip);
            }
        } catch (RetrofitError e) {
            persons = new ArrayList<>();
        }
        return persons;
    }

    private List<Person> fetchFilteredUsers(int[] filteredBy, int skip) {
        // Joins the ids into a comma list. Arrays.toString on {3, 7, 12} gives "[3, 7, 12]", and
        // the regex strips the brackets and spaces to leave "3,7,12".
        return SinnapseApi.getServices(false).fetchPersonsFiltered(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                25, Arrays.toString(filteredBy).replaceAll("[\\[\\]\\ ]", ""), skip).getPersons();
    }

    private List<Person> fetchUnfilteredUsers(int skip) {
        return SinnapseApi.getServices(false).fetchPersons(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                25, skip).getPersons();
    }

    /**
     * Invitations come back as Person entries read from the response's persons field, and failure
     * gives an empty list.
     */
    @Override
    public List<Person> fetchInvitations(int skip) {
        List<Person> invitations;
        try {
            invitations = SinnapseApi.getServices(false).fetchInvitations(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, skip).getPersons();
        } catch (RetrofitError e) {
            invitations = new ArrayList<>();
        }
        return invitations;
    }

    /**
     * Returns the server's result flag, so a failed request reads as false, the same as a refusal.
     */
    @Override
    public boolean acceptInvitation(int id) {
        boolean result;
        try {
            result = SinnapseApi.getServices(false).acceptInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    25, new InvitationActionPayload(id)).isResult();
        } catch (RetrofitError e) {
            result = false;
        }
        return result;
    }

    /**
     * Mirrors acceptInvitation with the deny request and the same payload type.
     */
    @Override
    public boolean denyInvitation(int id) {
        boolean result;
        try {
            result = SinnapseApi.getServices(false).denyInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    25, new InvitationActionPayload(id)).isResult();
        } catch (RetrofitError e) {
            result = false;
        }
        return result;
    }

    /**
     * The server's payload is returned as is. Only a RetrofitError produces the local result, with
     * code 0 and a fixed Portuguese message, so callers get a message in either case.
     */
    @Override
    public ResultWithMessagePayload requestFriendship(int id) {
        ResultWithMessagePayload result;
        try {
            result = SinnapseApi.getServices(false).requestFriendship(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    25, new InvitationRequestPayload(id));
        } catch(RetrofitError e){
            result = new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
        }
        return result;
    }

    @Override
    public List<Person> fetchFriends(int skip) {
        List<Person> friends;
        try {
            friends = SinnapseApi.getServices(false).fetchFriends(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, skip).getPersons();
        } catch(RetrofitError e) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    /**
     * The details response is converted with toPerson, and the result is null on failure.
     */
    @Override
    public Person fetchDetails(int userId) {
        Person user;
        try {
            user = SinnapseApi.getServices(false).fetchPersonDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, userId).toPerson();
        } catch (RetrofitError e) {
            user = null;
        }
        return user;
    }
}

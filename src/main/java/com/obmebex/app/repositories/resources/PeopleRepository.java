/*
 * People and contacts: participants filtered by an id array and paged by skip, invitations to
 * accept or deny, friendship requests answered with a message payload, friends, and one person's
 * details.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

public interface PeopleRepository {
    List<Person> fetchAll(int[] filteredBy, int skip);

    List<Person> fetchInvitations(int skip);

    boolean acceptInvitation(int id);

    boolean denyInvitation(int id);

    ResultWithMessagePayload requestFriendship(int id);

    List<Person> fetchFriends(int skip);

    Person fetchDetails(int userId);
}

/*
 * Gson fills persons from the persons key; null when the response lacks it.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Person;

import java.util.List;

/**
 * A page of people.
 */
public class PersonsPayload {
    private List<Person> persons;

    public List<Person> getPersons() {
        return persons;
    }
}

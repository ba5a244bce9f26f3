/*
 * Gson fills person from the person key; toPerson returns it unchanged.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Person;

/**
 * A person's details.
 */
public class PersonPayload {
    private Person person;

    public Person toPerson() {
        return person;
    }
}

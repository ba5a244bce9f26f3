package com.obmebex.app.values.wrappers;

import com.obmebex.app.values.Person;

import java.io.Serializable;

/**
 * Carries a person as an intent extra.
 */
public class PersonWrapper implements Serializable {
    private final Person person;

    public PersonWrapper(Person person) {
        this.person = person;
    }

    public Person get() {
        return person;
    }
}

package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The logged-in user's session: id, token, whether a position was chosen, the user as JSON, and
 * the last chat timetoken received.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {
    String lastTimetoken();

    int userId();

    String token();

    boolean hasPosition();

    String userObject();
}

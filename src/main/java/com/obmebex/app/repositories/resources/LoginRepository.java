/*
 * Login and sign-up: email, Facebook and LinkedIn logins, a password reset request, registration,
 * and job positions to load and save. Facebook login returns an int, while the others return a
 * boolean.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Position;

import java.util.List;

public interface LoginRepository {
    boolean loginViaEmail(String email, String pass);

    int loginViaFacebook(String facebookAccessToken);

    boolean loginViaLinkedin(String linkedinAccessToken);

    boolean requestNewPassword(String email);

    boolean registerNewUser(String name, String email, String pass);

    List<Position> loadPositions();

    boolean savePosition(Position position);
}

/*
 * Authenticates the user against SinnapseApi by email, Facebook, LinkedIn or sign-up. On success,
 * saveUser stores the returned user in UserPrefs_ and registers the user with AnalyticsHolder.
 * Password reset, the position list and position updates use the same services. Every
 * RetrofitError becomes false, 0 or an empty list rather than an exception. A position update
 * sends the token and user id saved by an earlier login, and a successful update runs saveUser
 * again.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {

    /**
     * The server's wasSuccess flag is the result, and the user is saved only when it is true.
     */
    @Override
    public boolean loginViaEmail(String email, String pass) {
        boolean wasSuccess = false;
        AuthenticationResponsePayload data;
        try {
            data = SinnapseApi.getServices(false).loginViaEmail(25,
                    new EmailLoginPayload(email, pass));
            wasSuccess = data.wasSuccess();
            if (wasSuccess) {
                saveUser(data);
            }
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        return wasSuccess;
    }

    /**
     * Returns 1 when login succeeds and the user was saved, and -1 when the server lists fb_email
     * among the missing fields. Any other refusal, or a RetrofitError, gives 0. For example, a
     * refusal listing fb_email gives -1, while one listing only other fields gives 0.
     */
    @Override
    public int loginViaFacebook(String facebookAccessToken) {
        boolean wasSuccess = false;
        AuthenticationResponsePayload data = null;
        try {
            data = SinnapseApi.getServices(false).loginViaFacebook(25,
                    new FacebookLoginPayload(facebookAccessToken));
            wasSuccess = data.wasSuccess();
            if (wasSuccess) {
                saveUser(data);
                return 1;
            }
            // Reached only on a refusal; the missing-fields array is wrapped as a list to test for
            // fb_email.
            if (Arrays.asList(data.getMissingFields()).contains("fb_email"))
                return -1;
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        // wasSuccess is false on every path that reaches this line, so it yields 0.
        return (wasSuccess) ? 1 : 0;
    }

    @Override
    public boolean loginViaLinkedin(String linkedinAccessToken) {
        boolean wasSuccess = false;
        AuthenticationResponsePayload data;
        try {
            data = SinnapseApi.getServices(false).loginViaLinkedin(25,
                    new LinkedinLoginPayload(linkedinAccessToken));
            wasSuccess = data.wasSuccess();
            if (wasSuccess) {
                saveUser(data);
            }
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        return wasSuccess;
    }

    /**
     * Returns the server's result flag, or false when the request fails.
     */
    @Override
    public boolean requestNewPassword(String email) {
        boolean result;
        try {
            result = SinnapseApi.getServices(false).requestNewPassword(25,
                    new RequestNewPasswordPayload(email)).isResult();
        } catch (RetrofitError e) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean registerNewUser(String name, String email, String pass) {
        boolean wasSuccess = false;
        AuthenticationResponsePayload data;
        try {
            data = SinnapseApi.getServices(false).signUp(25,
                    new RegisterUserPayload(name, email, pass));
            wasSuccess = data.wasSuccess();
            if (wasSuccess) {
                saveUser(data);
            }
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        return wasSuccess;
    }

    /**
     * Positions load without a token, and a failure gives an empty list.
     */
    @Override
    public List<Position> loadPositions() {
        List<Position> positions;
        try {
            positions = SinnapseApi.getServices(false).fetchPositions(25).getPositions();
        } catch (RetrofitError e) {
            positions = new ArrayList<>();
        }
        return positions;
    }

    @Override
    public boolean savePosition(Position position) {
        AuthenticationResponsePayload data;
        boolean wasSuccess = false;
        try {
            // Sends the stored user id with the chosen position's id. On success the response's
            // user replaces the saved one, which also recomputes the hasPosition flag.
            data = SinnapseApi.getServices(false).updatePosition(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    25,
                    new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(),
                            position.id));
            if (data.wasSuccess()) {
                saveUser(data);
                wasSuccess = data.wasSuccess();
            }
        } catch (RetrofitError e) {
            wasSuccess = false;
        }

        return wasSuccess;
    }

    /**
     * Writes the user id, token, hasPosition flag and the user as Gson JSON in one edit, then
     * registers the user with analytics. A null or empty token in the response keeps the
     * previously stored token, so such a response does not clear the session.
     */
    private void saveUser(AuthenticationResponsePayload data) {
        new UserPrefs_(ObmebexApplication_.getInstance()).edit().userId().put(data.getUser().id)
                .token().put(
                        (data.getToken() == null || data.getToken().isEmpty())
                                ? new UserPrefs_(ObmebexApplication_.getInstance()).token().get()
                                : data.getToken())
                .hasPosition().put(hasPosition(data.getUser()))
                .userObject().put(new Gson().toJson(data.getUser()))
                .apply();
        AnalyticsHolder.registerUser();
    }
    /**
     * True when the user object carries a non-null position.
     */
    private boolean hasPosition(User user) {
        return user.position != null;
    }
}

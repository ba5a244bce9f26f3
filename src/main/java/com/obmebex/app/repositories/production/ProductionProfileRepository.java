/*
 * Sends profile edits for the stored user to SinnapseApi, including an optional picture encoded as
 * PNG bytes. On success it stores the returned user JSON in UserPrefs_ and calls
 * AnalyticsHolder.registerUser. Unlike a login, only the user object is rewritten, and the saved
 * token and user id stay as they are.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements ProfileRepository {
    @Override
    public boolean editProfile(String userName, String userFunction, String userCompany,
                               String userNationality, int userState, String userPhone,
                               String facebookToken, String linkedinToken, String twitterUsername,
                               String instagramUsername, Bitmap profilePicture) {
        AuthenticationResponsePayload data;
        boolean wasSuccess = false;
        try {
            // The payload takes linkedinToken before facebookToken and userState last, an order
            // that differs from this method's parameters. Keep the two lists matched when changing
            // either one.
            data = SinnapseApi.getServices(false).updateProfile(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    25, new EditUserPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), userName,
                            userFunction, userCompany, userNationality, userPhone, linkedinToken,
                            facebookToken, twitterUsername, instagramUsername, getByteArrayFromBitmap(profilePicture), userState));
            // The saved user is replaced only when the server reports success.
            if (!data.wasSuccess()) wasSuccess = false;
            else {
                saveUser(data);
                wasSuccess = data.wasSuccess();
            }
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        return wasSuccess;
    }

    /**
     * A null bitmap becomes an empty array rather than null, so the payload always holds a byte
     * array.
     */
    private byte[] getByteArrayFromBitmap(Bitmap profilePicture) {
        byte[] image;
        if(profilePicture == null) {
            image = new byte[0];
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not lower image quality.
            profilePicture.compress(Bitmap.CompressFormat.PNG, 0, bos);
            image = bos.toByteArray();
        }
        return image;
    }

    /**
     * Stores the response's user as Gson JSON, then calls AnalyticsHolder.registerUser after the
     * edit is applied.
     */
    private void saveUser(AuthenticationResponsePayload data) {
        new UserPrefs_(ObmebexApplication_.getInstance()).edit()
                .userObject().put(new Gson().toJson(data.getUser()))
                .apply();
        AnalyticsHolder.registerUser();
    }
}

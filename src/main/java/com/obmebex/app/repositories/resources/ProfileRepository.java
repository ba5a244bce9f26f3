/*
 * Sends every editable profile field in one call, from name and job to social tokens, usernames
 * and a picture bitmap, and reports success as a boolean.
 */
package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {
    boolean editProfile(String userName, String userFunction, String userCompany,
                        String userNationality, int userState, String userPhone,
                        String facebookToken, String linkedinToken, String twitterUsername,
                        String instagramUsername, Bitmap profilePicture);
}

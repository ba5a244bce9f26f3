package com.obmebex.app.analytics;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;

import java.util.HashMap;

/**
 * No analytics service is bundled: events and the registered user are written to the log.
 */
public class AnalyticsHolder {
    private static final String TAG = "Analytics";

    public static void registerEvent(String event, HashMap<String, String> properties) {
        Log.i(TAG, event + " " + properties);
    }

    public static void registerUser() {
        Log.i(TAG, "user " + new UserPrefs_(ObmebexApplication_.getInstance()).userId().get());
    }
}

/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): only the members the app calls.
 * No Analytics server can be reached, so each hit goes to the log, under the tag GoogleAnalytics,
 * with the tracker's id.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    static final String LOG_TAG = "GoogleAnalytics";

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private volatile String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /** The screen that every later hit of this tracker belongs to. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> sent = new LinkedHashMap<>(hit);
        if (screenName != null) {
            sent.put("screen", screenName);
        }
        Log.i(LOG_TAG, trackingId + " " + sent);
    }
}

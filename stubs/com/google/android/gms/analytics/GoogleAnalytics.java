/*
 * Stand-in for Google Analytics' GoogleAnalytics, whose library no registry here serves: only the
 * members the app calls. It builds trackers from their XML config; no Analytics server can be
 * reached, so the trackers hand their hits to the log (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {
    private static final String TRACKING_ID = "ga_trackingId";

    private final Context context;
    private volatile boolean appOptOut;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context.getApplicationContext());
    }

    /** While opted out, no tracker of this instance sends a hit. */
    public boolean getAppOptOut() {
        return appOptOut;
    }

    public void setAppOptOut(boolean appOptOut) {
        this.appOptOut = appOptOut;
    }

    /**
     * Builds a tracker from an XML config of string resources; ga_trackingId names its property.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && TRACKING_ID.equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable tracker config " + configResId, e);
        }
        if (trackingId == null) {
            throw new IllegalArgumentException("Tracker config " + configResId + " has no " + TRACKING_ID);
        }
        return new Tracker(this, trackingId);
    }
}

package at.rallevex.android.kontomanager.common.analytics.trackers

import android.content.Context

import at.rallevex.android.kontomanager.common.analytics.R
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate.GAEvent
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate.GATrackerName

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders

import javax.inject.Inject

internal class GoogleAnalyticsDelegateImpl @Inject constructor(
        context: Context
) : GoogleAnalyticsDelegate {
    /**
     * The initializer sets the backing field directly and skips the setter, so appOptOut is left
     * alone until a caller assigns a value.
     */
    override var isEnabled: Boolean = false
        set(value) {
            // Opt-out is the inverse of enabled, so setting false stops the SDK from sending hits.
            googleAnalytics.appOptOut = !value
            field = value
        }

    private val googleAnalytics: GoogleAnalytics = GoogleAnalytics.getInstance(context)
    /**
     * Caches each created tracker, including a null result, so a name with no matching config is
     * never rebuilt.
     */
    private val googleAnalyticsTrackers: HashMap<GATrackerName, com.google.android.gms.analytics.Tracker?> = HashMap()

    /**
     * Sends the event to each of the given trackers.
     * The trackers are created on request by [getTracker].
     *
     * @param analyticsEvent the [GAEvent] to track
     * @param label          a custom label string to add to the event
     */
    override fun track(analyticsEvent: GAEvent, label: String, trackers: List<GATrackerName>) {
        for (analyticsTrackerName in trackers) {
            // A null tracker is skipped, so that name gets no hit.
            val tracker = getTracker(analyticsTrackerName)
            tracker?.send(HitBuilders.EventBuilder()
                    .setCategory(analyticsEvent.category)
                    .setAction(analyticsEvent.action)
                    .setLabel(label)
                    .build())
        }
    }

    /**
     * For tracking Screen changes. Sends only to the app tracker.
     *
     * @param name of the Screen/Activity/Fragment to track
     */
    override fun trackScreen(name: String) {
        val tracker = getTracker(GATrackerName.APP_TRACKER)

        // Set screen name.
        tracker?.setScreenName(name)

        // Send a screen view.
        tracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Synchronized so two threads asking for the same name never create two trackers for it.
     */
    @Synchronized
    private fun getTracker(trackerName: GATrackerName): com.google.android.gms.analytics.Tracker? {
        if (!googleAnalyticsTrackers.containsKey(trackerName)) {
            var tracker: com.google.android.gms.analytics.Tracker? = null
            if (trackerName == GATrackerName.APP_TRACKER) {
                tracker = googleAnalytics.newTracker(R.xml.app_tracker)
            } else if (trackerName == GATrackerName.GLOBAL_TRACKER) {
                tracker = googleAnalytics.newTracker(R.xml.global_tracker)
            }
            googleAnalyticsTrackers[trackerName] = tracker
        }

        return googleAnalyticsTrackers[trackerName]
    }
}

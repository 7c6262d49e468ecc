/*
 * Routes analytics events to a FirebaseAnalyticsDelegate and keeps the delegate's enabled flag in
 * step with the FIREBASE_ANALYTICS flag held in AnalyticsSharedPreferences. The constructor copies
 * that flag to the delegate. The isEnabled setter writes both. trackEvent drops events not
 * addressed to this tracker or arriving while disabled, then maps each handled event kind to
 * logEvent or setUserProperty.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsDelegate.FAEvent

internal class FirebaseAnalyticsTracker(
        private val firebaseAnalyticsDelegate: FirebaseAnalyticsDelegate,
        private val analyticsSharedPreferences: AnalyticsSharedPreferences

) : Tracker {
    override val trackerId: TrackerId = TrackerId.FIREBASE_ANALYTICS

    init {
        // Pushes the persisted choice to the delegate at construction, so the delegate matches
        // isEnabled before any setter call.
        firebaseAnalyticsDelegate.isEnabled = analyticsSharedPreferences.isTrackerEnabled(trackerId)
    }

    override var isEnabled: Boolean
        get() {
            // Re-reads the preference on every access instead of caching it, so a value written
            // elsewhere is seen at once.
            return analyticsSharedPreferences.isTrackerEnabled(trackerId)
        }
        set(enabled) {
            // Both the delegate and the preference must be written, or the getter and the delegate
            // would disagree.
            firebaseAnalyticsDelegate.isEnabled = enabled
            analyticsSharedPreferences.setTrackerEnabled(trackerId, enabled)
        }

    override fun trackEvent(event: TrackingEvent) {
        if (!event.trackerIds.contains(trackerId)) {
            return
        }
        if (!isEnabled) {
            return
        }
        // An external URL is logged under the category of FAEvent.EXTERNAL_URL, with one parameter
        // keyed by its action holding the URL; event kinds not listed here are ignored.
        when (event) {
            is TrackingEvent.TrackExternalURL -> firebaseAnalyticsDelegate.logEvent(FAEvent.EXTERNAL_URL.category, mapOf(FAEvent.EXTERNAL_URL.action to event.url))
            is TrackingEvent.TrackWebEvent -> firebaseAnalyticsDelegate.logEvent(event.name, event.parameters)
            is TrackingEvent.SetUserProperty -> firebaseAnalyticsDelegate.setUserProperty(event.name, event.value)
        }
    }
}

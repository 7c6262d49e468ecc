/*
 * Records error events as exceptions through a FirebaseCrashlyticsDelegate, gated by the
 * FIREBASE_CRASHLYTICS flag in AnalyticsSharedPreferences. The constructor copies that flag to the
 * delegate, the isEnabled setter updates delegate and preference together, and the getter re-reads
 * the preference each time. trackEvent ignores events whose trackerIds lack this tracker or that
 * arrive while disabled.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import at.rallevex.android.kontomanager.common.analytics.NotificationLocationException
import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences

internal class FirebaseCrashlyticsTracker(
        private val firebaseCrashlyticsDelegate: FirebaseCrashlyticsDelegate,
        private val analyticsSharedPreferences: AnalyticsSharedPreferences
) : Tracker {
    override val trackerId: TrackerId = TrackerId.FIREBASE_CRASHLYTICS

    init {
        // Syncs the delegate with the persisted flag before any event can arrive.
        firebaseCrashlyticsDelegate.isEnabled = analyticsSharedPreferences.isTrackerEnabled(trackerId)
    }

    override var isEnabled: Boolean
        get() {
            return analyticsSharedPreferences.isTrackerEnabled(trackerId)
        }
        set(enabled) {
            firebaseCrashlyticsDelegate.isEnabled = enabled
            analyticsSharedPreferences.setTrackerEnabled(trackerId, enabled)
        }

    override fun trackEvent(event: TrackingEvent) {
        if (!event.trackerIds.contains(trackerId)) {
            return
        }
        if (!isEnabled) {
            return
        }
        // Each handled kind yields one recordException call. A location encoding error carries no
        // throwable, so a NotificationLocationException with a fixed message is built in its
        // place, and other kinds are ignored.
        when (event) {
            is TrackingEvent.TrackError -> firebaseCrashlyticsDelegate.recordException(event.t)
            is TrackingEvent.TrackWebViewException -> firebaseCrashlyticsDelegate.recordException(event.webViewException)
            is TrackingEvent.TrackNotificationLocationEncodingError -> firebaseCrashlyticsDelegate.recordException(NotificationLocationException("location_encoding_error"))
        }
    }

}

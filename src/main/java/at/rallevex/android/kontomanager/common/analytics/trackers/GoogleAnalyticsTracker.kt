/*
 * Turns app tracking events into Google Analytics hits through a GoogleAnalyticsDelegate. The
 * enabled state lives in AnalyticsSharedPreferences under GOOGLE_ANALYTICS. The constructor pushes
 * it to the delegate, the setter writes delegate and preference, and the getter re-reads the
 * preference. trackEvent skips events not addressed to this tracker or arriving while disabled,
 * then picks a fixed GAEvent, label and target tracker list for each event kind.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate.GAEvent
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate.GATrackerName

/**
 * A GoogleAnalytics Tracker
 */
internal class GoogleAnalyticsTracker(
        private val googleAnalyticsDelegate: GoogleAnalyticsDelegate,
        private val analyticsSharedPreferences: AnalyticsSharedPreferences
) : Tracker {
    override val trackerId: TrackerId = TrackerId.GOOGLE_ANALYTICS

    init {
        // Gives the delegate the persisted choice from the start, before isEnabled is ever set.
        googleAnalyticsDelegate.isEnabled = analyticsSharedPreferences.isTrackerEnabled(trackerId)
    }

    override var isEnabled: Boolean
        get() {
            return analyticsSharedPreferences.isTrackerEnabled(trackerId)
        }
        set(enabled) {
            // Delegate and preference are written together so the getter and the delegate agree.
            googleAnalyticsDelegate.isEnabled = enabled
            analyticsSharedPreferences.setTrackerEnabled(trackerId, enabled)
        }

    override fun trackEvent(event: TrackingEvent) {
        // The address check runs before the enabled check, so events meant for other trackers
        // never cause a preference read.
        if (!event.trackerIds.contains(trackerId)) {
            return
        }
        if (!isEnabled) {
            return
        }
        // App start and missing connectivity go to both APP_TRACKER and GLOBAL_TRACKER, and
        // invoice and credit requests go only to APP_TRACKER. Only app start carries a label, the
        // app name; the others pass an empty string. Screens go through trackScreen, and other
        // kinds are ignored.
        when (event) {
            is TrackingEvent.TrackAppStart -> googleAnalyticsDelegate.track(GAEvent.APPSTART,
                    event.appName,
                    listOf(GATrackerName.APP_TRACKER, GATrackerName.GLOBAL_TRACKER))
            is TrackingEvent.TrackNetworkUnAvailable -> googleAnalyticsDelegate.track(GAEvent.NETWORK_UNAVAILABLE,
                    "",
                    listOf(GATrackerName.APP_TRACKER, GATrackerName.GLOBAL_TRACKER))
            is TrackingEvent.TrackInvoiceRequest -> googleAnalyticsDelegate.track(GAEvent.INVOICE_REQUEST,
                    "",
                    listOf(GATrackerName.APP_TRACKER))
            is TrackingEvent.TrackCreditRequest -> googleAnalyticsDelegate.track(GAEvent.CREDIT_REQUEST,
                    "",
                    listOf(GATrackerName.APP_TRACKER))
            is TrackingEvent.TrackScreen -> googleAnalyticsDelegate.trackScreen(event.name)
        }
    }
}

/*
 * Sends tag events to OneSignal through a OneSignalDelegate. Unlike the trackers above, its
 * enabled flag is a plain in-memory field that starts true and is never stored in preferences. It
 * checks that flag before the event's tracker ids.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent

import javax.inject.Inject

class OneSignalTracker @Inject constructor(
        private val oneSignalAnalyticsDelegate: OneSignalDelegate
) : Tracker {
    override val trackerId: TrackerId = TrackerId.ONESIGNAL

    override var isEnabled: Boolean = true

    override fun trackEvent(event: TrackingEvent) {
        if (!isEnabled) {
            return
        }
        if (!event.trackerIds.contains(trackerId)) {
            return
        }
        // Only SendTags has an effect, and its JSON string is passed on unchanged.
        when (event) {
            is TrackingEvent.SendTags -> oneSignalAnalyticsDelegate.sendTags(event.jsonString)
            else -> {
                // nothing to do here.
            }
        }
    }
}

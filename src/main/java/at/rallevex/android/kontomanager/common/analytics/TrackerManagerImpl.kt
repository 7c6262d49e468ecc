/*
 * Keeps a fixed list of trackers, switches single ones on or off by id, and broadcasts events.
 */
package at.rallevex.android.kontomanager.common.analytics

import at.rallevex.android.kontomanager.common.analytics.trackers.Tracker

class TrackerManagerImpl(private val trackers: List<Tracker>) : TrackerManager {
    override fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean) {
        // Only the first tracker whose id matches is changed. An unknown id does nothing.
        trackers.firstOrNull { it.trackerId == id }?.isEnabled = isEnabled
    }

    override fun track(event: TrackingEvent) {
        // Every tracker gets every event. This loop never reads the event's trackerIds.
        trackers.forEach {
            it.trackEvent(event)
        }
    }

}

package at.rallevex.android.kontomanager.common.analytics

/**
 * Routes each event to the trackers it names and switches single trackers on or off.
 */
interface TrackerManager {
    fun track(event: TrackingEvent)

    fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean)
}

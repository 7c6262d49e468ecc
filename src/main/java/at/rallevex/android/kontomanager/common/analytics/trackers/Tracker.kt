/*
 * One event destination, identified by trackerId, switched through isEnabled and fed through
 * trackEvent.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent

interface Tracker {
    val trackerId: TrackerId
    var isEnabled: Boolean

    fun trackEvent(event: TrackingEvent)
}

/*
 * Pairs a tracker id with the enabled flag to set for it.
 */
package at.rallevex.android.kontomanager.common.analytics.fakes

import at.rallevex.android.kontomanager.common.analytics.TrackerId

data class SetTrackerEnabledParameters(val id: TrackerId, val isEnabled: Boolean)

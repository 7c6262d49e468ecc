/*
 * Persists a per-tracker enabled flag and lets callers react when the flag of one chosen tracker
 * changes. Both the SharedPreferences-backed class and the in-memory fake implement it.
 */
package at.rallevex.android.kontomanager.common.analytics.sharedpreferences

import at.rallevex.android.kontomanager.common.analytics.TrackerId

interface AnalyticsSharedPreferences {
    fun isTrackerEnabled(id: TrackerId): Boolean
    fun registerTrackerEnabledChangeListener(
        observedKey: TrackerId,
        onChange: () -> Unit,
    )

    fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean)
}

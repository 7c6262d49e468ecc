/*
 * Test double that keeps enabled flags in an in-memory map exposed through test, so tests can seed
 * or inspect state directly.
 */
package at.rallevex.android.kontomanager.common.analytics.sharedpreferences.fakes

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences

class AnalyticsSharedPreferencesFake : AnalyticsSharedPreferences {

    val test = Test()

    override fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean) {
        test.isTrackerEnabled[id] = isEnabled
    }

    override fun isTrackerEnabled(id: TrackerId): Boolean {
        return test.isTrackerEnabled[id] ?: false
    }

    override fun registerTrackerEnabledChangeListener(
        observedKey: TrackerId,
        onChange: () -> Unit,
    ) {
        TODO("Not yet implemented")
    }

    inner class Test {
        /**
         * Keyed by TrackerId. Writes overwrite any earlier value for the same id, and a missing id
         * reads as false.
         */
        val isTrackerEnabled = mutableMapOf<TrackerId, Boolean>()
    }
}

/*
 * Seam for crash reporting: a collection switch plus exception recording, replaceable in tests.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

interface FirebaseCrashlyticsDelegate {
    var isEnabled: Boolean

    fun recordException(throwable: Throwable)
}

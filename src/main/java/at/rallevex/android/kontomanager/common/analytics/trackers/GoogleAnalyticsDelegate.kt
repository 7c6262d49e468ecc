/*
 * Hides Google Analytics behind an enabled flag, event tracking to chosen trackers, and screen
 * tracking.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

interface GoogleAnalyticsDelegate {
    var isEnabled: Boolean

    fun track(analyticsEvent: GAEvent, label: String, trackers: List<GATrackerName>)

    fun trackScreen(name: String)

    /**
     * Each constant pairs the category and action strings sent with an event.
     */
    enum class GAEvent(val category: String, val action: String) {
        APPSTART("AppStart", "Start"),
        NETWORK_UNAVAILABLE("Error", "no internet connectivity"),
        INVOICE_REQUEST("Rechnung", "Rechnung anzeigen"),
        CREDIT_REQUEST("Guthaben", "Guthaben aufladen")
    }

    /**
     * Chooses which tracker instances receive an event.
     */
    enum class GATrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER
    }
}

package at.rallevex.android.kontomanager.common.analytics.trackers

interface FirebaseAnalyticsDelegate {
    var isEnabled: Boolean

    fun logEvent(name: String, parameters: Map<String, Any>)

    fun setUserProperty(name: String, value: String)

    /**
     * The category is logged as the event's name, the action as the key of its one parameter.
     */
    enum class FAEvent(val category: String, val action: String) {
        EXTERNAL_URL("external_url", "url")
    }
}

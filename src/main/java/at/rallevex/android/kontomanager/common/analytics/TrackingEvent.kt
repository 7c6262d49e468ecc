/*
 * Closed set of analytics and diagnostics events. Each event carries the ids of the trackers it is
 * meant for: crash-type events go to Crashlytics services, usage events go to Google, Firebase or
 * Huawei analytics, and tag sending goes to OneSignal. trackerIds is internal, so it can only be
 * read from inside this module.
 */
package at.rallevex.android.kontomanager.common.analytics

sealed class TrackingEvent(internal val trackerIds: List<TrackerId>) {
    data class TrackAppStart(val appName: String) : TrackingEvent(listOf(TrackerId.GOOGLE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    /**
     * Errors are also sent to Huawei analytics, not only to its crash tracker.
     */
    data class TrackError(val t: Throwable) :
        TrackingEvent(listOf(TrackerId.FIREBASE_CRASHLYTICS, TrackerId.HUAWEI_ANALYTICS, TrackerId.HUAWEI_CRASHLYTICS))

    object TrackCreditRequest : TrackingEvent(listOf(TrackerId.GOOGLE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    object TrackInvoiceRequest : TrackingEvent(listOf(TrackerId.GOOGLE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    object TrackNetworkUnAvailable :
        TrackingEvent(listOf(TrackerId.GOOGLE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))

    object TrackNotificationLocationEncodingError :
        TrackingEvent(listOf(TrackerId.FIREBASE_CRASHLYTICS, TrackerId.HUAWEI_CRASHLYTICS))

    data class TrackExternalURL(val url: String) : TrackingEvent(listOf(TrackerId.FIREBASE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    /**
     * Screen views target only Google Analytics.
     */
    data class TrackScreen(val name: String) : TrackingEvent(listOf(TrackerId.GOOGLE_ANALYTICS))
    data class TrackWebEvent(val name: String, val parameters: Map<String, Any>) : TrackingEvent(listOf(TrackerId.FIREBASE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    data class TrackWebViewException(val webViewException: WebViewException) :
        TrackingEvent(listOf(TrackerId.FIREBASE_CRASHLYTICS, TrackerId.HUAWEI_ANALYTICS, TrackerId.HUAWEI_CRASHLYTICS))

    data class SetUserProperty(val name: String, val value: String) : TrackingEvent(listOf(TrackerId.FIREBASE_ANALYTICS, TrackerId.HUAWEI_ANALYTICS))
    /**
     * Tags are passed as one raw JSON string, and only the OneSignal tracker is listed.
     */
    data class SendTags(val jsonString: String) : TrackingEvent(listOf(TrackerId.ONESIGNAL))

}

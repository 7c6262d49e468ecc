/*
 * Wraps the OneSignal calls for setting the notification-opened handler and sending tags.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import com.onesignal.OneSignal

interface OneSignalDelegate {

    fun setNotificationOpenedHandler(notificationOpenedHandler: OneSignal.OSNotificationOpenedHandler)

    fun sendTags(jsonString: String)
}

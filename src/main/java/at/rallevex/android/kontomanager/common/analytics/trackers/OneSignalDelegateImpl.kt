/*
 * Implements OneSignalDelegate by passing each call straight to the static OneSignal API.
 * Construction initializes OneSignal with the context and sets the app id from a string resource,
 * so the SDK is set up before any handler or tags reach it.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import android.content.Context

import at.rallevex.android.kontomanager.common.analytics.R

import com.onesignal.OneSignal

import javax.inject.Inject

internal class OneSignalDelegateImpl @Inject constructor(
        context: Context
) : OneSignalDelegate {

    init {
        // OneSignal Initialization
        OneSignal.initWithContext(context)
        OneSignal.setAppId(context.getString(R.string.one_signal_app_id))
    }

    override fun setNotificationOpenedHandler(notificationOpenedHandler: OneSignal.OSNotificationOpenedHandler) {
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler)
    }

    override fun sendTags(jsonString: String) {
        OneSignal.sendTags(jsonString)
    }
}

/*
 * Handles a tapped OneSignal notification by starting the activity from the application context,
 * and reports a failed start as an error event instead of crashing.
 */
package at.rallevex.android.kontomanager.notification

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.ui.KontomanagerActivity

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Opens KontomanagerActivity, or brings the running one forward, with the notification's location
 * as the location extra.
 */
class KontomanagerNotificationOpenedHandlerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val trackerManager: TrackerManager,
) : OneSignal.OSNotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // additionalData can be null, and optString yields an empty string for a missing key; in
        // both cases the intent gets no location extra.
        val location = result.notification.additionalData?.optString(LOCATION_KEY)
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP hands the intent to a running KontomanagerActivity, clearing activities above
        // it, instead of creating another.
        val intent = Intent(context, KontomanagerActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        if (!location.isNullOrEmpty()) {
            intent.putExtra(KontomanagerActivity.LOCATION_EXTRAS_KEY, location)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            trackerManager.track(TrackingEvent.TrackError(e))
        }
    }

    companion object {
        private const val LOCATION_KEY = "location"
    }
}

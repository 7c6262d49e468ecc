/*
 * Exercises the tracking rules without any SDK. One Recorder stands in for every delegate, so the
 * order of its calls shows which tracker received which event. TrackerManagerImpl runs over the
 * four real tracker classes with fake preferences. TrackingModule is checked for how it adds HMS
 * trackers, and JSWebInterface is driven with a capturing TrackerManager to see how it parses the
 * page's arguments.
 */
package at.rallevex.android.kontomanager

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackerManagerImpl
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.WebViewException
import at.rallevex.android.kontomanager.common.analytics.di.TrackingModule
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.fakes.AnalyticsSharedPreferencesFake
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.Tracker
import at.rallevex.android.kontomanager.webinterface.JSWebInterface
import at.rallevex.android.kontomanager.webinterface.JSWebInterfaceException
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Optional

/** Every delegate writes what reaches it into one list. */
private class Recorder : GoogleAnalyticsDelegate, FirebaseAnalyticsDelegate, FirebaseCrashlyticsDelegate, OneSignalDelegate {
    /**
     * All four delegates share this list, so it keeps the order of calls across trackers.
     */
    val calls = mutableListOf<String>()
    /**
     * One flag serves all delegates, so whichever tracker was switched last decides its value.
     */
    override var isEnabled = false
    override fun track(analyticsEvent: GoogleAnalyticsDelegate.GAEvent, label: String, trackers: List<GoogleAnalyticsDelegate.GATrackerName>) {
        calls += "ga $analyticsEvent $label $trackers"
    }
    override fun trackScreen(name: String) { calls += "ga screen $name" }
    override fun logEvent(name: String, parameters: Map<String, Any>) { calls += "fa $name $parameters" }
    override fun setUserProperty(name: String, value: String) { calls += "fa property $name=$value" }
    override fun recordException(throwable: Throwable) { calls += "crash ${throwable.message}" }
    override fun setNotificationOpenedHandler(notificationOpenedHandler: OneSignal.OSNotificationOpenedHandler) = Unit
    override fun sendTags(jsonString: String) { calls += "onesignal $jsonString" }
}

/**
 * Records every event it gets and is enabled from the start, showing which HMS trackers were
 * added.
 */
private class HmsTracker(override val trackerId: TrackerId, private val calls: MutableList<String>) : Tracker {
    override var isEnabled = true
    override fun trackEvent(event: TrackingEvent) { calls += "hms $trackerId $event" }
}

@RunWith(RobolectricTestRunner::class)
class TrackingRulesTest {
    private val recorder = Recorder()
    private val preferences = AnalyticsSharedPreferencesFake()
    /**
     * Each real tracker is fed by the same Recorder, and the fake preferences keep each tracker's
     * enabled choice.
     */
    private val manager = TrackerManagerImpl(listOf(
        GoogleAnalyticsTracker(recorder, preferences),
        FirebaseAnalyticsTracker(recorder, preferences),
        FirebaseCrashlyticsTracker(recorder, preferences),
        OneSignalTracker(recorder),
    ))

    @Test
    fun anEventReachesOnlyTheEnabledTrackersItNames() {
        // Ids with no tracker here are enabled too; clearing afterwards drops what the switching
        // recorded, so only event traffic is compared.
        TrackerId.values().forEach { manager.setTrackerEnabled(it, true) }
        recorder.calls.clear()
        // Each event reaches one delegate. The URL goes to Firebase Analytics as {url=...}, the
        // invoice request to the Google Analytics app tracker with an empty label, the screen to
        // Google Analytics, the encoding error to Crashlytics as its message, and the tags to
        // OneSignal.
        manager.track(TrackingEvent.TrackExternalURL("https://other.example"))
        manager.track(TrackingEvent.TrackInvoiceRequest)
        manager.track(TrackingEvent.TrackScreen("Hauptbildschirm"))
        manager.track(TrackingEvent.TrackNotificationLocationEncodingError)
        manager.track(TrackingEvent.SendTags("{}"))
        manager.setTrackerEnabled(TrackerId.FIREBASE_CRASHLYTICS, false)
        manager.setTrackerEnabled(TrackerId.ONESIGNAL, false)
        // Crashlytics and OneSignal are now off, so these two events leave no call.
        manager.track(TrackingEvent.TrackError(IllegalStateException("dropped")))
        manager.track(TrackingEvent.SendTags("dropped"))

        assertEquals(listOf(
            "fa external_url {url=https://other.example}",
            "ga INVOICE_REQUEST  [APP_TRACKER]",
            "ga screen Hauptbildschirm",
            "crash location_encoding_error",
            "onesignal {}",
        ), recorder.calls)
        // Disabling stores the choice and switches the delegate; the Recorder's single flag being
        // false shows only that the last switch was off.
        assertEquals(false, preferences.isTrackerEnabled(TrackerId.FIREBASE_CRASHLYTICS))
        assertEquals(false, recorder.isEnabled)
    }

    @Test
    fun onlyTheFirstHmsTrackerIsAdded() {
        val calls = mutableListOf<String>()
        val hms = listOf(HmsTracker(TrackerId.HUAWEI_ANALYTICS, calls), HmsTracker(TrackerId.HUAWEI_CRASHLYTICS, calls))
        // The same Recorder fills all four delegate slots. Given two HMS trackers, only the first
        // is added, so the credit request reaches HUAWEI_ANALYTICS alone.
        TrackingModule.provideTrackerManager(Optional.of(hms), app, recorder, recorder, recorder, recorder, preferences)
            .track(TrackingEvent.TrackCreditRequest)
        assertEquals(listOf("hms HUAWEI_ANALYTICS ${TrackingEvent.TrackCreditRequest}"), calls)
    }

    @Test
    fun theBridgeTracksBadCallsAsErrorsAndKeepsEveryNumber() {
        val events = mutableListOf<TrackingEvent>()
        val enabled = mutableListOf<Pair<TrackerId, Boolean>>()
        val bridge = JSWebInterface(object : TrackerManager {
            override fun track(event: TrackingEvent) { events += event }
            override fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean) { enabled += id to isEnabled }
        }, object : JSWebInterface.RequestRatingCallback { override fun requestRating() = Unit })

        // Names match in any letter case, and only "true", also in any case, enables. "1" disables
        // OneSignal, and the unknown name HMS is tracked as an error with nothing switched.
        bridge.setSDKEnabled("Google_Analytics", "TRUE")
        bridge.setSDKEnabled("ONESIGNAL", "1")
        bridge.setSDKEnabled("HMS", "true")
        // A null name, empty tags and a Boolean parameter each become a TrackError; the Boolean
        // key is dropped but the event is still sent.
        bridge.logEvent(null, "{}")
        bridge.setTags("")
        // 12345678901 is beyond the Int range, so it is kept as Long, while 2 stays Int and 9.5
        // stays Double.
        bridge.logEvent("buy", "{\"count\":2,\"big\":12345678901,\"price\":9.5,\"gift\":true,\"note\":\"x\"}")
        // Broken JSON is tracked as an error, and the event is still sent with an empty map.
        bridge.logEvent("broken", "{")

        assertEquals(listOf(TrackerId.GOOGLE_ANALYTICS to true, TrackerId.ONESIGNAL to false), enabled)
        val errors = events.filterIsInstance<TrackingEvent.TrackError>().map { (it.t as JSWebInterfaceException).message }
        assertEquals(listOf(
            "Unknown tracker id HMS",
            "logEvent - JSON parameters or name null",
            "JSON parameters null or empty",
            "Value for key gift not one of [String, Integer, Long, Double]",
            "Failed to parse JSON, returning empty map.",
        ), errors)
        val webEvents = events.filterIsInstance<TrackingEvent.TrackWebEvent>()
        assertEquals(mapOf("count" to 2, "big" to 12345678901L, "price" to 9.5, "note" to "x"), webEvents[0].parameters)
        assertEquals(TrackingEvent.TrackWebEvent("broken", emptyMap()), webEvents[1])
    }
}

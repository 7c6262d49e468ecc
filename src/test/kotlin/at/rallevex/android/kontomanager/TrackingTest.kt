/*
 * Checks which trackers the app builds with and without Play services, and that the page bridge's
 * calls reach the SDKs, seen through shadows that record calls instead of sending them.
 */
package at.rallevex.android.kontomanager

import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.common.analytics.TrackerManagerImpl
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferencesImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.Tracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

fun trackerIds(): List<TrackerId> =
    (field(TrackerManagerImpl::class.java, app.trackerManager, "trackers") as List<*>).map { (it as Tracker).trackerId }

/** This host has no Play services: OneSignal is the only tracker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOneSignalTags::class], instrumentedPackages = ["com.onesignal"])
class TrackingWithoutPlayServicesTest {

    /**
     * Without the Play services shadow the host reports none, so only OneSignal is built; its
     * package is instrumented so that the sendTags shadow takes effect.
     */
    @Test
    fun thePagesBridgeReachesOneSignalAndTheReviewFlow() {
        // The tag list is static and outlives each test, so it is emptied here first.
        ShadowOneSignalTags.tags.clear()
        val bridge = launch().get().webView.bridge
        assertEquals(listOf(TrackerId.ONESIGNAL), trackerIds())

        bridge.setTags("{\"plan\":\"a\"}")
        assertEquals(listOf("{\"plan\":\"a\"}"), ShadowOneSignalTags.tags)

        bridge.requestRating()
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
    }
}

/**
 * Play services report as available and Firebase Analytics is shadowed, so all four trackers are
 * built and Firebase calls are recorded.
 */
@RunWith(DeviceTestRunner::class)
@Config(
    shadows = [ShadowPlayServicesAvailable::class, ShadowFirebaseAnalyticsRecorder::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.firebase.analytics"],
)
class TrackingWithPlayServicesTest {

    @Test
    fun eachTrackerFollowsThePagesChoice() {
        val controller = launch()
        val bridge = controller.get().webView.bridge
        // Clearing drops what the launch recorded, so only the bridge's calls are compared.
        val calls = ShadowFirebaseAnalyticsRecorder.calls.apply { clear() }
        assertEquals(
            listOf(TrackerId.GOOGLE_ANALYTICS, TrackerId.FIREBASE_ANALYTICS, TrackerId.FIREBASE_CRASHLYTICS, TrackerId.ONESIGNAL),
            trackerIds(),
        )

        // Enabling forwards "collection true" first; the event and the user property then reach
        // the SDK, with parameter keys sorted by the shadow.
        bridge.setSDKEnabled("FIREBASE_ANALYTICS", "true")
        bridge.logEvent("buy", "{\"item\":\"a\",\"count\":2,\"price\":9.5}")
        bridge.setUserProperty("plan", "gold")
        assertEquals(listOf("collection true", "logEvent buy {count=2, item=a, price=9.5}", "setUserProperty plan=gold"), calls)

        // Once disabled, logEvent adds no call, and the choice is persisted in the real
        // preferences.
        bridge.setSDKEnabled("firebase_analytics", "false")
        bridge.logEvent("buy", "{}")
        assertEquals("collection false", calls.last())
        assertFalse(AnalyticsSharedPreferencesImpl(app).isTrackerEnabled(TrackerId.FIREBASE_ANALYTICS))

        assertEquals(emptyList<String>(), analyticsHits())
        // Google Analytics sent nothing while it was off; once enabled, the next resume sends one
        // AppStart hit to each of its two property ids.
        bridge.setSDKEnabled("GOOGLE_ANALYTICS", "true")
        controller.pause().resume()
        assertEquals(
            listOf("UA-000000-1 {type=event, category=AppStart, action=Start, label=Kontoverwaltung}",
                "UA-000000-2 {type=event, category=AppStart, action=Start, label=Kontoverwaltung}"),
            analyticsHits(),
        )
        assertTrue(AnalyticsSharedPreferencesImpl(app).isTrackerEnabled(TrackerId.GOOGLE_ANALYTICS))
    }
}

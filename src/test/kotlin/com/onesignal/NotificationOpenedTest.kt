/*
 * Robolectric tests of what the app does when a OneSignal notification is opened, depending on the
 * location in its additional data. open builds the payload and hands it to
 * OneSignal.handleNotificationOpen. It checks that the started intent targets KontomanagerActivity
 * and delivers that intent to the running activity. The tests then check the web view or the next
 * started activity.
 */
package com.onesignal

import android.content.Intent
import at.rallevex.android.kontomanager.app
import at.rallevex.android.kontomanager.launch
import at.rallevex.android.kontomanager.loaded
import at.rallevex.android.kontomanager.ui.KontomanagerActivity
import at.rallevex.android.kontomanager.webView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Opens notifications through OneSignal's own entry for them (in this package), with the payload
 * as the SDK receives it: additional data under "a" of the "custom" JSON.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationOpenedTest {

    private val controller = launch()

    /** Opens a notification and delivers the intent the app starts to the running activity. */
    private fun open(location: String?): Intent {
        val data = JSONObject().apply { location?.let { put("location", it) } }
        val custom = JSONObject().put("i", "notification-1").put("a", data)
        val payload = JSONObject().put("custom", custom.toString()).put("alert", "Neue Rechnung")
        OneSignal.handleNotificationOpen(controller.get(), JSONArray().put(payload), "notification-1")
        // Runs work posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(KontomanagerActivity::class.java.name, started.component?.className)
        // Paused before newIntent and resumed after, in the order Android delivers a new intent to
        // a running activity.
        controller.pause().newIntent(started).resume()
        return started
    }

    @Test
    fun anInternalLocationLoadsOnceWithHistoryCleared() {
        val webView = controller.get().webView
        // Two history entries, so canGoBack would be true unless the load clears history.
        shadowOf(webView).pushEntryToHistory("http://localhost/konto.php")
        shadowOf(webView).pushEntryToHistory("http://localhost/profil.php")

        open("/rechnung.php?id=7")

        // The path joins the local host, app=1 and platform=android are added, and location is the
        // path URL-encoded: / as %2F, ? as %3F, = as %3D.
        val expected = "http://localhost/rechnung.php?id=7&app=1&platform=android&location=%2Frechnung.php%3Fid%3D7"
        assertEquals(expected, webView.loaded)
        assertFalse(webView.canGoBack())
        controller.pause().resume()
        assertEquals(expected, webView.loaded)
    }

    @Test
    fun anExternalLocationOpensInAnotherApp() {
        open("https://other.example/x")

        val external = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://other.example/x", external.dataString)
    }

    @Test
    fun aNotificationWithoutLocationJustOpensTheApp() {
        assertFalse(open(null).hasExtra("location"))
        assertTrue(shadowOf(app).nextStartedActivity == null)
    }
}

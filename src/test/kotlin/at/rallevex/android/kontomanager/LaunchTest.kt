/*
 * Launches through the launcher intent on the device-like runner, then checks how the launch wires
 * things up and how the back button steps through WebView history.
 */
package at.rallevex.android.kontomanager

import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(DeviceTestRunner::class)
class LaunchTest {

    @Test
    fun launchInjectsTheAppAndLoadsTheHomePage() {
        val activity = launch().get()

        // The handler in OneSignal's private static field is the same instance the App holds.
        assertSame(app.notificationOpenedHandlerImpl, field(OneSignal::class.java, null, "notificationOpenedHandler"))
        assertEquals(HOME, activity.webView.loaded)
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled())
        assertEquals("Kontoverwaltung", activity.title)
    }

    @Test
    fun backGoesBackInTheWebViewBeforeLeaving() {
        val activity = launch().get()
        val webView = activity.webView
        // The WebView records each page it has shown in its history.
        for (page in listOf("http://localhost/konto.php", "http://localhost/rechnung.php")) {
            // navigate only consults the WebView client, so each history entry is pushed onto the
            // shadow by hand.
            webView.navigate(page)
            shadowOf(webView).pushEntryToHistory(page)
        }

        // With two entries, the first back press returns to konto.php; the second has nothing left
        // to go back to and finishes the activity.
        activity.onBackPressed()
        assertEquals("http://localhost/konto.php", webView.url)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

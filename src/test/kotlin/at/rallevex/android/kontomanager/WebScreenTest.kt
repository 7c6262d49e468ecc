/*
 * Robolectric tests of the web screen that drive the launched activity's WebView from outside and
 * check what the app does in answer. Each test reaches the view's client, chrome client, download
 * listener or touch handling through its shadow. It then checks started activities, toasts,
 * dialogs, DownloadManager requests, recorded analytics or the loaded URL. JUnit makes a new
 * instance per test, so each test launches its own activity before trackersOn runs.
 */
package at.rallevex.android.kontomanager

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import at.rallevex.android.kontomanager.common.analytics.TrackerId
import at.rallevex.android.kontomanager.ui.KontomanagerWebViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(DeviceTestRunner::class)
@Config(
    shadows = [ShadowPlayServicesAvailable::class, ShadowFirebaseAnalyticsRecorder::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.firebase.analytics"],
)
class WebScreenTest {

    private val controller = launch()
    /**
     * A getter, not a stored value, so after controller.recreate() it gives the new activity
     * rather than the destroyed one.
     */
    private val activity get() = controller.get()
    private val webView get() = activity.webView

    @Before
    fun trackersOn() {
        // The calls are held on the class, not the test instance, so entries of earlier tests
        // remain until cleared here.
        ShadowFirebaseAnalyticsRecorder.calls.clear()
        app.trackerManager.setTrackerEnabled(TrackerId.GOOGLE_ANALYTICS, true)
        app.trackerManager.setTrackerEnabled(TrackerId.FIREBASE_ANALYTICS, true)
    }

    @Test
    fun linksStayInsideOrLeaveTheApp() {
        // A page on the local host stays in the WebView: navigate returns true and it becomes the
        // loaded URL.
        assertTrue(webView.navigate("http://localhost/konto.php"))
        assertEquals("http://localhost/konto.php", webView.loaded)

        // Another host leaves the app as an ACTION_VIEW intent with the same URL; a mailto link
        // does likewise.
        webView.navigate("https://other.example/x")
        val external = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://other.example/x", external.dataString)

        webView.navigate("mailto:service@localhost")
        assertEquals("mailto:service@localhost", shadowOf(activity).nextStartedActivity.dataString)

        // With activity checking on, Robolectric fails a start that no activity resolves, and the
        // app shows the no-app toast instead.
        shadowOf(app).checkActivities(true)
        webView.navigate("https://other.example/y")
        assertEquals(app.getString(R.string.error_no_app_for_link_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pagesAskForPushPermissionTrackCreditRequestsAndWarnOffline() {
        webView.navigate("http://localhost/kundendaten.php")
        assertTrue(ShadowFirebaseAnalyticsRecorder.calls.contains("setUserProperty notifications_enabled=true"))

        webView.navigate("http://localhost/mpay24/startpayment.php")
        assertTrue(analyticsHits().any { "category=Guthaben" in it })
        // While online, the payment page gives a hit with category Guthaben and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing both the default network and the active network info makes the device look
        // offline, so the next page shows the network error dialog yet still loads.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        webView.navigate("http://localhost/konto.php")
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.network_error_title), shadowOf(dialog).title)
        assertEquals("http://localhost/konto.php", webView.loaded)
    }

    @Test
    fun aFailedLoadShowsTheErrorPageUntilTheChromeClientResetsIt() {
        val client = shadowOf(webView).webViewClient
        // Neither code -1 on the main URL nor a host-lookup error on a request that is not for the
        // main frame leaves the home page.
        client.onReceivedError(webView, -1, "net::ERR_FAILED", "http://localhost/konto.php")
        client.onReceivedError(webView, ImageRequest, NameNotResolved)
        assertEquals(HOME, webView.loaded)

        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP; on the main URL it loads the error page and
        // sets the error flag, which survives recreate.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://localhost/konto.php")
        assertEquals("http://localhost/error.html", webView.loaded)
        assertTrue(activity.hasWebViewError())

        controller.recreate()
        assertTrue(activity.hasWebViewError())

        // The flag is cleared once a successful load's callbacks, a load of the error page and the
        // queued main-looper work have run.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl("http://localhost/error.html")
        ShadowLooper.idleMainLooper()
        assertFalse(activity.hasWebViewError())
    }

    @Test
    fun theFileChooserHandsTheChosenFileOrNothingToThePage() {
        val answers = mutableListOf<Array<Uri>?>()
        val chrome = shadowOf(webView).webChromeClient
        // The chooser opens twice, answered with RESULT_OK and then RESULT_CANCELED, both with the
        // same data; the cancel still gives the page null.
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            chrome.onShowFileChooser(webView, ValueCallback { answers += it }, FileChooserParamsStub)
            val chooser = shadowOf(activity).nextStartedActivityForResult
            // The pick intent travels under EXTRA_INTENT and carries the page's accept types as
            // EXTRA_MIME_TYPES.
            val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
            assertArrayEquals(arrayOf("image/*", "application/pdf"), pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
            shadowOf(activity).receiveResult(chooser.intent, result, Intent().setData(Uri.parse("content://files/bill.pdf")))
        }
        assertArrayEquals(arrayOf(Uri.parse("content://files/bill.pdf")), answers[0])
        assertNull(answers[1])
    }

    @Test
    fun downloadsGoToTheDownloadManagerWithTheirNameAndCookie() {
        val url = "http://localhost/rechnung.php?id=7"
        // This cookie must reach the DownloadManager request as its cookie header.
        CookieManager.getInstance().setCookie(url, "session=42")
        val listener = shadowOf(webView).downloadListener
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        listener.onDownloadStart(url, "", "attachment; filename=\"bill.pdf\"", "application/pdf", 0)
        // requestCount - 1 reads the request enqueued last; its title is the Content-Disposition
        // filename.
        val named = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        assertEquals("bill.pdf", named.title)
        assertEquals("application/pdf", named.mimeType)
        assertEquals("session=42", named.requestHeaders.first { it.first == "cookie" }.second)
        assertEquals(1, analyticsHits().count { "category=Rechnung" in it })

        // Without a filename the title falls back to Download.pdf, and this second download adds
        // no Rechnung hit.
        listener.onDownloadStart(url, "", "attachment", "application/pdf", 0)
        assertEquals("Download.pdf", shadowOf(downloads.getRequest(downloads.requestCount - 1L)).title)
        assertEquals(1, analyticsHits().count { "category=Rechnung" in it })
    }

    @Test
    fun repeatedDoubleTapsShowTheBuildInfo() {
        // Two taps 500 ms apart show nothing; three pairs 100 ms apart, each pair starting 400 ms
        // after the last, show the build info.
        tap(0); tap(500)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        for (start in listOf(1000L, 1400L, 1800L)) {
            tap(start); tap(start + 100)
        }
        assertEquals("App version 247", shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).title)
    }

    @Test
    fun aResumeReloadsTheHomePageOnlyOnceTheLastOpeningHasExpired() {
        webView.navigate("http://localhost/konto.php")
        controller.pause().resume()
        assertEquals("http://localhost/konto.php", webView.loaded)

        // A last opening 16 minutes back makes the next resume reload the home page; commit writes
        // synchronously, before resume reads it.
        app.getSharedPreferences("KONTOMANAGER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putLong(KontomanagerWebViewModel.LAST_OPENING_DATE_KEY, System.currentTimeMillis() - Duration.ofMinutes(16).toMillis())
            .commit()
        controller.pause().resume()
        assertEquals(HOME, webView.loaded)
    }

    /**
     * One tap is a down at the given time and an up 10 ms later, both at (50, 50) and sharing that
     * down time.
     */
    private fun tap(at: Long) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            webView.dispatchTouchEvent(MotionEvent.obtain(at, at + if (action == MotionEvent.ACTION_UP) 10 else 0, action, 50f, 50f, 0))
        }
    }

    /**
     * Not for the main frame, so an error on it concerns a subresource only.
     */
    private object ImageRequest : WebResourceRequest {
        override fun getUrl() = Uri.parse("http://localhost/logo.png")
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private object NameNotResolved : WebResourceError() {
        override fun getErrorCode() = -2
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    private object FileChooserParamsStub : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*", "application/pdf")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }
}

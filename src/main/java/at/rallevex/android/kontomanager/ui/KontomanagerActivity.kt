/*
 * Hosts the account web app in a WebView and bridges it to Android features: notification deep
 * links, file downloads, image/PDF uploads, review prompts and push-permission requests. On each
 * resume, onResume builds a start URL from string resources and an optional "location" intent
 * extra, then opens it externally or loads it in the WebView. Page navigation goes through
 * WebViewClientImpl, which tracks events, sends external links to other apps and replaces failed
 * main-frame loads with an error page. The hasWebViewError flag is shared with the chrome client
 * through the WebViewErrorStateLiveData methods and survives recreation via the saved-instance
 * bundle.
 */
package at.rallevex.android.kontomanager.ui

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat

import at.rallevex.android.kontomanager.BuildConfig
import at.rallevex.android.kontomanager.R
import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.WebViewException
import at.rallevex.android.kontomanager.databinding.ActivityKontomanagerWebBinding
import at.rallevex.android.kontomanager.webinterface.JSWebInterface

import com.google.android.play.core.review.ReviewManagerFactory
import com.onesignal.OneSignal

import dagger.hilt.android.AndroidEntryPoint

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

import javax.inject.Inject

@Suppress("DEPRECATION")
@AndroidEntryPoint(AppCompatActivity::class)
class KontomanagerActivity : Hilt_KontomanagerActivity(),
    FileChooserWebViewCallback,
    WebViewErrorStateLiveData,
    JSWebInterface.RequestRatingCallback {

    /**
     * Assigned in onCreate before initWebView, and every later method reaches the WebView through
     * it, so nothing may touch it before onCreate runs.
     */
    private lateinit var binding: ActivityKontomanagerWebBinding

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var analyticsWebInterface: JSWebInterface
    private val viewModel by viewModels<KontomanagerWebViewModel>()

    /**
     * Set in onCreate; isNetworkAvailable looks up its own ConnectivityManager instead of reading
     * this field.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Kept so dismissDialogs can close the dialog in onPause; a new dialog replaces the reference
     * without closing an earlier one.
     */
    private var noNetworkAlertDialog: AlertDialog? = null
    private var appVersionDialog: AlertDialog? = null
    /**
     * Rebuilt on every download callback; it holds only the most recent download's name, MIME type
     * and URL.
     */
    private var downloadMetaData: DownloadMetaData? = null
    /**
     * Internal, so it can be changed from outside this class; it is zeroed on every onResume and
     * again every 2000 ms by doubleTapResetRunnable while the activity is resumed.
     */
    internal var doubleTapCounter = 0
    private val doubleTapHandler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume and removed in onPause; it reposts itself, so it runs every
     * DOUBLE_TAP_RESET_INTERVAL_MS until removeCallbacks stops it.
     */
    private val doubleTapResetRunnable = object : Runnable {
        override fun run() {
            // Periodically resets the tap counter
            doubleTapCounter = 0
            doubleTapHandler.postDelayed(this, DOUBLE_TAP_RESET_INTERVAL_MS)
        }
    }
    /**
     * The cookie for the download URL, captured just before requestBeginDownload adds it as a
     * header so DownloadManager fetches with the WebView's session.
     */
    private var cookie: String? = null
    /**
     * The WebView's pending upload callback. It is non-null only between startFileChooser and the
     * chooser result, when it is answered once and cleared.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * True after processErrorReceived has loaded the error page; restored from the saved-instance
     * bundle in initWebView and readable and resettable through the WebViewErrorStateLiveData
     * overrides.
     */
    private var hasWebViewError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set after super.onCreate but before the layout is inflated, so the inflated
        // views use AppTheme.
        setTheme(R.style.AppTheme)
        binding = ActivityKontomanagerWebBinding.inflate(layoutInflater)

        setContentView(binding.root)

        connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // The saved bundle is passed on so a recreated activity keeps its error-page state.
        initWebView(savedInstanceState)
    }

    @Deprecated("Java")
    override fun onBackPressed() = if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the chooser started by startFileChooser is handled here, and only while a callback
        // is pending; every other result goes to the superclass.
        if (requestCode == UPLOAD_FILE_REQUEST_CODE) {
            if (uploadMessage != null) {
                fileChooserRequest(resultCode, intent)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun requestRating() {
        val manager = ReviewManagerFactory.create(this)
        // The review flow is launched only when the request succeeds; a failed request is dropped
        // and the web page gets no result.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(this, request.result)
            }
        }
    }

    private fun fileChooserRequest(resultCode: Int, intent: Intent?) {
        // A cancelled or failed chooser yields null, which tells the WebView no file was picked; a
        // successful pick yields a one-element array with the chosen content URI.
        val results =
            if (resultCode != RESULT_OK) null
            else intent?.dataString?.let { arrayOf(Uri.parse(it)) } ?: return

        uploadMessage?.onReceiveValue(results)
        // Cleared after answering, so a later chooser result cannot call the same callback twice.
        uploadMessage = null
    }

    private fun initWebView(savedInstanceState: Bundle?) {
        // The cache, including files on disk, is cleared on every creation, so pages are fetched
        // fresh rather than from an earlier session.
        binding.webView.clearCache(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClientImpl()
        binding.webView.webChromeClient =
            KontomanagerWebChromeClientImpl(
                this,
                this,
                trackerManager,
                resources.getString(R.string.error_url)
            )
        // Only the URL and Content-Disposition are used; the user agent, MIME type and length from
        // the WebView are ignored and the MIME type is inferred from the filename.
        binding.webView.setDownloadListener { url, _, contentDisposition, _, _ ->

            cookie = CookieManager.getInstance().getCookie(url)
            // Example: for the header attachment; filename="Invoice_7.pdf" the name is
            // Invoice_7.pdf and the type is application/pdf; with no quoted name the result is
            // Download.pdf.
            val downloadFilename = getDownloadFilename(DEFAULT_PDF_FILENAME, contentDisposition)
            val downloadMIMEType = getDownloadMIMEType(downloadFilename, DEFAULT_DOWNLOAD_MIME_TYPE)
            downloadMetaData =
                DownloadMetaData(
                    downloadFilename,
                    downloadMIMEType,
                    url
                )
            downloadMetaData?.let {
                requestBeginDownload(it)
            }
            // Only downloads whose header gave a real filename are tracked as invoice requests;
            // falling back to the default name is not counted.
            if (!downloadFilename.isNullOrEmpty() && downloadFilename != DEFAULT_PDF_FILENAME) {
                trackerManager.track(TrackingEvent.TrackInvoiceRequest)
            }
        }
        addJSInterface()
        // Restored after the clients are set; on a fresh start the flag stays false.
        savedInstanceState?.let {
            hasWebViewError = it.getBoolean(STATE_HAS_WEBVIEW_ERROR, false)
        }
        addDoubleTapListenerToWebView()
    }

    private fun addDoubleTapListenerToWebView() {
        binding.webView.setOnTouchListener(object :
            View.OnTouchListener {
            // Created once per listener, so the detector keeps its gesture state across touch
            // events.
            val gestureDetector = GestureDetectorCompat(applicationContext,
                KontomanagerGestureListener(this@KontomanagerActivity))

            override fun onTouch(
                v: View,
                event: MotionEvent,
            ): Boolean {
                // The detector's result is returned; when it reports the event as not consumed,
                // the WebView still scrolls and handles taps as usual.
                return gestureDetector.onTouchEvent(event)
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the onResume that follows reads the new notification's
        // location extra instead of the old one.
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_HAS_WEBVIEW_ERROR, hasWebViewError)
    }

    private fun requestBeginDownload(downloadMetaData: DownloadMetaData) {
        // The file is saved under the public Downloads folder using the filename from the header,
        // and a notification stays visible after completion.
        val request = DownloadManager.Request(Uri.parse(downloadMetaData.url))
            .setTitle(downloadMetaData.filename)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadMetaData.filename)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .addRequestHeader("cookie", cookie)
            .setDescription(getString(R.string.downloadDescription))
            .setMimeType(downloadMetaData.mimeType)

        // enqueue starts the download in the background; its ID is not kept, so progress and
        // completion are not followed here.
        val downloadManager = this@KontomanagerActivity.getSystemService(DOWNLOAD_SERVICE ) as DownloadManager
        downloadManager.enqueue(request)
    }

    private fun getDownloadMIMEType(filename: String, defaultMIME: String): String {
        return when {
            // The check is case-sensitive and has no dot, so Report.PDF falls back to the default
            // type while a name ending in "_pdf" still counts as PDF.
            filename.endsWith(PDF_SUFFIX) -> {
                MIME_TYPE_PDF
            }
            filename.endsWith(CSV_SUFFIX) -> {
                MIME_TYPE_CSV
            }
            else -> {
                defaultMIME
            }
        }
    }

    private fun getDownloadFilename(defaultFileName: String, contentDisposition: String): String {
        // FILENAME_PATTERN captures any double-quoted text, and the loop keeps the last match.
        // Example: a header with "a.csv" and later "b.pdf" gives b.pdf, and an empty pair of
        // quotes falls back to the default.
        val patternMatcher = Pattern.compile(FILENAME_PATTERN).matcher(contentDisposition)
        var filename: String? = null
        while (patternMatcher.find()) {
            filename = patternMatcher.group(1)
        }
        return if (filename.isNullOrEmpty()) defaultFileName else filename
    }

    override fun onResume() {
        super.onResume()

        // The counter and its periodic reset restart together on each resume, matching the removal
        // in onPause.
        doubleTapCounter = 0
        doubleTapHandler.post(doubleTapResetRunnable)

        val appName = getString(R.string.ga_app_name)
        trackerManager.track(TrackingEvent.TrackAppStart(appName))

        val baseDomain = resources.getString(R.string.base_domain)
        val basePage = resources.getString(R.string.base_page)
        val baseParameters = resources.getString(R.string.base_parameters) + resources.getString(
            R.string.platform
        )
        // Removed right after reading, so a later resume of the same intent does not reopen the
        // notification location.
        val extrasLocationParameter = intent.getStringExtra(LOCATION_EXTRAS_KEY)
        intent.removeExtra(LOCATION_EXTRAS_KEY)

        val urlWithNotificationLocation = getHomepage2Load(
            baseDomain = baseDomain,
            basePage = basePage,
            baseParameters = baseParameters,
            extrasLocationParameter = extrasLocationParameter
        )

        val isExternalUrl = viewModel.isExternalUrl(urlWithNotificationLocation)

        // An external location opens in another app and then falls through to the normal reload
        // check below, so the WebView still gets its start page if needed.
        if (isExternalUrl && extrasLocationParameter != null) {
            trackerManager.track(TrackingEvent.TrackExternalURL(urlWithNotificationLocation))
            launchExternalActivity(urlWithNotificationLocation)
        } else if (!isExternalUrl && extrasLocationParameter != null) {
            binding.webView.loadUrl(urlWithNotificationLocation)
            binding.webView.clearHistory()

            return
        }

        val standardUrl = getHomepage2Load(
            baseDomain = baseDomain,
            basePage = basePage,
            baseParameters = baseParameters,
            extrasLocationParameter = null
        )

        // The view model decides from the current URL whether the start page must be loaded again;
        // when it declines, the WebView keeps the page it already shows.
        if (viewModel.isReloadWebView(binding.webView.url)) {
            binding.webView.loadUrl(standardUrl)
            binding.webView.clearHistory()
        }
    }

    private fun getHomepage2Load(
        baseDomain: String,
        basePage: String,
        baseParameters: String,
        extrasLocationParameter: String?
    ): String {
        val urlStart = "?"
        var urlMiddle = basePage
        var urlEnd = baseParameters
        var separator = urlStart

        // Null or empty extras leave the URL as baseDomain + basePage + "?" + baseParameters.
        if (!extrasLocationParameter.isNullOrEmpty()) {

            val lowercaseNotificationUrl = extrasLocationParameter.lowercase()
            // External-link detection runs on a lowercased copy, but the original text is what
            // gets returned or used as the path.
            val isExternalUrl = viewModel.isExternalUrl(lowercaseNotificationUrl)

            // An external location is opened as it is, without baseDomain or parameters.
            if (isExternalUrl) {
                return extrasLocationParameter
            } else {
                urlMiddle = extrasLocationParameter
                // Example: location "page.php?id=5" becomes baseDomain + "page.php?id=5" + "&" +
                // baseParameters + "&location=page.php%3Fid%3D5", since the location already holds
                // a query.
                separator = if (extrasLocationParameter.contains("?")) "&" else "?"
                try {
                    val encodedLocation =
                        URLEncoder.encode(extrasLocationParameter, "utf-8")
                    urlEnd += "&location=$encodedLocation"
                } catch (e: UnsupportedEncodingException) {
                    trackerManager.track(TrackingEvent.TrackNotificationLocationEncodingError)
                }
            }
        }

        return baseDomain + urlMiddle + separator + urlEnd
    }

    override fun onPause() {
        super.onPause()
        doubleTapHandler.removeCallbacks(doubleTapResetRunnable)
        // Dialogs are closed on pause so they are not left attached to an activity that is no
        // longer in front.
        dismissDialogs()
    }

    private fun dismissDialogs() {
        noNetworkAlertDialog?.let {
            it.dismiss()
            noNetworkAlertDialog = null
        }
        appVersionDialog?.let {
            it.dismiss()
            appVersionDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the JavaScript interface, chrome client and download listener drops the
        // WebView's references to objects that point back at this activity.
        binding.webView.removeJavascriptInterface(JS_INTERFACE_KEY)
        binding.webView.webChromeClient = null
        binding.webView.setDownloadListener(null)
    }

    private fun buildAndShowNoNetworkDialog() {
        val networkErrorTitle = this@KontomanagerActivity.resources.getString(R.string.network_error_title)
        val networkErrorMessage = this@KontomanagerActivity.resources.getString(R.string.network_error_msg)

        val builder = AlertDialog.Builder(this@KontomanagerActivity)

        builder.setTitle(networkErrorTitle)
        builder.setMessage(networkErrorMessage)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        // The button has no action of its own; pressing it only closes the dialog.
        builder.setPositiveButton(R.string.yes) { _, _ -> }

        // show() both displays the dialog and returns it, so the reference can be dismissed in
        // onPause.
        noNetworkAlertDialog = builder.show()
    }

    internal fun buildAndShowBuildInfo() {
        // Both values come from BuildConfig at build time.
        val appVersionCode =
            "App version ${BuildConfig.VERSION_CODE}"
        val appVersionName =
            "Version name ${BuildConfig.VERSION_NAME}"

        val builder = AlertDialog.Builder(this@KontomanagerActivity)

        builder.setTitle(appVersionCode)
        builder.setMessage(appVersionName)
        builder.setIcon(android.R.drawable.ic_dialog_info)
        builder.setPositiveButton(R.string.yes) { _, _ -> }

        appVersionDialog = builder.show()
    }

    private inner class WebViewClientImpl : WebViewClient() {

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {

            // The dialog is only a warning; navigation still goes ahead below whether or not a
            // network is present.
            if (!isNetworkAvailable(this@KontomanagerActivity)) {
                trackerManager.track(TrackingEvent.TrackNetworkUnAvailable)
                buildAndShowNoNetworkDialog()
            }

            // Each link the page asks to open, internal or external, updates the view model's
            // last-opening date.
            viewModel.setLastOpeningDate()

            if (url.contains(KUNDENDATEN_URL)) {
                // Reaching the customer-data page asks for push permission, and the answer is
                // stored as a user property in analytics.
                OneSignal.promptForPushNotifications(true) { granted ->
                    trackerManager.track(
                        TrackingEvent.SetUserProperty(
                            NOTIF_ENABLED_PROPERTY_KEY,
                            granted.toString()
                        )
                    )
                }
            }

            if (url.contains(START_PAYMENT_URL) || url.contains(
                    START_AUTO_RELOAD_URL
                )
            ) {
                trackerManager.track(TrackingEvent.TrackCreditRequest)
            }

            // Every branch returns true, so the WebView never loads a URL by itself: external
            // links go to other apps, mailto links go to a mail app, and the rest are loaded
            // explicitly with view.loadUrl.
            return if (viewModel.isExternalUrl(url)) {
                trackerManager.track(TrackingEvent.TrackExternalURL(url))
                launchExternalActivity(url)

                true
            } else {
                trackerManager.track(TrackingEvent.TrackScreen("Hauptbildschirm"))
                when {
                    // A substring match, so a mailto link anywhere in the URL is handed to the
                    // system; with no app to handle it, startActivity throws
                    // ActivityNotFoundException, which this branch does not catch.
                    url.contains(MAILTO_PREFIX) -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)

                        true
                    }
                    // Otherwise load the URL in this WebView
                    else -> {
                        view.loadUrl(url)

                        true
                    }
                }
            }
        }

        override fun doUpdateVisitedHistory(
            view: WebView?,
            url: String?,
            isReload: Boolean
        ) {
            // Clearing history on the customer-data page makes it the earliest entry, so back from
            // there closes the activity instead of returning to earlier pages.
            if (url != null && view != null && url.contains(KUNDENDATEN_URL)) {
                view.clearHistory()
            }

            super.doUpdateVisitedHistory(view, url, isReload)
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            webView: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // This overload reports only main-page failures, so it goes straight to
            // processErrorReceived without a frame check.
            super.onReceivedError(webView, errorCode, description, failingUrl)
            processErrorReceived(webView, errorCode, description, failingUrl)
        }

        /**
         * Both overloads end in processErrorReceived, so tracking and the error-page decision are
         * the same whichever one the platform calls. Only a failed main page counts; the old
         * overload is called for nothing else.
         */
        override fun onReceivedError(
            webView: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            if (!request.isForMainFrame) return
            // Uses the activity's WebView instead of the webView argument, so the error page
            // always loads in the main view.
            processErrorReceived(
                binding.webView,
                error.errorCode,
                error.description,
                request.url.toString()
            )
        }

        private fun processErrorReceived(
            webView: WebView,
            errorCode: Int,
            description: CharSequence,
            failingUrl: String
        ) {
            // Every main-frame error is also tracked as network unavailable, whatever its actual
            // cause.
            trackerManager.track(TrackingEvent.TrackNetworkUnAvailable)

            val errorMessage = description.toString().ifEmpty { "No errorMessage" }
            // The URL still shown when the error arrives, not the failing one; "empty" when none
            // has loaded yet.
            val lastUrl = webView.url ?: "empty"
            val errorUrl = resources.getString(R.string.error_url)
            val baseDomain = resources.getString(R.string.base_domain)
            // A plain substring test against the base domain string, used only to decide the
            // address-unreachable case below.
            val isFailingUrlContainsBaseDomain = failingUrl.contains(baseDomain)
            val isOtherDomainUrl = !isFailingUrlContainsBaseDomain
            val urlLoadErrorDescription = "error_code: $errorCode error_description: " +
                    "$errorMessage for last url: $lastUrl failing url $failingUrl"

            trackerManager.track(
                TrackingEvent.TrackWebViewException(
                    WebViewException.WebViewLoadingException(urlLoadErrorDescription)
                )
            )

            // Cache misses and generic failures never show the error page. An unreachable address
            // shows it only on the base domain. Example: net::ERR_ADDRESS_UNREACHABLE for a URL
            // outside baseDomain keeps the current page, while the same error on baseDomain loads
            // errorUrl.
            val shouldShowErrorUrl = !(
                    errorMessage.contains(ERR_CACHE_MISS) ||
                            errorMessage.contains(NET_ERR_FAILED) ||
                            (errorMessage.contains(ERR_ADDRESS_UNREACHABLE) && isOtherDomainUrl)
                    )

            if (shouldShowErrorUrl) {
                // The flag is set before loading so the error page can find it through
                // hasWebViewError().
                this@KontomanagerActivity.hasWebViewError = true

                webView.loadUrl(errorUrl)
                // History is cleared so back does not return to the failed page.
                webView.clearHistory()
            }
        }
    }

    private fun launchExternalActivity(url: String) {
        try {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            trackerManager.track(TrackingEvent.TrackError(e))
            Toast.makeText(
                applicationContext,
                getString(R.string.error_no_app_for_link_found),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager: ConnectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the result is false.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false

        // Any one of the listed transports counts as available; the check only looks at the
        // transport type and not at whether that link actually reaches the internet.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI_AWARE
            ) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> true
            else -> false
        }
    }

    override fun startFileChooser(filePathCallback: ValueCallback<Array<Uri>>) {
        // Any callback still pending is answered with null first, so the WebView's earlier request
        // is closed before a new one is stored.
        uploadMessage?.onReceiveValue(null)
        uploadMessage = filePathCallback

        val imageIntent = fileChooserIntent

        // Empty, so the chooser lists only apps that handle fileChooserIntent.
        val initialIntents = arrayOf<Parcelable>()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, imageIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)

        // The result comes back in onActivityResult under UPLOAD_FILE_REQUEST_CODE and is passed
        // on by fileChooserRequest.
        startActivityForResult(
            chooserIntent,
            UPLOAD_FILE_REQUEST_CODE
        )
    }

    private val fileChooserIntent: Intent
        get() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
            return intent
        }

    override fun hasWebViewError(): Boolean {
        return hasWebViewError
    }

    override fun setWebViewError(errorState: Boolean) {
        // Lets the chrome client reset the flag, for example once the error page is no longer
        // needed.
        this.hasWebViewError = errorState
    }

    private fun addJSInterface() {
        // The page can reach analyticsWebInterface under JS_INTERFACE_KEY; onDestroy removes it
        // under the same key.
        binding.webView.addJavascriptInterface(analyticsWebInterface, JS_INTERFACE_KEY)
    }

    companion object {
        /**
         * Longest time the double-tap counter keeps its count before the periodic reset zeroes it.
         */
        private const val DOUBLE_TAP_RESET_INTERVAL_MS: Long = 2000

        private const val MAILTO_PREFIX = "mailto:"
        private const val UPLOAD_FILE_REQUEST_CODE = 18181
        private const val PDF_SUFFIX = "pdf"
        private const val CSV_SUFFIX = "csv"
        private const val MIME_TYPE_PDF = "application/pdf"
        private const val MIME_TYPE_CSV = "text/csv"
        private const val DEFAULT_PDF_FILENAME = "Download.pdf"
        /**
         * Public; it captures the text between the first quote and the next quote in each match.
         */
        const val FILENAME_PATTERN = "\"([^\"]*)\""
        private const val DEFAULT_DOWNLOAD_MIME_TYPE = "application/octet-stream"

        private const val STATE_HAS_WEBVIEW_ERROR = "STATE_HAS_WEBVIEW_ERROR"
        private const val KUNDENDATEN_URL = "kundendaten.php"
        private const val START_PAYMENT_URL = "/mpay24/startpayment.php"
        private const val START_AUTO_RELOAD_URL = "/mpay24/startautoaufladung.php"
        private const val JS_INTERFACE_KEY = "androidInterface"
        private const val NOTIF_ENABLED_PROPERTY_KEY = "notifications_enabled"
        /**
         * Internal, so the same key is used wherever notification intents put the location extra.
         */
        internal const val LOCATION_EXTRAS_KEY = "location"

        /**
         * Error matches are substring tests on the WebView's description text, not on its numeric
         * error code.
         */
        private const val ERR_CACHE_MISS = "ERR_CACHE_MISS"
        private const val ERR_ADDRESS_UNREACHABLE = "net::ERR_ADDRESS_UNREACHABLE"
        private const val NET_ERR_FAILED = "net::ERR_FAILED"
    }
}

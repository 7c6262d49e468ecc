package at.rallevex.android.kontomanager.ui

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import at.rallevex.android.kontomanager.common.analytics.WebViewException

class KontomanagerWebChromeClientImpl(
    private val fileChooserCallback: FileChooserWebViewCallback,
    private val errorState: WebViewErrorStateLiveData,
    private val trackerManager: TrackerManager,
    private val errorUrl: String,
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        fileChooserCallback.startFileChooser(filePathCallback)
        return true
    }

    /**
     * Once the error page has loaded, the error it shows is tracked and the flag reset, so each
     * failure is reported once, even when the activity was recreated in between.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100 && view.url == errorUrl && errorState.hasWebViewError()) {
            trackerManager.track(
                TrackingEvent.TrackWebViewException(
                    WebViewException.WebViewErrorException("error page shown: $errorUrl")
                )
            )
            errorState.setWebViewError(false)
        }
    }
}

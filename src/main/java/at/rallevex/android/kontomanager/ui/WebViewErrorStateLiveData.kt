package at.rallevex.android.kontomanager.ui

/**
 * Whether the WebView shows the error page after a failed load.
 */
interface WebViewErrorStateLiveData {
    fun hasWebViewError(): Boolean

    fun setWebViewError(errorState: Boolean)
}

/*
 * WebView failure types built on RuntimeException. Each passes its message up and gets an empty
 * Throwable as its cause.
 */
package at.rallevex.android.kontomanager.common.analytics

sealed class WebViewException(message: String?) : RuntimeException(message, Throwable()) {
    data class WebViewLoadingException(override val message: String?) : WebViewException(message)
    data class WebViewErrorException(override val message: String?) : WebViewException(message)
}

package at.rallevex.android.kontomanager.ui

import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Decides which links leave the app and when the home page is loaded again.
 */
@HiltViewModel
class KontomanagerWebViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val allowList: List<String>,
) : ViewModel() {

    /**
     * A link without a host (a relative location, mailto:) or on an allowed host is internal;
     * a link on any other host is external.
     */
    fun isExternalUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return allowList.none { it.equals(host, ignoreCase = true) }
    }

    /**
     * The home page is loaded while the WebView has no page yet, and once the last recorded
     * opening is older than RELOAD_AFTER_MS; otherwise the current page stays.
     */
    fun isReloadWebView(url: String?): Boolean {
        if (url == null) {
            return true
        }
        val lastOpening = sharedPreferences.getLong(LAST_OPENING_DATE_KEY, NO_OPENING)
        return lastOpening != NO_OPENING && System.currentTimeMillis() - lastOpening > RELOAD_AFTER_MS
    }

    fun setLastOpeningDate() {
        sharedPreferences.edit().putLong(LAST_OPENING_DATE_KEY, System.currentTimeMillis()).apply()
    }

    companion object {
        const val LAST_OPENING_DATE_KEY = "LAST_OPENING_DATE"
        const val RELOAD_AFTER_MS: Long = 15 * 60 * 1000
        private const val NO_OPENING = -1L
    }
}

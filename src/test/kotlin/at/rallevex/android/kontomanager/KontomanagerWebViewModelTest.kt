/*
 * Checks the view model's link and reload rules using Robolectric's SharedPreferences, with
 * localhost as the only allowed host.
 */
package at.rallevex.android.kontomanager

import android.content.Context
import at.rallevex.android.kontomanager.ui.KontomanagerWebViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KontomanagerWebViewModelTest {
    private val preferences = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val viewModel = KontomanagerWebViewModel(preferences, listOf("localhost"))

    @Test
    fun onlyLinksToOtherHostsAreExternal() {
        // Relative paths and mailto: links have no host and stay internal; hosts match ignoring
        // case but only as a whole, so localhost.other.example is external.
        val urls = listOf("/rechnung.php?id=7", "mailto:service@localhost", "http://localhost/konto.php",
            "https://LOCALHOST/x", "https://other.example/x", "http://localhost.other.example/x")
        assertEquals(listOf(false, false, false, false, true, true), urls.map(viewModel::isExternalUrl))
    }

    @Test
    fun thePageIsReloadedWhenThereIsNoneOrTheLastOpeningExpired() {
        assertEquals(true, viewModel.isReloadWebView(null))
        // A page with no recorded opening keeps the current page.
        assertEquals(false, viewModel.isReloadWebView(HOME))
        viewModel.setLastOpeningDate()
        assertEquals(false, viewModel.isReloadWebView(HOME))
        // One second past the 15-minute limit, so the last opening counts as expired and the home
        // page is reloaded.
        val expired = System.currentTimeMillis() - KontomanagerWebViewModel.RELOAD_AFTER_MS - 1000
        preferences.edit().putLong(KontomanagerWebViewModel.LAST_OPENING_DATE_KEY, expired).commit()
        assertEquals(true, viewModel.isReloadWebView(HOME))
    }
}

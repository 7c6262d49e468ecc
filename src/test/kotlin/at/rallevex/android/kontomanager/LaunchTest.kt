package at.rallevex.android.kontomanager

import android.view.KeyEvent
import at.rallevex.android.kontomanager.ui.KontomanagerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launchLoadsTheHomePage() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val controller = Robolectric.buildActivity(KontomanagerActivity::class.java, intent).setup()
        val webView = controller.get().findViewById<android.webkit.WebView>(R.id.webView)!!
        assertEquals("http://localhost/index.php?app=1&platform=android", shadowOf(webView).lastLoadedUrl)
    }
}

package at.rallevex.android.kontomanager

import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Starts the app on Robolectric as a device would: the manifest's providers and App, then the
 * launcher activity created, started and resumed. Run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(DeviceTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = launch().get()

        // OneSignal keeps the app id aside until its server's remote params arrive, which this
        // machine cannot fetch.
        val delayedInit = field(OneSignal::class.java, null, "delayedInitParams")
        println("App injected: tracker manager with ${field(app.trackerManager.javaClass, app.trackerManager, "trackers")}")
        println("OneSignal app id: ${delayedInit?.let { field(it.javaClass, it, "appId") }}")
        println("OneSignal opened handler: ${field(OneSignal::class.java, null, "notificationOpenedHandler")?.javaClass?.simpleName}")
        println("FirebaseApp initialised: ${FirebaseApp.getApps(app).isNotEmpty()}")
        println("Screen title: ${activity.title}")
        println("WebView loaded: ${activity.webView.loaded}")
    }
}

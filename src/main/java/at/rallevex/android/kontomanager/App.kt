/*
 * Hilt application entry point that, once created, hands the injected notification-opened handler
 * to the OneSignal delegate so opened notifications reach the app's handler.
 */
package at.rallevex.android.kontomanager

import android.app.Application
import android.content.Context
import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate
import at.rallevex.android.kontomanager.notification.KontomanagerNotificationOpenedHandlerImpl
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    @Inject
    lateinit var notificationOpenedHandlerImpl: KontomanagerNotificationOpenedHandlerImpl

    @Inject
    lateinit var oneSignalDelegate: OneSignalDelegate

    @Inject
    lateinit var trackerManager: TrackerManager

    override fun onCreate() {
        // This must stay first, because the generated Hilt base class injects the lateinit fields
        // during onCreate, and reading them earlier throws.
        super.onCreate()
        oneSignalDelegate.setNotificationOpenedHandler(notificationOpenedHandlerImpl)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}

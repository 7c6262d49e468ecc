package at.rallevex.android.kontomanager

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import at.rallevex.android.kontomanager.ui.KontomanagerActivity
import at.rallevex.android.kontomanager.webinterface.JSWebInterface
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog

const val HOME = "http://localhost/index.php?app=1&platform=android"

val app: App get() = RuntimeEnvironment.getApplication() as App

/** Starts KontomanagerActivity through the launcher intent, as a device does. */
fun launch(): ActivityController<KontomanagerActivity> =
    Robolectric.buildActivity(KontomanagerActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

val KontomanagerActivity.webView: WebView get() = findViewById(R.id.webView)!!

val WebView.loaded: String? get() = shadowOf(this).lastLoadedUrl

val WebView.bridge: JSWebInterface get() = shadowOf(this).getJavascriptInterface(JSWebInterface.JS_WEBINTERFACE) as JSWebInterface

/** Reads a private field, static when [owner] is null. */
fun field(type: Class<*>, owner: Any?, name: String): Any? =
    type.getDeclaredField(name).apply { isAccessible = true }.get(owner)

/** The page navigates to [url], as the WebView asks its client. */
fun WebView.navigate(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)

/** What the Google Analytics stand-in sent. */
fun analyticsHits(): List<String> = ShadowLog.getLogsForTag("GoogleAnalytics").map { it.msg }

/** The device answers that Play services are there. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** Records what reaches the Firebase Analytics SDK, which has no server here. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalyticsRecorder {
    @Implementation
    fun logEvent(name: String, parameters: Bundle?) {
        calls += "logEvent $name ${parameters?.keySet()?.sorted()?.associateWith { parameters.get(it) }}"
    }

    @Implementation
    fun setUserProperty(name: String, value: String?) {
        calls += "setUserProperty $name=$value"
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        calls += "collection $enabled"
    }

    companion object {
        val calls = mutableListOf<String>()
    }
}

/** Records the tags that reach OneSignal, whose server cannot be reached here. */
@Implements(OneSignal::class)
class ShadowOneSignalTags {
    companion object {
        val tags = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun sendTags(jsonString: String) {
            tags += jsonString
        }
    }
}

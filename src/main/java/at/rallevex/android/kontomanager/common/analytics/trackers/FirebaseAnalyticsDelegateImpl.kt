/*
 * Forwards analytics calls to the Firebase Analytics SDK: events become Bundles, user properties
 * pass straight through, and the enabled flag doubles as the SDK's collection switch.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsDelegateImpl(
        context: Context
) : FirebaseAnalyticsDelegate {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override var isEnabled: Boolean = false
        set(value) {
            // The SDK is switched first, so if that call throws, the stored flag keeps its old
            // value.
            firebaseAnalytics.setAnalyticsCollectionEnabled(value)
            field = value
        }

    /**
     * Firebase takes text, whole and decimal numbers as parameters; whole numbers go in as Long.
     */
    override fun logEvent(name: String, parameters: Map<String, Any>) {
        val bundle = Bundle()
        // Values of any other type are silently skipped, e.g. {count=2, gift=true} logs only
        // count, as Long 2.
        parameters.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
            }
        }
        firebaseAnalytics.logEvent(name, bundle)
    }

    override fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }
}

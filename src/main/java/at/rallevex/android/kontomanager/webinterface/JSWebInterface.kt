/*
 * Bridges JavaScript running in a WebView to native analytics and an app rating prompt. Each
 * bridge method checks its nullable string arguments and either forwards them to TrackerManager as
 * a tracking event or tracker toggle, or reports a TrackError wrapping a JSWebInterfaceException.
 * Only logEvent parses JSON, flattening it through mapFromJson before tracking; setTags passes its
 * JSON string on unparsed.
 */
package at.rallevex.android.kontomanager.webinterface

import android.webkit.JavascriptInterface
import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackingEvent
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

class JSWebInterface(private val trackerManager: TrackerManager, private val requestRatingCallback: RequestRatingCallback) {

    /**
     * The host supplies the prompt behaviour; the bridge method only delegates to it.
     */
    interface RequestRatingCallback {
        fun requestRating()
    }

    @JavascriptInterface
    fun requestRating() {
        requestRatingCallback.requestRating()
    }

    /**
     * JavaScript callers can pass null, so every bridge parameter is nullable and checked before
     * use.
     */
    @JavascriptInterface
    fun logEvent(name: String?, jsonParams: String?) {
        // An empty jsonParams is accepted here, because mapFromJson turns it into an empty map and
        // the event is tracked without parameters.
        if (name != null && jsonParams != null) {
            trackerManager.track(TrackingEvent.TrackWebEvent(name, mapFromJson(jsonParams)))
        } else {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("logEvent - JSON parameters or name null")))
        }
    }

    @JavascriptInterface
    fun setUserProperty(name: String?, value: String?) {
        if (name != null && value != null) {
            trackerManager.track(TrackingEvent.SetUserProperty(name, value))
        } else {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("setUserProperty - JSON name or value null")))
        }
    }

    @JavascriptInterface
    fun setTags(jsonParams: String?) {
        // Unlike logEvent, an empty string is rejected here as well as null.
        if (jsonParams.isNullOrEmpty()) {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("JSON parameters null or empty")))
        } else {
            trackerManager.track(TrackingEvent.SendTags(jsonParams))
        }
    }

    @JavascriptInterface
    fun setSDKEnabled(id: String?, isEnabledRaw: String?) {
        if (id.isNullOrEmpty()) {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("setSDKEnabled - id null or empty")))
            return
        }

        if (isEnabledRaw == null) {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("setSDKEnabled - isEnabled null")))
            return
        }

        // Only "true", in any letter case, gives true; "TRUE" enables the tracker, while "yes" or
        // "1" disables it.
        val isEnabled = isEnabledRaw.toBoolean()
        val trackerId = id.toTrackerId()
        // A null result means the id names no known tracker, which is reported instead of toggled.
        if (trackerId != null) {
            trackerManager.setTrackerEnabled(trackerId, isEnabled)
        } else {
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("Unknown tracker id $id")))
        }
    }

    // Unsupported value types are reported and skipped; invalid JSON yields an empty map.
    private fun mapFromJson(json: String): Map<String, Any> {
        if (json.isEmpty()) {
            return emptyMap()
        }
        val resultMap = mutableMapOf<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Booleans, nested objects, arrays and JSON null fall to the else branch, so
                // {"a":1,"b":true} gives {a=1} plus one error for b.
                when (val value = jsonObject[key]) {
                    is String -> resultMap[key] = value
                    is Int -> resultMap[key] = value
                    is Long -> resultMap[key] = value
                    is Double -> resultMap[key] = value
                    is BigDecimal -> resultMap[key] = value.toDouble()
                    else -> trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("Value for key $key not one of [String, Integer, Long, Double]")))
                }
            }
        } catch (e: JSONException) {
            // Keys already copied are dropped, so a parse failure never yields a partial map.
            trackerManager.track(TrackingEvent.TrackError(JSWebInterfaceException("Failed to parse JSON, returning empty map.")))
            return emptyMap()
        }
        return resultMap
    }

    companion object {
        const val JS_WEBINTERFACE = "androidInterface"
    }
}

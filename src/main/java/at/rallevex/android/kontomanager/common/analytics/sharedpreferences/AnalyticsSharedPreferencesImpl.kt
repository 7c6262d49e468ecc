/*
 * Stores each tracker's enabled flag as a boolean in a private SharedPreferences file, keyed by
 * the TrackerId name. Reads default to disabled, and writes are applied asynchronously. Each
 * registered callback fires only for changes to its own tracker's key.
 */
package at.rallevex.android.kontomanager.common.analytics.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

import at.rallevex.android.kontomanager.common.analytics.TrackerId

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsSharedPreferencesImpl @Inject constructor(
    @ApplicationContext context: Context,
) : AnalyticsSharedPreferences {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "KONTOMANAGER_ANALYTICS_PREFERENCES",
        Context.MODE_PRIVATE
    )

    // SharedPreferences only keeps weak references to its listeners
    private val listeners = mutableListOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    override fun isTrackerEnabled(id: TrackerId): Boolean {
        // An id that was never written reads as false, so a tracker counts as disabled until it is
        // explicitly enabled.
        return prefs.getBoolean(id.name, false)
    }

    override fun registerTrackerEnabledChangeListener(
        observedKey: TrackerId,
        onChange: () -> Unit,
    ) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (observedKey.name == key)
                onChange()
        }
        // Adding the listener to the list keeps it strongly reachable for the singleton's
        // lifetime. Listeners are never removed, so repeated registration for the same key invokes
        // each callback once per registration.
        listeners.add(listener)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun setTrackerEnabled(id: TrackerId, isEnabled: Boolean) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        // Registered listeners for this key are then notified.
        prefs.edit()?.run {
            putBoolean(id.name, isEnabled)
            apply()
        }
    }
}

package at.rallevex.android.kontomanager.common.analytics.trackers

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * FirebaseCrashlytics is asked for only when used: getInstance() throws while no FirebaseApp is
 * initialised.
 */
internal object FirebaseCrashlyticsDelegateImpl : FirebaseCrashlyticsDelegate {

    override var isEnabled: Boolean = false
        set(value) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)
            field = value
        }

    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}

/*
 * Puts one app-wide TrackerManager singleton into the Hilt graph, built from a list of trackers.
 * provideTrackerManager assembles that list from the delegates and preferences supplied by the
 * other provider methods here. It adds the Google and Firebase trackers only when Play Services
 * report success, always adds the OneSignal tracker, and appends at most one optional HMS tracker.
 * The nested stub module declares the HMS list as optional, so the graph still resolves when no
 * module binds it.
 */
package at.rallevex.android.kontomanager.common.analytics.di

import android.content.Context

import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.common.analytics.TrackerManagerImpl
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferencesImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsDelegateImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsDelegateImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegateImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegateImpl
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalTracker
import at.rallevex.android.kontomanager.common.analytics.trackers.Tracker

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dagger.BindsOptionalOf
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.Optional

import javax.inject.Singleton

@dagger.Module
@InstallIn(SingletonComponent::class)
object TrackingModule {

    @Provides
    @Singleton
    fun provideTrackerManager(
        @HMSTrackers hmsTrackers: Optional<List<@JvmSuppressWildcards Tracker>>,
        @ApplicationContext context: Context,
        oneSignalAnalyticsDelegate: OneSignalDelegate,
        googleAnalyticsDelegate: GoogleAnalyticsDelegate,
        firebaseAnalyticsDelegate: FirebaseAnalyticsDelegate,
        firebaseCrashticsDelegate: FirebaseCrashlyticsDelegate,
        analyticsSharedPreferences: AnalyticsSharedPreferences,
    ): TrackerManager {
        // The order of the additions below is the order TrackerManagerImpl receives: the
        // Play-based trackers first, then OneSignal, then HMS.
        val trackers: MutableList<Tracker> = mutableListOf()

        // Google/Firebase trackers only work when Play Services are available
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS
        ) {
            // These three trackers share the one AnalyticsSharedPreferences singleton provided
            // below, and are skipped entirely on devices without working Play Services.
            trackers.add(GoogleAnalyticsTracker(googleAnalyticsDelegate, analyticsSharedPreferences))
            trackers.add(FirebaseAnalyticsTracker(firebaseAnalyticsDelegate, analyticsSharedPreferences))
            trackers.add(FirebaseCrashlyticsTracker(firebaseCrashticsDelegate, analyticsSharedPreferences))
        }

        trackers.add(OneSignalTracker(oneSignalAnalyticsDelegate))
        // The Optional is empty when only the stub declares the key. A present but empty list adds
        // nothing through firstOrNull, and any element after the first is ignored.
        if (hmsTrackers.isPresent) {
            hmsTrackers.get().firstOrNull()?.let { trackers.add(it) }
        }

        return TrackerManagerImpl(trackers)
    }

    @Provides
    @Singleton
    fun provideAnalyticsSharedPreferences(@ApplicationContext context: Context): AnalyticsSharedPreferences {
        return AnalyticsSharedPreferencesImpl(context)
    }

    @Provides
    @Singleton
    fun provideOneSignalAnalyticsDelegate(@ApplicationContext context: Context): OneSignalDelegate {
        return OneSignalDelegateImpl(context)
    }

    @Provides
    @Singleton
    fun provideGoogleAnalyticsDelegate(@ApplicationContext context: Context): GoogleAnalyticsDelegate {
        return GoogleAnalyticsDelegateImpl(context)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalyticsDelegate(@ApplicationContext context: Context): FirebaseAnalyticsDelegate {
        return FirebaseAnalyticsDelegateImpl(context)
    }

    @Provides
    @Singleton
    fun provideFirebaseCrashlyticsDelegate(): FirebaseCrashlyticsDelegate {
        // The implementation is referenced as an object rather than constructed, so no context is
        // needed and every injection gets the same instance.
        return FirebaseCrashlyticsDelegateImpl
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class StubHMSTrackingModule {
        @BindsOptionalOf
        @HMSTrackers
        abstract fun bindOptionalHmsTrackers(): List<Tracker>
    }
}

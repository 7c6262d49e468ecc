/*
 * Builds the TrackerManager for Dagger out of seven inputs: an optional tracker list, a Context,
 * four analytics delegates and the analytics shared preferences. The constructor or create()
 * stores one Provider per input. get() resolves all seven and forwards them through
 * provideTrackerManager to TrackingModule.INSTANCE, which does the actual assembly. The factory
 * keeps no instance of its own, so whether callers share one TrackerManager depends on how this
 * factory is wrapped where it is used.
 */
package at.rallevex.android.kontomanager.common.analytics.di;

import android.content.Context;

import at.rallevex.android.kontomanager.common.analytics.TrackerManager;
import at.rallevex.android.kontomanager.common.analytics.sharedpreferences.AnalyticsSharedPreferences;
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseAnalyticsDelegate;
import at.rallevex.android.kontomanager.common.analytics.trackers.FirebaseCrashlyticsDelegate;
import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate;
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate;
import at.rallevex.android.kontomanager.common.analytics.trackers.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Optional;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackerManagerFactory implements Factory<TrackerManager> {
  /**
   * An empty Optional is forwarded as it is; this factory does not turn it into an empty list.
   */
  private final Provider<Optional<List<Tracker>>> hmsTrackersProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OneSignalDelegate> oneSignalAnalyticsDelegateProvider;

  private final Provider<GoogleAnalyticsDelegate> googleAnalyticsDelegateProvider;

  private final Provider<FirebaseAnalyticsDelegate> firebaseAnalyticsDelegateProvider;

  private final Provider<FirebaseCrashlyticsDelegate> firebaseCrashticsDelegateProvider;

  private final Provider<AnalyticsSharedPreferences> analyticsSharedPreferencesProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is created
   * until get() runs.
   */
  public TrackingModule_ProvideTrackerManagerFactory(
      Provider<Optional<List<Tracker>>> hmsTrackersProvider, Provider<Context> contextProvider,
      Provider<OneSignalDelegate> oneSignalAnalyticsDelegateProvider,
      Provider<GoogleAnalyticsDelegate> googleAnalyticsDelegateProvider,
      Provider<FirebaseAnalyticsDelegate> firebaseAnalyticsDelegateProvider,
      Provider<FirebaseCrashlyticsDelegate> firebaseCrashticsDelegateProvider,
      Provider<AnalyticsSharedPreferences> analyticsSharedPreferencesProvider) {
    this.hmsTrackersProvider = hmsTrackersProvider;
    this.contextProvider = contextProvider;
    this.oneSignalAnalyticsDelegateProvider = oneSignalAnalyticsDelegateProvider;
    this.googleAnalyticsDelegateProvider = googleAnalyticsDelegateProvider;
    this.firebaseAnalyticsDelegateProvider = firebaseAnalyticsDelegateProvider;
    this.firebaseCrashticsDelegateProvider = firebaseCrashticsDelegateProvider;
    this.analyticsSharedPreferencesProvider = analyticsSharedPreferencesProvider;
  }

  @Override
  public TrackerManager get() {
    // Java evaluates arguments left to right, so the tracker list is resolved first and the shared
    // preferences last. Every call resolves all seven again, which gives new delegates unless
    // their own providers cache them.
    return provideTrackerManager(hmsTrackersProvider.get(), contextProvider.get(), oneSignalAnalyticsDelegateProvider.get(), googleAnalyticsDelegateProvider.get(), firebaseAnalyticsDelegateProvider.get(), firebaseCrashticsDelegateProvider.get(), analyticsSharedPreferencesProvider.get());
  }

  /**
   * Does the same as the constructor and stores the seven providers without resolving any of them.
   */
  public static TrackingModule_ProvideTrackerManagerFactory create(
      Provider<Optional<List<Tracker>>> hmsTrackersProvider, Provider<Context> contextProvider,
      Provider<OneSignalDelegate> oneSignalAnalyticsDelegateProvider,
      Provider<GoogleAnalyticsDelegate> googleAnalyticsDelegateProvider,
      Provider<FirebaseAnalyticsDelegate> firebaseAnalyticsDelegateProvider,
      Provider<FirebaseCrashlyticsDelegate> firebaseCrashticsDelegateProvider,
      Provider<AnalyticsSharedPreferences> analyticsSharedPreferencesProvider) {
    return new TrackingModule_ProvideTrackerManagerFactory(hmsTrackersProvider, contextProvider, oneSignalAnalyticsDelegateProvider, googleAnalyticsDelegateProvider, firebaseAnalyticsDelegateProvider, firebaseCrashticsDelegateProvider, analyticsSharedPreferencesProvider);
  }

  /**
   * This static entry point skips the providers. The module's result is checked, and a null
   * TrackerManager becomes a NullPointerException instead of reaching callers.
   */
  public static TrackerManager provideTrackerManager(
      Optional<List<Tracker>> hmsTrackers, Context context,
      OneSignalDelegate oneSignalAnalyticsDelegate,
      GoogleAnalyticsDelegate googleAnalyticsDelegate,
      FirebaseAnalyticsDelegate firebaseAnalyticsDelegate,
      FirebaseCrashlyticsDelegate firebaseCrashticsDelegate,
      AnalyticsSharedPreferences analyticsSharedPreferences) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideTrackerManager(hmsTrackers, context, oneSignalAnalyticsDelegate, googleAnalyticsDelegate, firebaseAnalyticsDelegate, firebaseCrashticsDelegate, analyticsSharedPreferences));
  }
}

/*
 * Supplies a OneSignal.OSNotificationOpenedHandler to Dagger by resolving a Context and a
 * TrackerManager and passing both to AppModule.INSTANCE. Every get() call resolves the two
 * providers anew, so the handler receives whatever TrackerManager that provider yields at that
 * moment.
 */
package at.rallevex.android.kontomanager.di;

import android.content.Context;

import at.rallevex.android.kontomanager.common.analytics.TrackerManager;

import com.onesignal.OneSignal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOneSignalOSNotificationOpenedHandlerFactory implements Factory<OneSignal.OSNotificationOpenedHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  public AppModule_ProvideOneSignalOSNotificationOpenedHandlerFactory(
      Provider<Context> contextProvider, Provider<TrackerManager> trackerManagerProvider) {
    this.contextProvider = contextProvider;
    this.trackerManagerProvider = trackerManagerProvider;
  }

  @Override
  public OneSignal.OSNotificationOpenedHandler get() {
    // The Context is resolved before the TrackerManager because Java evaluates arguments left to
    // right.
    return provideOneSignalOSNotificationOpenedHandler(contextProvider.get(), trackerManagerProvider.get());
  }

  public static AppModule_ProvideOneSignalOSNotificationOpenedHandlerFactory create(
      Provider<Context> contextProvider, Provider<TrackerManager> trackerManagerProvider) {
    return new AppModule_ProvideOneSignalOSNotificationOpenedHandlerFactory(contextProvider, trackerManagerProvider);
  }

  /**
   * A null handler from the module is rejected with a NullPointerException, so a null handler
   * never reaches the caller.
   */
  public static OneSignal.OSNotificationOpenedHandler provideOneSignalOSNotificationOpenedHandler(
      Context context, TrackerManager trackerManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOneSignalOSNotificationOpenedHandler(context, trackerManager));
  }
}

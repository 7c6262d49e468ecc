/*
 * Builds a KontomanagerNotificationOpenedHandlerImpl for Dagger from a Context and a
 * TrackerManager by calling its constructor directly. get() resolves both providers and passes
 * them to newInstance. create() and the public constructor only store the providers, so nothing is
 * resolved until get() is called.
 */
package at.rallevex.android.kontomanager.notification;

import android.content.Context;

import at.rallevex.android.kontomanager.common.analytics.TrackerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KontomanagerNotificationOpenedHandlerImpl_Factory implements Factory<KontomanagerNotificationOpenedHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  public KontomanagerNotificationOpenedHandlerImpl_Factory(Provider<Context> contextProvider,
      Provider<TrackerManager> trackerManagerProvider) {
    this.contextProvider = contextProvider;
    this.trackerManagerProvider = trackerManagerProvider;
  }

  @Override
  public KontomanagerNotificationOpenedHandlerImpl get() {
    return newInstance(contextProvider.get(), trackerManagerProvider.get());
  }

  public static KontomanagerNotificationOpenedHandlerImpl_Factory create(
      Provider<Context> contextProvider, Provider<TrackerManager> trackerManagerProvider) {
    return new KontomanagerNotificationOpenedHandlerImpl_Factory(contextProvider, trackerManagerProvider);
  }

  /**
   * There is no null check here because a constructor cannot return null, unlike the module-backed
   * provide methods.
   */
  public static KontomanagerNotificationOpenedHandlerImpl newInstance(Context context,
      TrackerManager trackerManager) {
    return new KontomanagerNotificationOpenedHandlerImpl(context, trackerManager);
  }
}

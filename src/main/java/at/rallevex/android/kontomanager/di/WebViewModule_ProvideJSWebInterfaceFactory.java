/*
 * Supplies the JSWebInterface for Dagger from a TrackerManager and an Activity, leaving
 * construction to WebViewModule.INSTANCE. get() resolves both providers on each call, and the
 * static provideJSWebInterface null-checks the module's result.
 */
package at.rallevex.android.kontomanager.di;

import android.app.Activity;

import at.rallevex.android.kontomanager.common.analytics.TrackerManager;
import at.rallevex.android.kontomanager.webinterface.JSWebInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_ProvideJSWebInterfaceFactory implements Factory<JSWebInterface> {
  private final Provider<TrackerManager> trackerManagerProvider;

  /**
   * Each get() call asks this provider again, so the interface is built with whichever Activity
   * the provider returns at that call.
   */
  private final Provider<Activity> activityProvider;

  public WebViewModule_ProvideJSWebInterfaceFactory(Provider<TrackerManager> trackerManagerProvider,
      Provider<Activity> activityProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public JSWebInterface get() {
    return provideJSWebInterface(trackerManagerProvider.get(), activityProvider.get());
  }

  public static WebViewModule_ProvideJSWebInterfaceFactory create(
      Provider<TrackerManager> trackerManagerProvider, Provider<Activity> activityProvider) {
    return new WebViewModule_ProvideJSWebInterfaceFactory(trackerManagerProvider, activityProvider);
  }

  /**
   * A null result from the module raises a NullPointerException here rather than later.
   */
  public static JSWebInterface provideJSWebInterface(TrackerManager trackerManager,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(WebViewModule.INSTANCE.provideJSWebInterface(trackerManager, activity));
  }
}

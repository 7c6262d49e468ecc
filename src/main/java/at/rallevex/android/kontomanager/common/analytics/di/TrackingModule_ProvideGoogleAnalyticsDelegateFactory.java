/*
 * Supplies a GoogleAnalyticsDelegate to Dagger. It asks the held Context provider for a Context
 * and hands that Context to TrackingModule.INSTANCE. Each get() call repeats the lookup, and the
 * result is null-checked before it is returned.
 */
package at.rallevex.android.kontomanager.common.analytics.di;

import android.content.Context;

import at.rallevex.android.kontomanager.common.analytics.trackers.GoogleAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideGoogleAnalyticsDelegateFactory implements Factory<GoogleAnalyticsDelegate> {
  private final Provider<Context> contextProvider;

  public TrackingModule_ProvideGoogleAnalyticsDelegateFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalyticsDelegate get() {
    return provideGoogleAnalyticsDelegate(contextProvider.get());
  }

  public static TrackingModule_ProvideGoogleAnalyticsDelegateFactory create(
      Provider<Context> contextProvider) {
    return new TrackingModule_ProvideGoogleAnalyticsDelegateFactory(contextProvider);
  }

  /**
   * This method can be called without a factory instance. It throws NullPointerException if the
   * module method returns null, so a null delegate never reaches the caller.
   */
  public static GoogleAnalyticsDelegate provideGoogleAnalyticsDelegate(Context context) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideGoogleAnalyticsDelegate(context));
  }
}

/*
 * Supplies a OneSignalDelegate to Dagger. It resolves a Context from the held provider on every
 * get() call and passes it to TrackingModule.INSTANCE, which builds the delegate. The module's
 * result is null-checked before it is returned.
 */
package at.rallevex.android.kontomanager.common.analytics.di;

import android.content.Context;

import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideOneSignalAnalyticsDelegateFactory implements Factory<OneSignalDelegate> {
  private final Provider<Context> contextProvider;

  public TrackingModule_ProvideOneSignalAnalyticsDelegateFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneSignalDelegate get() {
    return provideOneSignalAnalyticsDelegate(contextProvider.get());
  }

  public static TrackingModule_ProvideOneSignalAnalyticsDelegateFactory create(
      Provider<Context> contextProvider) {
    return new TrackingModule_ProvideOneSignalAnalyticsDelegateFactory(contextProvider);
  }

  /**
   * This static entry point bypasses the provider. A null result from the module becomes a
   * NullPointerException here instead of being returned.
   */
  public static OneSignalDelegate provideOneSignalAnalyticsDelegate(Context context) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideOneSignalAnalyticsDelegate(context));
  }
}

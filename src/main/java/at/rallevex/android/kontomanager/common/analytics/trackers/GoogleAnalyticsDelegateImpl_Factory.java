/*
 * Creates a GoogleAnalyticsDelegateImpl from a Context for Dagger. get() pulls a Context from the
 * held provider and passes it to newInstance.
 */
package at.rallevex.android.kontomanager.common.analytics.trackers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleAnalyticsDelegateImpl_Factory implements Factory<GoogleAnalyticsDelegateImpl> {
  private final Provider<Context> contextProvider;

  public GoogleAnalyticsDelegateImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalyticsDelegateImpl get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleAnalyticsDelegateImpl_Factory create(Provider<Context> contextProvider) {
    return new GoogleAnalyticsDelegateImpl_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, with no null check on the argument, unlike the module-backed
   * provide methods.
   */
  public static GoogleAnalyticsDelegateImpl newInstance(Context context) {
    return new GoogleAnalyticsDelegateImpl(context);
  }
}

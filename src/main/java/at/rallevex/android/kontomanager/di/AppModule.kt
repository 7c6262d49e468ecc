/*
 * Binds OneSignal's notification-opened callback to KontomanagerNotificationOpenedHandlerImpl,
 * built from the application context and the injected TrackerManager. The binding is unscoped, so
 * each injection gets a fresh handler.
 */
package at.rallevex.android.kontomanager.di

import android.content.Context

import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.notification.KontomanagerNotificationOpenedHandlerImpl

import com.onesignal.OneSignal

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object AppModule {

    @Provides
    fun provideOneSignalOSNotificationOpenedHandler(
        @ApplicationContext context: Context,
        trackerManager: TrackerManager,
    ): OneSignal.OSNotificationOpenedHandler {
        // The handler reports failed activity starts through this TrackerManager.
        return KontomanagerNotificationOpenedHandlerImpl(context, trackerManager)
    }
}

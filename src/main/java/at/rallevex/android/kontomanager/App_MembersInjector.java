/*
 * Fills three fields of the App object from providers: a tracker manager, a OneSignal delegate and
 * a notification-opened handler. injectMembers calls get on each provider once per call and stores
 * each result through a static setter.
 */
package at.rallevex.android.kontomanager;

import at.rallevex.android.kontomanager.common.analytics.TrackerManager;
import at.rallevex.android.kontomanager.common.analytics.trackers.OneSignalDelegate;
import at.rallevex.android.kontomanager.notification.KontomanagerNotificationOpenedHandlerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {

    /**
     * One provider for each injected field, kept so that every injectMembers call asks for values
     * again.
     */
    private final Provider<TrackerManager> trackerManagerProvider;
    private final Provider<OneSignalDelegate> oneSignalDelegateProvider;
    private final Provider<KontomanagerNotificationOpenedHandlerImpl> notificationOpenedHandlerImplProvider;

    public App_MembersInjector(Provider<TrackerManager> trackerManagerProvider, Provider<OneSignalDelegate> oneSignalDelegateProvider, Provider<KontomanagerNotificationOpenedHandlerImpl> notificationOpenedHandlerImplProvider) {
        this.trackerManagerProvider = trackerManagerProvider;
        this.oneSignalDelegateProvider = oneSignalDelegateProvider;
        this.notificationOpenedHandlerImplProvider = notificationOpenedHandlerImplProvider;
    }

    /**
     * Sets the fields in a fixed order (tracker manager, then delegate, then handler), and any
     * exception from a provider stops the remaining assignments.
     */
    @Override
    public void injectMembers(App instance) {
        injectTrackerManager(instance, trackerManagerProvider.get());
        injectOneSignalDelegate(instance, oneSignalDelegateProvider.get());
        injectNotificationOpenedHandlerImpl(instance, notificationOpenedHandlerImplProvider.get());
    }

    /**
     * Factory entry point that simply wraps the three providers.
     */
    public static MembersInjector<App> create(Provider<TrackerManager> trackerManagerProvider, Provider<OneSignalDelegate> oneSignalDelegateProvider, Provider<KontomanagerNotificationOpenedHandlerImpl> notificationOpenedHandlerImplProvider) {
        return new App_MembersInjector(trackerManagerProvider, oneSignalDelegateProvider, notificationOpenedHandlerImplProvider);
    }

    /**
     * The static setters write the fields directly, so those fields on App must be accessible from
     * this package.
     */
    public static void injectTrackerManager(App instance, TrackerManager trackerManager) {
        instance.trackerManager = trackerManager;
    }

    public static void injectOneSignalDelegate(App instance, OneSignalDelegate oneSignalDelegate) {
        instance.oneSignalDelegate = oneSignalDelegate;
    }

    public static void injectNotificationOpenedHandlerImpl(App instance, KontomanagerNotificationOpenedHandlerImpl notificationOpenedHandlerImpl) {
        instance.notificationOpenedHandlerImpl = notificationOpenedHandlerImpl;
    }
}

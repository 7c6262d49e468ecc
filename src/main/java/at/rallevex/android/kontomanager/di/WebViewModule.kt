/*
 * Builds the page bridge for each activity, giving it the injected TrackerManager and the hosting
 * activity.
 */
package at.rallevex.android.kontomanager.di

import android.app.Activity

import at.rallevex.android.kontomanager.common.analytics.TrackerManager
import at.rallevex.android.kontomanager.webinterface.JSWebInterface

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
internal object WebViewModule {

    /**
     * The activity that hosts the WebView answers the page's rating requests.
     */
    @Provides
    fun provideJSWebInterface(trackerManager: TrackerManager, activity: Activity): JSWebInterface {
        // Only activities that implement RequestRatingCallback may inject JSWebInterface; any
        // other activity makes this cast throw ClassCastException.
        return JSWebInterface(trackerManager, activity as JSWebInterface.RequestRatingCallback)
    }
}

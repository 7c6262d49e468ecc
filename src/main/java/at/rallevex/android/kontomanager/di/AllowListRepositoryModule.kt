package at.rallevex.android.kontomanager.di

import android.content.Context

import at.rallevex.android.kontomanager.R

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object AllowListRepositoryModule {

    /**
     * The hosts whose pages count as the app's own and stay in the WebView.
     */
    @Provides
    fun provideAllowList(@ApplicationContext context: Context): List<String> {
        return context.resources.getStringArray(R.array.allow_list).toList()
    }
}

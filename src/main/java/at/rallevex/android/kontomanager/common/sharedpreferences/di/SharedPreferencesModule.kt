/*
 * Provides one app-private SharedPreferences file, created once for the singleton component and
 * given to every class that injects SharedPreferences without a qualifier.
 */
package at.rallevex.android.kontomanager.common.sharedpreferences.di

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object SharedPreferencesModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Changing the file name starts from empty preferences.
        return context.getSharedPreferences("KONTOMANAGER_PREFERENCES", Context.MODE_PRIVATE)
    }
}

package at.rallevex.android.kontomanager.common.dispatchers.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the component tree; no class of the app injects a dispatcher yet.
 */
@Module
@InstallIn(SingletonComponent::class)
object DispatcherModule

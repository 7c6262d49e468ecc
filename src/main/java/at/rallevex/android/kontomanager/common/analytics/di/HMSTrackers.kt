package at.rallevex.android.kontomanager.common.analytics.di

import javax.inject.Qualifier

/**
 * Marks the optional list of trackers that a Huawei Mobile Services build binds.
 */
@Qualifier
annotation class HMSTrackers

/*
 * The six trackers; the page names one by its constant name, with case ignored.
 */
package at.rallevex.android.kontomanager.common.analytics

enum class TrackerId {
    GOOGLE_ANALYTICS,
    FIREBASE_ANALYTICS,
    FIREBASE_CRASHLYTICS,
    ONESIGNAL,
    HUAWEI_ANALYTICS,
    HUAWEI_CRASHLYTICS
}

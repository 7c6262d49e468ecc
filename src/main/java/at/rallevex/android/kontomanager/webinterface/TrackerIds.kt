package at.rallevex.android.kontomanager.webinterface

import at.rallevex.android.kontomanager.common.analytics.TrackerId

/**
 * The page names a tracker by its TrackerId name, in any letter case; null for an unknown name.
 */
internal fun String.toTrackerId(): TrackerId? =
    TrackerId.values().firstOrNull { it.name.equals(this, ignoreCase = true) }

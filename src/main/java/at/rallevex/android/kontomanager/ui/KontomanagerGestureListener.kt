package at.rallevex.android.kontomanager.ui

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Counts double taps in the activity's doubleTapCounter, which the activity clears every 2
 * seconds; enough of them within that window show the build info. No tap is consumed, so the page
 * still gets every one.
 */
class KontomanagerGestureListener(
    private val activity: KontomanagerActivity,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        activity.doubleTapCounter++
        if (activity.doubleTapCounter >= BUILD_INFO_DOUBLE_TAPS) {
            activity.doubleTapCounter = 0
            activity.buildAndShowBuildInfo()
        }
        return false
    }

    companion object {
        const val BUILD_INFO_DOUBLE_TAPS = 3
    }
}

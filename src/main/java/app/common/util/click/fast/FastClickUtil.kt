package app.common.util.click.fast

import android.os.SystemClock

class FastClickUtil {
    companion object {
        private const val MIN_CLICK_INTERVAL = 500L
        private var lastClickTime = 0L

        /**
         * True when the previous accepted click came less than MIN_CLICK_INTERVAL ago; otherwise
         * this click's time is recorded.
         */
        fun isFastClick(): Boolean {
            // elapsedRealtime is used because it keeps counting in deep sleep and does not move
            // when the wall clock is changed.
            val now = SystemClock.elapsedRealtime()
            // A rejected click leaves lastClickTime alone, so the 500 ms window always runs from
            // the last accepted click.
            if (now - lastClickTime < MIN_CLICK_INTERVAL) return true
            lastClickTime = now
            return false
        }
    }
}

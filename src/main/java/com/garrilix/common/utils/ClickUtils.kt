package com.garrilix.common.utils

import android.os.SystemClock

object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = Long.MIN_VALUE / 2

    /** False for a click within 500 ms of the last one allowed (a clock set back, as in a new test, lets it through). */
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until INTERVAL) return false
        lastClickTime = now
        return true
    }

    private var lastAdTime = Long.MIN_VALUE / 2

    /** False within 1 s of the last ad allowed, so one event opens one ad. */
    fun canShowAd(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastAdTime in 0 until 1000L) return false
        lastAdTime = now
        return true
    }
}

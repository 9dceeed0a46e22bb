package com.garrilix.common.utils

import android.os.SystemClock

object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = Long.MIN_VALUE / 2

    /** False for a click within 500 ms of the last one allowed. */
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until INTERVAL) return false
        lastClickTime = now
        return true
    }
}

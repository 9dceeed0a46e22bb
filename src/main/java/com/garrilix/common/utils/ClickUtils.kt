package com.garrilix.common.utils

import android.os.SystemClock

/** Lets an event through unless one went through less than [interval] ms before (a clock set back lets it through). */
class Throttle(private val interval: Long) {
    private var last = Long.MIN_VALUE / 2

    fun pass(interval: Long = this.interval): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last in 0 until interval) return false
        last = now
        return true
    }
}

object ClickUtils {
    private val click = Throttle(500)
    private val ad = Throttle(1000)

    /** False for a click within 500 ms of the last one allowed. */
    fun canClick() = click.pass()

    /** False within 1 s of the last ad allowed, so one event opens one ad. */
    fun canShowAd() = ad.pass()
}

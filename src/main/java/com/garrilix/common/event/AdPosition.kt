package com.garrilix.common.event

/** Where an ad is shown from. */
object AdPosition {
    const val CLICK_DOUBLE = 1
    const val NOT_CLICK_DOUBLE = 2
}

package com.garrilix.common.bean.walk

/** Posted when a screen that gave gold closes. */
class GoldCloseEvent(val title: String, val flag: Boolean, val gold: Int)

class RefreshHomeEvent {
    companion object {
        const val POSITION_NINE_LOTTERY = 4
    }
}

package unnamed

import android.util.Log

/** The app's event tracking: it only logs each event. */
class EventTracker {
    fun onEvent(page: Any?, eventId: String) {
        Log.i("EventTracker", "$page: $eventId")
    }

    companion object {
        private val instance = EventTracker()

        fun getInstance() = instance

        /** The customer-service page was opened. */
        fun onOpen() = instance.onEvent("service", "open")
    }
}

typealias Analytics = EventTracker
typealias TrackHelper = EventTracker
typealias ServiceTracker = EventTracker

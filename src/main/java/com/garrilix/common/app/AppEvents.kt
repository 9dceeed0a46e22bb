package com.garrilix.common.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData of events: an observer gets the values set after it started, not the last one. */
class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        var stale = value != null
        observe(fragment.viewLifecycleOwner) { if (stale) stale = false else observer.onChanged(it) }
    }
}

class AppEvents {
    /** true when a charger is plugged in, false when unplugged. */
    val chargeState = EventLiveData<Boolean>()

    fun register(context: Context) {
        val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED).apply { addAction(Intent.ACTION_POWER_DISCONNECTED) }
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                chargeState.value = intent.action == Intent.ACTION_POWER_CONNECTED
            }
        }, filter)
    }
}

val appEvents = AppEvents()

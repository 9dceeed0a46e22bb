/*
 * On app start, hands the application to AppConstants and to the jetpackmvvm base as their
 * context, then registers it with appEvents.
 */
package com.garrilix.walk.app

import android.app.Application
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.appEvents

class WalkApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppConstants.appContext = this
        me.hgj.jetpackmvvm.base.appContext = this
        appEvents.register(this)
    }
}

// Stand-in for the JetpackMvvm library (not served by any registry): the application context,
// set by the app at start.
package me.hgj.jetpackmvvm.base

import android.app.Application

lateinit var appContext: Application

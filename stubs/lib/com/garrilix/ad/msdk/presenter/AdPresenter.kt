// Stand-in for the ad SDK (an ad service is not rebuilt): the presenters show no ad and report
// each ad as shown, rewarded and closed, on the main thread, so that the reward paths run.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import unnamed.AdCallback

private const val TAG = "AdStandIn"
private val mainHandler = Handler(Looper.getMainLooper())

internal fun reportAd(name: String, callback: AdCallback?) {
    Log.d(TAG, "ad $name: none shown")
    mainHandler.post {
        callback?.onAdShow()
        callback?.onAdReward()
        callback?.onAdClose()
    }
}

/** Hands out a presenter for an Activity, as the SDK's factories do. */
class PresenterFactory(private val make: () -> Any) {
    fun get(activity: Activity): Any = make()
}

/** A banner or feed ad under an anchor view. */
class AdPresenter(private val activity: Activity) {
    private var tip = ""

    fun setTip(type: Int, name: String) {
        tip = "$type:$name"
    }

    fun show(anchor: View, activity: Activity) = reportAd("banner $tip", null)
}

class BestInterFullRewardAdPresenter {
    fun show(activity: Activity, request: unnamed.AdRequestBuilder, callback: AdCallback) = reportAd("reward ${request.type}", callback)

    companion object {
        fun getInstance(activity: Activity) = BestInterFullRewardAdPresenter()
    }
}

class FullScreenPresenter {
    fun loadAd(position: Int, callback: AdCallback, activity: Activity) = reportAd("full screen $position", callback)

    companion object {
        val factory = PresenterFactory { FullScreenPresenter() }
    }
}

class InterFullSinglePresenter {
    fun show(adId: Int, activity: Activity) = reportAd("interstitial $adId", null)

    fun loadAd(position: Int, callback: AdCallback, activity: Activity) = reportAd("interstitial $position", callback)

    companion object {
        val factory = PresenterFactory { InterFullSinglePresenter() }
        fun getInstance(activity: Activity) = InterFullSinglePresenter()
    }
}

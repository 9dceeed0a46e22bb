/*
 * Picks, from the remote ad config, which kind of ad to show around the gold-doubling button of a
 * lottery dialog, and decides when to request the doubled gold. clickDoubleBtn chooses a
 * reward-video, full-screen or interstitial ad from cddn_ad_jbjljgtcfb and ties the gold request
 * to that ad, while showNotClickDoubleBtnAd shows an ad chosen by cddn_ad_jbjljgtc on every third
 * call and never asks for gold. All gold goes through requestGold, which reports to the caller's
 * GoldListener. The only shared state is clickCount, which lives as long as this object and is
 * counted across all dialogs.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.text.TextUtils
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ToastUtils
import unnamed.AdCallback
import unnamed.ApiCallback
import unnamed.AppConfigHolder
import unnamed.GoldListener
import unnamed.GoldRequest
import unnamed.LogUtils
import unnamed.UserManager

object GoldDialogHelper {

    /**
     * Starts at 1 and is read before it is incremented, so the first two calls see 1 and 2 and
     * return, the third sees 3 and shows an ad, and the next ad comes on the sixth call.
     */
    private var clickCount = 1

    /**
     * True only for a non-empty mDid and a config value of 1, 2 or 3, which are the values for
     * which clickDoubleBtn shows an ad instead of requesting gold straight away.
     */
    fun isDoubleAdEnabled(mDid: String): Boolean {
        if (TextUtils.isEmpty(mDid)) return false
        val config = AppConfigHolder.config.ad_cddn_list ?: return false
        return config.cddn_ad_jbjljgtcfb in 1..3
    }

    fun showNotClickDoubleBtnAd(dialog: BaseNineLotteryDialogFragment) {
        // only every third call goes on to show an ad
        if (clickCount++ % 3 != 0) {
            return
        }

        // The counter has already advanced by this point, so a call that finds no config still
        // counts toward the next third call.
        val config = AppConfigHolder.config.ad_cddn_list ?: return
        val position = AdPosition.NOT_CLICK_DOUBLE

        when (config.cddn_ad_jbjljgtc) {
            1 -> {
                LogUtils.d("GoldDialog", "showNotClickDoubleBtnAd: rewardVideo")
                // The empty did, needGold false and null listener mean this ad never leads to a
                // gold request.
                showRewardVideoAd(dialog, "", position, false, null)
            }

            2 -> {
                LogUtils.d("GoldDialog", "showNotClickDoubleBtnAd: fullVideo")
                showFullScreenAd(dialog, "", position, false, null)
            }

            3 -> {
                LogUtils.d("GoldDialog", "showNotClickDoubleBtnAd: interVideo")
                showInterFullAd(dialog, "", position, false, null)
            }
        }
        LogUtils.d("GoldDialog", "showNotClickDoubleBtnAd")
    }

    fun clickDoubleBtn(
        dialog: BaseNineLotteryDialogFragment,
        mDid: String,
        goldListener: GoldListener
    ) {
        // With no ad config, the gold is requested at once without showing any ad.
        val config = AppConfigHolder.config.ad_cddn_list
        if (config == null) {
            requestGold(mDid, goldListener)
            return
        }
        val position = AdPosition.CLICK_DOUBLE
        when (config.cddn_ad_jbjljgtcfb) {
            1 -> {
                LogUtils.d("GoldDialog", "clickDoubleBtn: rewardVideo")
                showRewardVideoAd(dialog, mDid, position, true, goldListener)
            }

            2 -> {
                LogUtils.d("GoldDialog", "clickDoubleBtn: fullVideo")
                showFullScreenAd(dialog, mDid, position, true, goldListener)
            }

            3 -> {
                LogUtils.d("GoldDialog", "clickDoubleBtn: interFull")
                showInterFullAd(dialog, mDid, position, true, goldListener)
            }

            // Values outside 0..3 match no branch, so neither an ad nor a gold request happens.
            0 -> requestGold(mDid, goldListener)
        }
    }

    private fun showRewardVideoAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        needGold: Boolean,
        goldListener: GoldListener?
    ) {
        // No gold request is made here; the did is handed to fragment.loadRewardVideo inside the
        // param, and it is empty unless needGold is set.
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 2000
        rewardVideoParam.taskId = ""
        rewardVideoParam.position = position
        rewardVideoParam.did = if (needGold) mDid else ""
        fragment.loadRewardVideo(rewardVideoParam)
    }

    private fun showFullScreenAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        needGold: Boolean,
        goldListener: GoldListener?
    ) {
        // The presenter comes from a factory keyed by the fragment's activity and is cast to the
        // concrete type.
        val presenter: FullScreenPresenter =
            FullScreenPresenter.factory.get(fragment.mActivity) as FullScreenPresenter
        presenter.loadAd(position, object : AdCallback {
            // Close and reward both end the ad; the gold is requested at the first of them only.
            private var goldRequested = false

            override fun onAdShow() {

            }

            override fun onAdClose() {
                if (needGold && !goldRequested) {
                    goldRequested = true
                    requestGold(mDid, goldListener)
                }
            }

            override fun onAdReward() {
                if (needGold && !goldRequested) {
                    goldRequested = true
                    requestGold(mDid, goldListener)
                }
            }
        },fragment.mActivity)
    }

    private fun showInterFullAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        needGold: Boolean,
        goldListener: GoldListener?
    ) {
        val presenter: InterFullSinglePresenter =
            InterFullSinglePresenter.factory.get(fragment.mActivity) as InterFullSinglePresenter
        presenter.loadAd(position, object : AdCallback {
            // As in showFullScreenAd: one gold request for the ad, at its reward or close.
            private var goldRequested = false

            override fun onAdShow() {
            }

            override fun onAdClose() {
                if (needGold && !goldRequested) {
                    goldRequested = true
                    requestGold(mDid, goldListener)
                }
            }

            override fun onAdReward() {
                if (needGold && !goldRequested) {
                    goldRequested = true
                    requestGold(mDid, goldListener)
                }
            }
        },fragment.mActivity)
    }

    /**
     * The request carries the current user id and mDid. A null GoldBean ends the call silently,
     * without reaching the listener.
     */
    private fun requestGold(mDid: String, goldListener: GoldListener?) {
        GoldRequest(object : ApiCallback<GoldBean?> {
            override fun onSuccess(data: GoldBean?, code: Int) {
                if (data == null) return
                // Only code 200 counts as success and is reported with the tag "double". Any other
                // code shows data.msg as a toast and also passes it to onError.
                if (code == 200) {
                    goldListener?.onSuccess(data, "double")
                } else {
                    ToastUtils.show(data.msg)
                    goldListener?.onError(data.msg)
                }
            }

            override fun onError(errMsg: String, errCode: Int) {
                // The server's errMsg and errCode are dropped and replaced with one fixed message.
                goldListener?.onError("网络错误、请稍后重试")
            }
        }).request(UserManager.getInstance().getUserId(), mDid, "")
    }
}

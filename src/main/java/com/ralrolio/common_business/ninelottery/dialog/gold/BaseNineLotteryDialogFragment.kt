/*
 * A dialog fragment base that keeps its host activity and shows a rewarded ad built from a
 * RewardVideoParam. When the ad reports its reward, the same param goes to onVideoReward for a
 * subclass to act on.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RewardVideoParam
import unnamed.AdCallback
import unnamed.AdRequestBuilder

/** A lottery popup that can show a rewarded video. */
open class BaseNineLotteryDialogFragment : DialogFragment() {
    /**
     * Set in onAttach; since it is lateinit, loadRewardVideo throws if called before the fragment
     * is attached.
     */
    lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast fails if the host context is not an Activity.
        mActivity = context as Activity
    }

    open fun loadRewardVideo(param: RewardVideoParam) {
        val request = AdRequestBuilder(mActivity, param.type).setTaskInfo(param.position, param.taskId, param.did)
        BestInterFullRewardAdPresenter.getInstance(mActivity).show(mActivity, request, object : AdCallback {
            // Only the reward step is overridden; show and close keep the interface's empty
            // defaults.
            override fun onAdReward() = onVideoReward(param)
        })
    }

    /** The video of [param] was watched to its reward. */
    protected open fun onVideoReward(param: RewardVideoParam) {}
}

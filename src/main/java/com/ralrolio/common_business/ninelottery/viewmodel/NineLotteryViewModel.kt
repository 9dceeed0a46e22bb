package com.ralrolio.common_business.ninelottery.viewmodel

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.DialogManager
import com.garrilix.common.bean.DailyTaskBean
import com.garrilix.common.bean.LotteryResultBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient
import com.garrilix.walk.dialog.QueueDialogFragment
import com.ralrolio.common_business.R
import com.ralrolio.common_business.ninelottery.dialog.bindResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AdCallback
import unnamed.AdRequestBuilder

class NineLotteryViewModel : BaseViewModel() {
    val lotteryData = MutableLiveData<NineLotteryBean>()
    /** True once a draw's result is in [resultLiveData]. */
    val goldLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<LotteryResultBean?>()
    /** The lottery data again after a draw changed its chances. */
    val redPacketLiveData = MutableLiveData<NineLotteryBean>()
    val adapterRefreshLiveData = MutableLiveData<Int>()
    val autoLotteryLiveData = MutableLiveData<Boolean?>()
    val withdrawInfoLiveData = MutableLiveData<WithdrawInfoBean>()
    val dailyTaskLiveData = MutableLiveData<DailyTaskBean?>()

    var isLotteryRunning = false
    var withdrawInfo: WithdrawInfoData? = null
    var withdrawInfoBean: WithdrawInfoBean? = null
    private var canWithdraw = false
    private val handler = Handler(Looper.getMainLooper())

    fun loadData(type: String, source: String) {
        ApiClient.get<NineLotteryBean>("nine_lottery/data?type=$type&source=$source", NineLotteryBean::class.java) {
            it?.let { lotteryData.value = it }
        }
    }

    /** Draws with one of the chances left. */
    fun consumeChance() = draw(true)

    /** Draws without spending a chance (after an ad, or when no ad is asked). */
    fun drawLottery() = draw(false)

    private fun draw(chance: Boolean) {
        isLotteryRunning = true
        ApiClient.post<LotteryResultBean>("nine_lottery/draw", mapOf("chance" to chance), LotteryResultBean::class.java) {
            if (it == null) isLotteryRunning = false else runHighlight(0, 2 * RING.size + RING.indexOf(it.index), it)
        }
    }

    /** Moves the highlight one cell round the ring per step; on the last step it stands on the prize drawn. */
    private fun runHighlight(step: Int, last: Int, result: LotteryResultBean) {
        val lottery = lotteryData.value ?: return
        lottery.list?.forEachIndexed { i, item -> item.isSelect = i == RING[step % RING.size] }
        adapterRefreshLiveData.value = step
        if (step < last) {
            handler.postDelayed({ runHighlight(step + 1, last, result) }, 80L)
            return
        }
        isLotteryRunning = false
        lottery.cxjdj_num = result.cxjdj_num
        redPacketLiveData.value = lottery
        resultLiveData.value = result
        goldLiveData.value = true
    }

    /** Shows a rewarded ad of [type]; the draw ad ([AD_DRAW]) then draws, any other resumes auto draw. */
    fun showAd(activity: Activity, adId: Int, type: Int, cb: () -> Unit) {
        val request = AdRequestBuilder(activity, type).setTaskInfo(adId, "", "")
        BestInterFullRewardAdPresenter.getInstance(activity).show(activity, request, object : AdCallback {
            override fun onAdReward() {
                if (adId == AD_DRAW) drawLottery()
            }

            override fun onAdClose() {
                if (adId != AD_DRAW) autoLotteryLiveData.value = true
                cb()
            }
        })
    }

    /** Shows the lottery data's notice as a queued popup; its dismissal resumes auto draw. */
    fun showPopupIfNeeded(activity: Activity): Boolean {
        val notice = lotteryData.value?.notice ?: return false
        DialogManager.getInstance().addDialog(object : QueueDialogFragment.DialogContent {
            override val layout = R.layout.dialog_nine_lottery_result

            override fun bind(dialog: Dialog, view: View) {
                bindResult(view, "公告", notice, "知道了") { dialog.dismiss() }
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        autoLotteryLiveData.value = true
                    }
                })
            }
        })
        DialogManager.getInstance().showDialog(activity)
        return true
    }

    /** Marks the result handled and clears it. */
    fun clearResult() {
        resultLiveData.value = null
        goldLiveData.value = false
    }

    /** Stops a running highlight. */
    fun resetState() {
        handler.removeCallbacksAndMessages(null)
        isLotteryRunning = false
    }

    fun setWithdrawData(data: WithdrawInfoData?) {
        withdrawInfo = data
    }

    fun setCanWithdraw(can: Boolean) {
        canWithdraw = can
    }

    fun submitWithdraw(activity: Activity, bean: WithdrawInfoBean, wxOrAlipay: Int) {
        if (!canWithdraw) {
            ToastHelper.show("满0.3元才可提现")
            return
        }
        ApiClient.post<Any>("nine_lottery/withdraw", bean, Any::class.java) {
            if (it == null) return@post ToastHelper.show("提现失败，请稍后重试")
            withdrawInfoBean = bean
            withdrawInfoLiveData.value = bean
            ApiClient.get<DailyTaskBean>("nine_lottery/daily_task", DailyTaskBean::class.java) { task -> dailyTaskLiveData.value = task }
        }
    }

    companion object {
        const val AD_DRAW = 20081
        /** The prizes' list indexes clockwise round the grid (grid cells 0, 1, 2, 5, 8, 7, 6, 3). */
        private val RING = intArrayOf(0, 1, 2, 4, 7, 6, 5, 3)
    }
}

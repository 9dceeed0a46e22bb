/*
 * Runs a lottery screen: it asks the view model for the board, then draws the grid, the chance
 * counter and the marquee from the observed board data, and turns start-button, position-4 and
 * auto-switch taps into draws. Each draw result arrives through goldLiveData and is routed by its
 * type to a gold dialog, a withdrawal dialog, or a gift animation followed by an ad, and then the
 * result is cleared. An auto-lottery flag kept in SpUtil, on by default, lets refreshAutoLottery
 * start the next draw while chances remain. It runs after the board loads, after dialogs close and
 * when the view model asks. When the host activity finishes, the fragment may post the collected
 * gold total, resets the view model and may raise an ad signal based on remote config.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.aspect.ClickAspect
import com.garrilix.common.app.DialogManager
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.aspectj.lang.JoinPoint
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.AppLiveDataBus
import unnamed.JsonUtil
import unnamed.LotteryGridAdapter
import unnamed.SpUtil
import unnamed.StatusBarUtils
import unnamed.ViewUtil
import unnamed.clickNoRepeat

/**
 * The generic parameters set the types of the base fragment's mViewModel and mDatabind, which
 * every method here uses.
 */
class NineLotteryFragment :
    WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    private val TAG = "NineLotteryFragment"
    private val mainHandler = Handler(Looper.getMainLooper())
    private var lotteryAdapter: LotteryGridAdapter? = null
    /**
     * This pay type is written into the withdrawal request when the random withdrawal dialog
     * returns 1. Nothing in this class changes it from 2.
     */
    private var payType: Int = 2

    companion object {
        private const val KEY_AUTO_LOTTERY = "KEY_AUTO_LOTTERY"
        /**
         * This flag lives in the companion, so once the once-only return ad has been signalled, it
         * stays signalled for every later instance of this fragment in the same process.
         */
        private var hasShownCddnAd = false

        /** The start button's and the auto switch's clicks under the click aspect's advice. */
        fun handleClick(self: NineLotteryFragment, view: View, jp: JoinPoint) = ClickAspect.aroundBody(
            if (view == self.mDatabind.startIv) NineLotteryFragment1ActionInvoker(self, view, jp)
            else NineLotteryFragment2ActionInvoker(self, view, jp)
        )

        /** The clicks' bodies. */
        fun handleAction(self: NineLotteryFragment, view: View, jp: JoinPoint) = with(self) {
            if (view == mDatabind.startIv) {
                // A button tap needs loaded board data and no draw in progress. It passes isClick
                // false, so when no free chances remain it can still lead to an ad or a direct
                // draw.
                if(ClickUtils.canClick() && !mViewModel.isLotteryRunning && mViewModel.lotteryData.value!=null){
                    startLottery(false)
                }
            } else {
                // The stored flag is flipped first, and initAutoLotteryState then reads it back
                // into isAutoLottery and swaps the icon, so the check below sees the new value.
                SpUtil.putBoolean(KEY_AUTO_LOTTERY, !isAutoLottery)
                initAutoLotteryState()

                Log.e("666666","isAutoLottery:${isAutoLottery}")
                Log.e("666666","isLotteryRunning:${mViewModel.isLotteryRunning}")

                // Switching off needs no call here, because every later refreshAutoLottery
                // re-reads the flag and stops starting draws.
                if(isAutoLottery && !mViewModel.isLotteryRunning){
                    //中途开启
                    refreshAutoLottery()
                }
            }
        }
    }

    /**
     * Each gold dialog's dismiss callback sets this, and the finish observer reads it to decide
     * whether to post goldTotal.
     */
    private var isGetGold = false

    /**
     * Holds the ad variant for the gift ad: 1 for result type 4 and 3 for result type 3.
     */
    var videoType = 0
        private set
    /**
     * A running sum of every amount passed to showGoldDialog, counted even when the dialog itself
     * was not shown. Strings that can't be parsed add 0.
     */
    private var goldTotal = 0
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        activity?.let {
            StatusBarUtils.setTransparent(it)
            StatusBarUtils.setLightStatusBar(it)
            ViewUtil.setHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(it))
        }

        // Requests the board, and the lotteryData observer renders the response.
        mViewModel.loadData("0","1")
        showWithdrawTip()
        initAutoLotteryState()
        mDatabind.lotteryGrid.setOnItemClickListener { _, _, position, _ ->
            Log.e("devlog","点击position:${position}")
            // Only position 4 acts. Because it passes isClick true, it consumes a free chance when
            // one is left and otherwise does nothing.
            if(ClickUtils.canClick() && !mViewModel.isLotteryRunning){
                if(position ==4){
                    //start lottery
                    startLottery(true)
                }
            }
        }

        // Both clicks are wrapped by ClickAspect.aroundClick with a join point. handleAction in
        // the companion holds their bodies and tells the two views apart by comparing each with
        // startIv.
        mDatabind.startIv.clickNoRepeat {
            ClickAspect.aroundClick(NineLotteryFragment1ClickInvoker(this, it, ClickAspect.joinPoint(this, it)))
        }

        mDatabind.autoLayout.setOnClickListener{
            ClickAspect.aroundClick(NineLotteryFragment2ClickInvoker(this, it, ClickAspect.joinPoint(this, it)))
        }

        // Resets view-model state before finishing. The finish observer in createObserver and
        // onDestroy also call resetState.
        mDatabind.closeView.setOnClickListener{
            mViewModel.resetState()
            activity?.finish()
        }

        (activity as BaseReplaceFragmentActivity).finishLiveData.observe(this@NineLotteryFragment){
            // Activity finish is observed both here and in createObserver, and both observers run
            // on each emission.
            DialogManager.getInstance().showDialog(activity)
        }
    }

    /**
     * When free chances remain (cxjdj_num > 0), every caller just consumes one and returns.
     * Without chances, only non-click calls go on: an ad when lingqu_ad_type > 0, or else a plain
     * draw. Click calls stop at that point. For example, with cxjdj_num 0 and lingqu_ad_type 2,
     * the start button shows an ad, while a position-4 tap or an auto call does nothing.
     */
    private fun startLottery(isClick:Boolean){
        val lottery = mViewModel.lotteryData.value
        val adType = lottery?.lingqu_ad_type
        val consumeNum = lottery?.cxjdj_num
        if (consumeNum!! > 0) {
            mViewModel.consumeChance()
            return
        }
        if(!isClick){//广告抽奖
            if (adType!! > 0) {
                mViewModel.showAd(requireActivity(), 20081, adType) {
                }
            } else {
                mViewModel.drawLottery()
            }
        }
    }

    /**
     * A new adapter is built on every board update, while adapterRefreshLiveData redraws the
     * current adapter in place.
     */
    private fun setLotteryList(list:List<LotteryData>){
        lotteryAdapter = LotteryGridAdapter(context, list)
        mDatabind.lotteryGrid.adapter = lotteryAdapter
    }
    override fun createObserver() {
        super.createObserver()
        mViewModel.lotteryData.observe(this@NineLotteryFragment) { lottery ->
            updateTopInfo(lottery)
            setLotteryList(lottery.list!!)
            // 设置跑马灯
            val marqueeList = mutableListOf<String>()
            // Each marquee entry is the text of one lunbo item. With no items, the marquee row is
            // hidden and setData is not called.
            lottery.lunbo!!.forEach { lunboData ->
                marqueeList.add(lunboData.text!!)
            }
            mDatabind.marqueeLayout.visibility =
                if (marqueeList.isEmpty()) View.GONE else View.VISIBLE
            if (marqueeList.isNotEmpty()) {
                mDatabind.marqueeView.setData(marqueeList)
            }
            // Auto drawing starts here only when showPopupIfNeeded reports false. Otherwise the
            // next auto draw waits for a later refreshAutoLottery call.
            if(!mViewModel.showPopupIfNeeded(requireActivity())){
              refreshAutoLottery()
            }
        }

        // Only true emissions are handled. The start button is shown again, and the result is
        // dispatched by type; any other type is simply cleared.
        mViewModel.goldLiveData.observe(this@NineLotteryFragment) {
            if (it) {
                mDatabind.startIv.visibility = View.VISIBLE
                val result = mViewModel.resultLiveData.value
                when (result?.type) {
                    // A missing gold amount is passed as the string "null", which showGoldDialog
                    // adds to the total as 0.
                    1 -> showGoldDialog(mViewModel.resultLiveData.value?.gold?.toString() ?: "null", "")
                    2 -> {
                        val withdrawInfoData =
                            mViewModel.resultLiveData.value?.tixian_gui_ze
                        showWithdrawMoneyDialog(withdrawInfoData?.money?.toString() ?: "null")
                    }
                    // Types 3 and 4 both play the gift animation. The type only picks videoType,
                    // which is used when the animation ends.
                    3,4-> {
                        Log.e("devlog", "幸运礼包-后台返回-type:${result?.type}")
                            videoType = if(result?.type ==4) 1 else 3
                            Log.e("devlog", "幸运礼包--videoType:$videoType")
                            playGiftAnimation()
                    }
                }
                mViewModel.clearResult()
            }
        }

        mViewModel.redPacketLiveData.observe(this@NineLotteryFragment) { lottery ->
            updateTopInfo(lottery)
        }

        mViewModel.adapterRefreshLiveData.observe(this@NineLotteryFragment) {
            lotteryAdapter?.notifyDataSetChanged()
        }
        mViewModel.autoLotteryLiveData.observe(this@NineLotteryFragment){
            if(it == true){
                refreshAutoLottery()
            }
        }
        // The money comes from withdrawInfo and the pay type from withdrawInfoBean, not from the
        // emitted value.
        mViewModel.withdrawInfoLiveData.observe(this@NineLotteryFragment) {
            showWithdrawSuccessDialog(
                mViewModel.withdrawInfo?.money.toString(),
                mViewModel.withdrawInfoBean?.pay_type!!
            )
        }
        mViewModel.dailyTaskLiveData.observe(this@NineLotteryFragment) { result ->
            if (mActivity.isDestroyed || result == null) return@observe
            val task = result.xjdrwtx
            // The toast fires when finish_num equals need_num, is above zero and the reward is not
            // yet claimed. For example, 3 of 3 with is_tx false qualifies, but 0 of 0 does not.
            if (task != null && task.finish_num > 0 && task.finish_num == task.need_num && !task.is_tx) {
                mDatabind.root.postDelayed({
                    showTaskCompleteToast()
                }, 500)
            }
        }

        (activity as BaseReplaceFragmentActivity).finishLiveData.observe(this@NineLotteryFragment){
            Log.e("666666", "抽现金大奖-finish-isGetGold:$isGetGold")
            // goldTotal is posted only when the last dismissed gold dialog reported the gold as
            // received.
            if (isGetGold) {
                EventBus.getDefault()
                    .post(
                        GoldCloseEvent(
                            "抽现金大奖金币弹窗",
                            true,
                            goldTotal
                        )
                    )
            }
            mViewModel.resetState()
            val adConfig = AppConfigHolder.config.ad_cddn_list
            val adType = adConfig?.cddn_ad_ccxjdjymfhcdy ?: 0
            // 1：只触发一次；2：每次返回都触发
            when {
                adType == 1 && !hasShownCddnAd -> {
                    hasShownCddnAd = true
                    AppLiveDataBus.showAdLiveData
                        .value = true
                }
                adType == 2 ->
                    AppLiveDataBus.showAdLiveData
                        .value = true
                else -> {

                }
            }
        }
    }


    var isAutoLottery = false
        private set
    private fun initAutoLotteryState() {
        // A missing preference counts as on, so auto drawing is the default.
        isAutoLottery = SpUtil.getBoolean(KEY_AUTO_LOTTERY, true)
        mDatabind.autoImage.setImageResource(if (isAutoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect)
    }

    private fun showWithdrawMoneyDialog(money: String) {
        // Taken now: the result is cleared once this dialog is shown, before the user confirms.
        val withdrawInfoData = mViewModel.resultLiveData.value?.tixian_gui_ze
        // Only result 1 starts a withdrawal. It passes wxOrAlipay 1, which makes doWithdraw apply
        // payType.
        HomeRandomTxDialog.show(mActivity, money) { result ->
            when (result) {
                1 -> {
                    doWithdraw(withdrawInfoData, 1)
                }
            }
        }
    }

    private fun updateTopInfo(lottery: NineLotteryBean) {
        mDatabind.cxjdjNumText.text = "${lottery.cxjdj_num}"
        mDatabind.limitTipText.text = "限时+${lottery.lingqu_ad_num }";
        // The ad hint and the ad-style button appear only when no free chances remain. A
        // lingqu_ad_type of 1 or 2 selects the ad button, and any other value selects the plain
        // one.
        mDatabind.limitTipText.visibility = if (lottery.cxjdj_num!! > 0) View.GONE else View.VISIBLE
        if (lottery.cxjdj_num!! > 0) {
            mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
        } else {
            mDatabind.startIv.setImageResource(
                if (lottery.lingqu_ad_type in 1..2) R.mipmap.circle_lottery_btn_ad else R.mipmap.circle_lottery_btn
            )
        }
    }

    /**
     * did is passed to the dialog unchanged, and the only caller here passes an empty string.
     */
    fun showGoldDialog(gold: String?,did: String) {
        goldTotal += gold?.toIntOrNull() ?: 0
        // When canClick returns false, no dialog appears, so its dismiss callback never runs and
        // auto drawing does not continue from it.
        if (ClickUtils.canClick()){
            val dialog = NineLotteryGoldDialogFragment.newInstance()
            dialog.setData(gold, RefreshHomeEvent.POSITION_NINE_LOTTERY, false, "抽现金大奖金币弹窗",did)
            // Dismissal records whether the gold was received and then resumes auto drawing.
            dialog.setOnDismissListener { _, isGetGold ->
                this@NineLotteryFragment.isGetGold = isGetGold
                Log.e("666666","OnGoldDismiss:$isGetGold")
                refreshAutoLottery()
            }
            dialog.show(childFragmentManager, TAG)
        }
    }

    private fun showWithdrawSuccessDialog(money: String, type: Int) {
        // The dialog's callback resumes auto drawing.
        NewTwoWithdrawSuccessDialog.show(requireActivity(), money, 0, 4, type) {
            refreshAutoLottery()
        }
    }

    private fun doWithdraw(withdrawInfoData: WithdrawInfoData?, wxOrAlipay: Int) {
        mViewModel.setWithdrawData(withdrawInfoData)
        // Withdrawal is allowed when withdrawInfo's money is at least 0.3, and missing money
        // counts as 0. For example, 0.5 allows it and 0.2 does not.
        mViewModel.setCanWithdraw((mViewModel.withdrawInfo?.money?.toFloat() ?: 0f) >= 0.3)

        // A JSON round trip turns the WithdrawInfoData into the WithdrawInfoBean type that
        // submitWithdraw takes.
        val txInfo = JsonUtil.fromJson(
            JsonUtil.toJson(withdrawInfoData),
            WithdrawInfoBean::class.java
        )

        txInfo?.apply {
            if (wxOrAlipay == 1) {
                pay_type = payType
            }
        }
        txInfo?.apply {
            user_money = money
        }
        Log.e("devlog", "txInfo:${JsonUtil.toJson(txInfo)}")
        Log.e("devlog", "提现参数:${JsonUtil.toJson(txInfo)}")
        mViewModel.submitWithdraw(requireActivity(), txInfo!!, wxOrAlipay)

    }


    /**
     * Old listeners and any running animation are cleared first, so an earlier listener cannot
     * start a second ad.
     */
    private fun playGiftAnimation() {
        mDatabind.giftAnimView.removeAllAnimatorListeners()
        mDatabind.giftAnimView.cancelAnimation()
        mDatabind.giftAnimView.clearAnimation()
        mDatabind.giftLayer.visibility = View.VISIBLE
        mDatabind.giftAnimView.setImageAssetsFolder("giftlottery")
        mDatabind.giftAnimView.setAnimation("gift_lottery.json")
        mDatabind.giftAnimView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("devlog", "礼包动画结束----")
                // If canShowAd returns false, the gift layer stays visible and no ad is shown.
                if (ClickUtils.canShowAd()) {
                    mDatabind.giftLayer.visibility = View.GONE
                    Log.e("devlog", "展示视频----:$videoType")
                    mViewModel.showAd(requireActivity(), 20080, videoType) {
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        mDatabind.giftAnimView.playAnimation()
    }

    private fun showTaskCompleteToast() {
        ToastHelper.show(
            "恭喜完成提现任务！\n返回每日任务列表可领取提现奖励"
        )
    }
    /**
     * Re-reads the stored flag, then starts a draw only while chances remain. Because isClick is
     * true and count > 0, startLottery just consumes a chance, so auto mode never opens ads.
     */
    private fun refreshAutoLottery(){
         isAutoLottery =
            SpUtil.getBoolean(KEY_AUTO_LOTTERY, true)
        val count = mViewModel.lotteryData.value?.cxjdj_num
        if(isAutoLottery && count!! > 0){
            startLottery(true)
        }
    }
    /**
     * Resets view-model state on destruction, whatever path closed the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.resetState()
    }

    override fun layoutId(): Int = R.layout.fragment_nine_lottery


    /**
     * VIP users get no tip. Other users get an AdPresenter tip anchored to anchorView.
     */
    private fun showWithdrawTip(){
        if (AppConstants.userState.isVip()) return
        AdPresenter(requireActivity()).apply {
            setTip(1,"抽现金大奖底部")
            show(mDatabind.anchorView,requireActivity())
        }

    }

}

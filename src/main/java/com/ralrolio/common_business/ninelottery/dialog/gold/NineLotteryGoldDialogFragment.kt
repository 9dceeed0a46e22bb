/*
 * Shows the gold a draw won in the shared result layout and lets the user take it doubled or
 * single. Tap code 1 goes to GoldDialogHelper.clickDoubleBtn; any other code shows the not-clicked
 * ad and closes. A doubling success, or a rewarded video for the CLICK_DOUBLE position, runs
 * taken(), which sets isGetGold and dismisses. onDismiss then passes that flag to the listener.
 * setData must be called before the view is created, because onViewCreated reads title, gold and
 * did.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ToastUtils
import com.ralrolio.common_business.R
import com.ralrolio.common_business.ninelottery.dialog.bindResult
import unnamed.GoldListener

/** The gold won; its button doubles the gold through [GoldDialogHelper], close leaves it single. */
class NineLotteryGoldDialogFragment : BaseNineLotteryDialogFragment() {
    private var gold: String? = null
    private var title = ""
    private var did = ""
    /**
     * Stays false unless taken() runs, so a plain close reports false.
     */
    private var isGetGold = false
    private var dismissListener: ((NineLotteryGoldDialogFragment, Boolean) -> Unit)? = null

    companion object {
        fun newInstance() = NineLotteryGoldDialogFragment()
    }

    fun setData(gold: String?, position: Int, isDouble: Boolean, title: String, did: String) {
        this.gold = gold
        this.title = title
        this.did = did
    }

    /** [l] gets whether the doubled gold was taken. */
    fun setOnDismissListener(l: (NineLotteryGoldDialogFragment, Boolean) -> Unit) {
        dismissListener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_nine_lottery_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With gold "5" the amount line reads "+5 金币".
        bindResult(view, title, "+$gold 金币", "翻倍领取") {
            if (it == 1) GoldDialogHelper.clickDoubleBtn(this, did, object : GoldListener {
                override fun onSuccess(bean: GoldBean, tag: String) = taken()
                // A failed doubling only shows the message and leaves the dialog open.
                override fun onError(msg: String?) = ToastUtils.show(msg)
            }) else {
                GoldDialogHelper.showNotClickDoubleBtnAd(this)
                dismiss()
            }
        }
    }

    override fun onVideoReward(param: RewardVideoParam) {
        if (param.position == AdPosition.CLICK_DOUBLE) taken()
    }

    private fun taken() {
        isGetGold = true
        // The isAdded check covers a success or reward that arrives after the fragment is no
        // longer added.
        if (isAdded) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the single-gold close, so the listener can tell the
        // two paths apart only by the flag.
        dismissListener?.invoke(this, isGetGold)
    }
}

/*
 * Shows a centred popup after a successful withdrawal, filled from a WithdrawResult. For non-VIP
 * apps, onCreate loads a bottom ad. It then reads the reminder state into checked, sets the icon,
 * texts and amount, and picks the submit label and close-button visibility from isIs_big. The
 * submit button has three outcomes. For big withdrawals it opens a support web page. When a
 * reminder is offered but not yet set, it sets one and relabels itself. Otherwise, like the close
 * button, it reports 0 to callback and dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.utils.ReminderHelper

import unnamed.ServiceTracker

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(private val activity: Activity,private val dataBean: WithdrawResult,private val callback:(Int) -> Unit) : BaseCenterPopup(activity) {

    /**
     * Decides whether the submit button still offers the reminder. onCreate overwrites any value
     * set through setChecked with the stored reminder state.
     */
    private var checked: Boolean = false
    override fun getImplLayoutId() = R.layout.dialog_tx_success_new_k

    private fun onCloseClick(view: View) {
        callback.invoke(0)
        dismiss()
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    private fun showAdIfNeeded() {
        if (AppConstants.APP.isVip()) {
            return
        }
        findViewById<FrameLayout>(R.id.adContainerFly)?.let {
            loadBottomAd(it, BottomADParam(true, "提现成功弹窗", ""))
        }
    }

    private fun onSubmitClick(tv:TextView,view:View) {
        // A big withdrawal opens the web page with the support URL and dismisses without invoking
        // callback.
        if (dataBean.isIs_big) {
            ServiceTracker.onOpen()
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("Url", dataBean.waiter_url)
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            intent.putExtras(bundle)
            activity.startActivity(intent)
            dismiss()
        } else if (!checked && dataBean.isShowCalendarRemind) {
            ReminderHelper().setReminder(39321, activity, null, true)
            checked = true
            tv.text = "继续赚钱"
        } else {
            callback.invoke(0)
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        showAdIfNeeded()

        checked = ReminderHelper.instance.isOn(activity)
        findViewById<ImageView>(R.id.topIv)?.let {
            // A payType of 2 selects the blue icon, and any other value selects the other icon.
            if (dataBean.payType == 2) {
                it.setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                it.setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.let {
            it.text = dataBean.withdraw_tips1
        }
        findViewById<TextView>(R.id.desTv)?.let {
            it.text = dataBean.withdraw_tips2
        }
        findViewById<TextView>(R.id.moneyTv)?.let {
            it.text = "+${dataBean.money}"
        }
        // 打开提现日历提醒
        findViewById<TextView>(R.id.submitBtnTv)?.let { tv->
            tv.text = if (dataBean.isIs_big){
                dataBean.detx_btn_text
            }else{
                // Matches the condition in onSubmitClick, so the label always describes what the
                // first tap will do.
                if (!checked && dataBean.isShowCalendarRemind) {
                    "提醒我明日签到"
                } else {
                    "继续赚钱"
                }
            }

            tv.setOnClickListener {
                onSubmitClick(tv,it)
            }
        }

        findViewById<ImageView>(R.id.close_btn)?.let {
            // Big withdrawals hide the close button, so the submit button's web-page path is the
            // only one this popup offers.
            it.visibility = if (dataBean.isIs_big) View.GONE else View.VISIBLE
            it.setOnClickListener {
                onCloseClick(it)
            }
        }

    }

}

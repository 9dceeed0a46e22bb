package com.ralrolio.common_business.ninelottery.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R

/** Fills the lottery's result layout; [onResult] gets 1 for the button, 0 for close. */
fun bindResult(view: View, title: String, value: String, button: String, onResult: (Int) -> Unit) {
    view.findViewById<TextView>(R.id.resultTitle).text = title
    view.findViewById<TextView>(R.id.resultValue).text = value
    view.findViewById<TextView>(R.id.resultButton).apply { text = button }.setOnClickListener { onResult(1) }
    view.findViewById<View>(R.id.resultClose).setOnClickListener { onResult(0) }
}

/** A centre popup on the result layout; it closes on either choice. */
class LotteryResultPopup(
    activity: Activity, private val title: String, private val value: String,
    private val button: String, private val onResult: (Int) -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_nine_lottery_result

    override fun onCreate() {
        super.onCreate()
        bindResult(popupImplView, title, value, button) {
            dismiss()
            onResult(it)
        }
    }

    fun show(activity: Activity) = XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(this).show()
}

/** The cash prize; [cb] gets 1 when the player withdraws it. */
object HomeRandomTxDialog {
    fun show(activity: Activity, money: String, cb: (Int) -> Unit) =
        LotteryResultPopup(activity, "恭喜获得现金", "¥$money", "立即提现", cb).show(activity)
}

/** The withdrawal done, to the account of [type] (1 WeChat, else Alipay). */
object NewTwoWithdrawSuccessDialog {
    fun show(activity: Activity, money: String, from: Int, scene: Int, type: Int, onDone: () -> Unit) =
        LotteryResultPopup(activity, "提现成功", "¥$money 已到账" + if (type == 1) "微信" else "支付宝", "知道了") { onDone() }.show(activity)
}

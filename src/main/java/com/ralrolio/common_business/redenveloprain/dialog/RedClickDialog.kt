/*
 * Builds popups on one shared layout whose cancel and confirm taps go through the click aspect
 * instead of calling the handler directly. onClick packs the popup, the tapped view and a join
 * point into the closure made by the constructor's factory, and passes it to
 * ClickAspect.aroundClick. The chain ends in report, which turns the view into a code, calls the
 * callback and dismisses. Each concrete popup differs only in its pair of closure factories: one
 * goes to the constructor, the other to its RedClickStatics companion.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.common.aspect.ClickAspect
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * The nine click popups, woven: a tap hands the class's outer closure to the click aspect, whose
 * advice proceeds into onClickAspect; that runs onClick, the body, under the advice. Cancel
 * reports 0, confirm 1, then the popup closes.
 */
@SuppressLint("ViewConstructor")
abstract class RedClickDialog(
    activity: Activity,
    private val callback: (Int) -> Unit,
    private val closure: (Array<Any>) -> AroundClosure
) : CenterPopupView(activity), View.OnClickListener {
    /**
     * Must match the binding class, since onCreate binds popupImplView as
     * DialogRedWithdrawBinding.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_red_withdraw

    override fun onCreate() {
        super.onCreate()
        // If bind returns null, no listener is set and taps on both views do nothing.
        DataBindingUtil.bind<DialogRedWithdrawBinding>(popupImplView)?.apply {
            // this@RedClickDialog names the popup, not the binding that the apply block receives.
            cancelView.setOnClickListener(this@RedClickDialog)
            ensureTv.setOnClickListener(this@RedClickDialog)
        }
    }

    override fun onClick(view: View) {
        // The array order (popup, view, join point) is the order the closures pass on, and it
        // matches the parameters of RedClickStatics.onClick and onClickAspect.
        ClickAspect.aroundClick(closure(arrayOf(this, view, ClickAspect.joinPoint(this, view))))
    }

    fun report(view: View) {
        // Any view other than ensureTv, cancelView included, reports 0.
        callback.invoke(if (view.id == R.id.ensureTv) 1 else 0)
        // Dismisses only after the callback has run, so the callback still sees the popup shown.
        dismiss()
    }
}

/** The statics each popup's closures call: onClick, the body, and onClickAspect, running it under the advice. */
open class RedClickStatics<T : RedClickDialog>(private val body: (Array<Any>) -> AroundClosure) {
    /**
     * Ends the chain by calling report on the popup; jp is received but not read.
     */
    fun onClick(self: T, view: View, jp: JoinPoint) = self.report(view)
    /**
     * Rebuilds an argument array in the same order for the inner factory and hands its closure to
     * ClickAspect.aroundBody.
     */
    fun onClickAspect(self: T, view: View, jp: JoinPoint) = ClickAspect.aroundBody(body(arrayOf(self, view, jp)))
}

/**
 * The generic argument ties the companion's self parameter to this popup class, so the closures'
 * array must carry an instance of it.
 */
class MakePaymentDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::MakePaymentDialog1ClickInvokerThrows) {
    companion object : RedClickStatics<MakePaymentDialog1>(::MakePaymentDialog1ClickInvoker)
}

class MakePaymentDialog2(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::MakePaymentDialog2ClickInvokerThrows) {
    companion object : RedClickStatics<MakePaymentDialog2>(::MakePaymentDialog2ClickInvoker)
}

class RedFallResultAdDialog2(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedFallResultAdDialog2ClickInvokerThrows) {
    companion object : RedClickStatics<RedFallResultAdDialog2>(::RedFallResultAdDialog2ClickInvoker)
}

class RedFallResultAdDialog3(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedFallResultAdDialog3ClickInvokerThrows) {
    companion object : RedClickStatics<RedFallResultAdDialog3>(::RedFallResultAdDialog3ClickInvoker)
}

class RedFallResultAdWithdrawDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedFallResultAdWithdrawDialog1ClickInvokerThrows) {
    companion object : RedClickStatics<RedFallResultAdWithdrawDialog1>(::RedFallResultAdWithdrawDialog1ClickInvoker)
}

class RedFallResultAdWithdrawDialog4(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedFallResultAdWithdrawDialog4ClickInvokerThrows) {
    companion object : RedClickStatics<RedFallResultAdWithdrawDialog4>(::RedFallResultAdWithdrawDialog4ClickInvoker)
}

/**
 * Same wiring as the others; here the constructor takes the One factory and the companion takes
 * the Two factory.
 */
class RedFallResultContinueDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedFallResultContinueClickInvokerOne) {
    companion object : RedClickStatics<RedFallResultContinueDialog1>(::RedFallResultContinueClickInvokerTwo)
}

class RedWaitFirstWithdrawDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedWaitFirstWithdrawClickInvokerOne) {
    companion object : RedClickStatics<RedWaitFirstWithdrawDialog1>(::RedWaitFirstWithdrawClickInvokerTwo)
}

class RedWaitWithdrawDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickDialog(activity, callback, ::RedWaitWithdrawDialog1ClickInvokerThrows) {
    companion object : RedClickStatics<RedWaitWithdrawDialog1>(::RedWaitWithdrawDialog1ClickInvoker)
}

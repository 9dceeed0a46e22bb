/*
 * Forwards args to MakePaymentDialog1.onClickAspect as dialog, View and JoinPoint at indices 0 to
 * 2, and returns null.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class MakePaymentDialog1ClickInvokerThrows(os: Array<Any>) : ArgsInvoker(os) {
    /**
     * Anything onClickAspect throws propagates unchanged.
     */
    @Throws(Throwable::class)
    public override fun invoke(os: Array<Any>): Any? {
        val os1 = args
        MakePaymentDialog1.onClickAspect(
            os1[0] as MakePaymentDialog1,
            os1[1] as View,
            os1[2] as JoinPoint
        )
        return null
    }
}

/*
 * Casts args[0..2] to MakePaymentDialog2, View and JoinPoint, passes them to
 * MakePaymentDialog2.onClick and returns null; a mismatched element raises ClassCastException.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class MakePaymentDialog2ClickInvoker(os: Array<Any>) : ArgsInvoker(os) {
    public override fun invoke(os: Array<Any>): Any? {
        val os1 = args
        MakePaymentDialog2.onClick(
            os1[0] as MakePaymentDialog2,
            os1[1] as View,
            os1[2] as JoinPoint
        )
        return null
    }
}

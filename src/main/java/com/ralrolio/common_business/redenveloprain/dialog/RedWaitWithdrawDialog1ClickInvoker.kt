/*
 * Forwards args[0..2] as RedWaitWithdrawDialog1, View and JoinPoint to
 * RedWaitWithdrawDialog1.onClick, then returns null; the indices must hold those types in that
 * order.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedWaitWithdrawDialog1ClickInvoker(os: Array<Any>) : ArgsInvoker(os) {
    public override fun invoke(os: Array<Any>): Any? {
        val os1 = args
        RedWaitWithdrawDialog1.onClick(os1[0] as RedWaitWithdrawDialog1,
                os1[1] as View, os1[2] as JoinPoint)
        return null
    }
}

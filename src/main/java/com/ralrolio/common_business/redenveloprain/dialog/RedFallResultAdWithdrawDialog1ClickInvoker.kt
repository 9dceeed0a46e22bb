/*
 * Calls RedFallResultAdWithdrawDialog1.onClick with args[0], args[1] and args[2] cast to the
 * dialog, View and JoinPoint, and returns null.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdWithdrawDialog1ClickInvoker(os: Array<Any>) : ArgsInvoker(os) {
    public override fun invoke(os: Array<Any>): Any? {
        val os1 = args
        RedFallResultAdWithdrawDialog1.onClick(os1[0] as RedFallResultAdWithdrawDialog1,
                os1[1] as View, os1[2] as JoinPoint)
        return null
    }
}

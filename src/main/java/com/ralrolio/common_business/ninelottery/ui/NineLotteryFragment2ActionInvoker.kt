/*
 * Calls NineLotteryFragment.handleAction with the fragment, View and JoinPoint cast from state
 * indices 0 to 2, and returns null.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AspectInvoker

open class NineLotteryFragment2ActionInvoker(vararg args: Any?) : AspectInvoker(args) {
	override fun proceed(vararg args: Any): Any? {
		val args=state
		NineLotteryFragment.handleAction(args[0] as NineLotteryFragment, args[1] as View, args[2] as JoinPoint)
		return null
	}
}

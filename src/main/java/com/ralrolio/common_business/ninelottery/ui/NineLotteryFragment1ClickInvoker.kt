/*
 * Runs NineLotteryFragment.handleClick with the fragment, View and JoinPoint stored in the
 * inherited state, which must hold them at indices 0, 1 and 2.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AspectInvoker

open class NineLotteryFragment1ClickInvoker(vararg args: Any?) : AspectInvoker(args) {
	@Throws(Throwable::class)
	override fun proceed(vararg args: Any): Any? {
		val args=state
		NineLotteryFragment.handleClick(args[0] as NineLotteryFragment, args[1] as View, args[2] as JoinPoint)
		return null
	}
}

package com.garrilix.common.aspect

import android.view.View
import android.os.SystemClock
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

/**
 * The click aspect, in the form its woven code calls it: a click listener makes the join point
 * ([joinPoint]) and hands a closure over (target, view, join point) to [aroundClick], whose advice
 * drops a tap within 500 ms of the last; the proceeded method runs the click's body under
 * [aroundBody].
 */
object ClickAspect {
    fun joinPoint(target: Any, view: View): JoinPoint {
        val factory = Factory("${target.javaClass.simpleName}.kt", target.javaClass)
        val signature = factory.makeMethodSig("1", "onClick", target.javaClass.name, "android.view.View", "view", "", "void")
        return Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION, signature, 0), target, target, view)
    }

    private var lastClick = Long.MIN_VALUE / 2

    /** Its own record of the last tap let through, apart from ClickUtils', which click bodies check again. */
    fun aroundClick(closure: AroundClosure): Any? {
        val joinPoint = closure.linkClosureAndJoinPoint(0)
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick in 0 until 500L) return null
        lastClick = now
        return joinPoint.proceed()
    }

    fun aroundBody(closure: AroundClosure): Any? = closure.linkClosureAndJoinPoint(0).proceed()
}

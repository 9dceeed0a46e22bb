package com.garrilix.common.aspect

import android.view.View
import com.garrilix.common.utils.Throttle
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

    /** Its own record of the last tap let through, apart from ClickUtils', which click bodies check again. */
    private val throttle = Throttle(500)

    fun aroundClick(closure: AroundClosure): Any? {
        val joinPoint = closure.linkClosureAndJoinPoint(0)
        return if (throttle.pass()) joinPoint.proceed() else null
    }

    fun aroundBody(closure: AroundClosure): Any? = closure.linkClosureAndJoinPoint(0).proceed()
}

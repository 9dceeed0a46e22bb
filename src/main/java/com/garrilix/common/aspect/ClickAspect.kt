package com.garrilix.common.aspect

import android.view.View
import com.garrilix.common.utils.ClickUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

/**
 * The click aspect, in the form its woven code calls it: a click listener makes the join point
 * ([joinPoint]) and hands a closure over (target, view, join point) to [aroundClick], whose advice
 * drops a tap inside ClickUtils' interval; the proceeded method runs the click's body under
 * [aroundBody].
 */
object ClickAspect {
    fun joinPoint(target: Any, view: View): JoinPoint {
        val factory = Factory("${target.javaClass.simpleName}.kt", target.javaClass)
        val signature = factory.makeMethodSig("1", "onClick", target.javaClass.name, "android.view.View", "view", "", "void")
        return Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION, signature, 0), target, target, view)
    }

    fun aroundClick(closure: AroundClosure): Any? {
        val joinPoint = closure.linkClosureAndJoinPoint(0)
        return if (ClickUtils.canClick()) joinPoint.proceed() else null
    }

    fun aroundBody(closure: AroundClosure): Any? = closure.linkClosureAndJoinPoint(0).proceed()
}

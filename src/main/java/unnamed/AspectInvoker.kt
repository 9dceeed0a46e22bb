package unnamed

import org.aspectj.runtime.internal.AroundClosure

/** An around-closure whose run goes to [proceed]; the woven call's arguments stay in state. */
@Suppress("UNCHECKED_CAST")
abstract class AspectInvoker(state: Array<out Any?>) : AroundClosure(state as Array<Any?>) {
    abstract fun proceed(vararg args: Any): Any?

    override fun run(args: Array<Any?>?): Any? = proceed(*((args ?: state) as Array<Any>))
}

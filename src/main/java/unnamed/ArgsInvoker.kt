package unnamed

import org.aspectj.runtime.internal.AroundClosure

/** An around-closure whose run goes to [invoke], with the woven call's arguments in [args]. */
abstract class ArgsInvoker(protected val args: Array<Any>) : AroundClosure(args) {
    protected abstract fun invoke(os: Array<Any>): Any?

    @Suppress("UNCHECKED_CAST")
    override fun run(os: Array<Any?>?): Any? = invoke((os ?: args) as Array<Any>)
}

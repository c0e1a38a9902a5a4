/*
 * Bridges SuspendLambda to subclasses that implement a and h. The runtime's create goes to a,
 * which builds the continuation bound to the given value and completion. invokeSuspend passes
 * Result.value, the raw value or the failure holder, to h. arity is the lambda's parameter count,
 * which SuspendLambda needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package t0.u.j.a

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The R8 name of kotlin.coroutines.jvm.internal.SuspendLambda, the base of the decompiled suspend lambdas:
 * [a] is create, [h] is invokeSuspend (given the resume value as Kotlin passes it: the value itself, or the
 * failure that ResultKt.throwOnFailure rethrows); invoke is `e`, through the Function2 facade.
 */
abstract class i(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {

    abstract fun h(o: Any?): Any?

    abstract fun a(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = a(value, completion)

    protected override fun invokeSuspend(result: Result<Any?>): Any? = h(result.value)
}

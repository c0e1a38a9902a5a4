/*
 * Subclass of RestrictedContinuationImpl that works like c: invokeSuspend passes Result.value to
 * h, which sees either the value or the failure holder. It runs with the empty coroutine context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package t0.u.j.a

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/** The R8 name of kotlin.coroutines.jvm.internal.RestrictedContinuationImpl; [h] is invokeSuspend. */
abstract class g(completion: Continuation<Any?>?) : RestrictedContinuationImpl(completion) {

    abstract fun h(o: Any?): Any?

    protected override fun invokeSuspend(result: Result<Any?>): Any? = h(result.value)
}

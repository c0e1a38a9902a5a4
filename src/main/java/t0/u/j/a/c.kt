/*
 * Subclass of ContinuationImpl whose invokeSuspend unwraps the Result and hands its raw value to
 * h, which returns the next result. The file-level suppressions let this code reach Result.value
 * and the internal base class from outside the stdlib.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package t0.u.j.a

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** The R8 name of kotlin.coroutines.jvm.internal.ContinuationImpl; [h] is invokeSuspend. */
abstract class c(completion: Continuation<Any?>?, context: CoroutineContext?) : ContinuationImpl(completion, context) {

    abstract fun h(o: Any?): Any?

    protected override fun invokeSuspend(result: Result<Any?>): Any? = h(result.value)
}

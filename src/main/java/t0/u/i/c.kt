/*
 * h works like a two-step state machine on i. The first call checks the incoming result with
 * throwOnFailure and returns l.e(m, this). The second call checks the resumed result and returns
 * it, and any further call throws. The context passes to the superclass.
 */
package t0.u.i

import t.s.a.CoroutineResults as Utils
import t0.u.d
import t0.u.f
import t0.x.b.p

class c(
    @JvmField val j: d,
    @JvmField val k: f,
    completion: d,
    context: f,
    @JvmField val l: p<Any?, Any?, Any?>,
    @JvmField val m: Any?
) : t0.u.j.a.c(completion, context) {

    // 0: not started, 1: started, 2: completed
    @JvmField
    var i: Int = 0

    override fun h(o: Any?): Any? {
        var result = o
        if (i != 0) {
            if (i != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            i = 2
            Utils.throwOnFailure(result)
        } else {
            i = 1
            Utils.throwOnFailure(result)
            result = l.e(m, this)
        }
        return result
    }
}

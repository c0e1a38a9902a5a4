/*
 * h is a single-use step keyed on g. The first call passes the incoming result through
 * throwOnFailure, then returns i.e(j, this). The second call checks the resumed result the same
 * way and returns it. Any later call throws.
 */
package t0.u.i

import t.s.a.CoroutineResults as Utils
import t0.u.d
import t0.u.j.a.g
import t0.x.b.p

class b(
    @JvmField val h: d,
    completion: d,
    @JvmField val i: p<Any?, Any?, Any?>,
    @JvmField val j: Any?
) : g(completion) {

    // 0: not started, 1: started, 2: completed
    @JvmField
    var g: Int = 0

    override fun h(o: Any?): Any? {
        var result = o
        if (g != 0) {
            if (g != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            g = 2
            Utils.throwOnFailure(result)
        } else {
            g = 1
            Utils.throwOnFailure(result)
            // g is already 1 before this call, so a resume that re-enters h takes the second
            // branch.
            result = i.e(j, this)
        }
        return result
    }
}

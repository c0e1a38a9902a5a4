/*
 * Supplies the creator for VolleyCache's singleton holder: g casts its argument to a Context and
 * builds a new VolleyCache from it.
 */
package app.cache.volley;

import android.content.Context;

import t0.x.b.l;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class VolleyQueueFactory extends FunctionReferenceImpl implements l {
    public static final VolleyQueueFactory INSTANCE = new VolleyQueueFactory();

    public VolleyQueueFactory() {
        super(1, VolleyCache.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public VolleyCache g(Object p1) {
        return new VolleyCache((Context) p1, null);
    }
}

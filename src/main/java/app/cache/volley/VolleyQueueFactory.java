package app.cache.volley;

import android.content.Context;

import t0.x.b.l;
import app.util.array.i;

/**
 * Creator handed to the VolleyCache singleton holder. Each g call builds a new VolleyCache from
 * the given context.
 */
public final class VolleyQueueFactory extends i implements l<Context, VolleyCache> {
    public static final VolleyQueueFactory INSTANCE = new VolleyQueueFactory();

    public VolleyQueueFactory() {
        super(1, VolleyCache.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public VolleyCache g(Context p1) {
        return new VolleyCache(p1, null);
    }
}

package app.cache.volley;

import android.content.Context;

import java.io.File;

import t.c.b.j;
import t.c.b.o;
import t.c.b.v.d;

import app.util.array.f;

/**
 * Holds one request queue with a disk cache. Get it through Companion so that only one queue is
 * built.
 */
public final class VolleyCache {

    public static final Companion Companion = new Companion(null);

    public o requestQueue;

    public VolleyCache(Context context, f marker) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding a shorter-lived caller
            // context.
            Context applicationContext = context.getApplicationContext();

            // Network layer of the request queue
            t.c.b.v.b network = new t.c.b.v.b(new t.c.b.v.f());

            // Cached responses go in the volley subfolder of the app cache directory.
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            d cache = new d(cacheDir);

            o queue = new o(cache, network);

            // Stop any dispatchers that are still running
            t.c.b.d oldCacheDispatcher = queue.i;
            if (oldCacheDispatcher != null) {
                oldCacheDispatcher.j = true;
                oldCacheDispatcher.interrupt();
            }
            j[] dispatchers = queue.h;
            int index = 0;
            for (j dispatcher : dispatchers) {
                if (dispatcher != null) {
                    dispatcher.j = true;
                    dispatcher.interrupt();
                }
            }

            // Start a fresh cache dispatcher and the network dispatchers
            (queue.i = new t.c.b.d(queue.c, queue.d, queue.e, queue.g)).start();
            // Every slot of queue.h gets a started dispatcher, so the number of network
            // dispatchers equals that array's length.
            for (; index < queue.h.length; index++) {
                j dispatcher = new j(queue.d, queue.f, queue.e, queue.g);
                queue.h[index] = dispatcher;
                dispatcher.start();
            }
            requestQueue = queue;
        }
        requestQueue = requestQueue;
    }

    /**
     * The first get(context) builds the single VolleyCache through VolleyQueueFactory. Later calls
     * ignore their context.
     */
    public static final class Companion extends SingletonHolder<VolleyCache, Context> {

        public Companion(f marker) {
            super(VolleyQueueFactory.INSTANCE);
        }
    }
}

package app.cache.volley;

import android.content.Context;

import java.io.File;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds one request queue with a disk cache. Get it through Companion so that only one queue is
 * built.
 */
public final class VolleyCache {

    public static final Companion Companion = new Companion(null);

    public RequestQueue requestQueue;

    public VolleyCache(Context context, DefaultConstructorMarker marker) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding a shorter-lived caller
            // context.
            Context applicationContext = context.getApplicationContext();

            // Network layer of the request queue
            BasicNetwork network = new BasicNetwork(new HurlStack());

            // Cached responses go in the volley subfolder of the app cache directory.
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            DiskBasedCache cache = new DiskBasedCache(cacheDir);

            RequestQueue queue = new RequestQueue(cache, network);

            // Stop any dispatchers that are still running, then start a fresh cache dispatcher
            // and the network dispatchers
            queue.start();
            requestQueue = queue;
        }
        requestQueue = requestQueue;
    }

    // The single instance, built from the first context passed here.
    public static VolleyCache getInstance(Context context) {
        return Companion.get(context);
    }

    public final <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * The first get(context) builds the single VolleyCache through VolleyQueueFactory. Later calls
     * ignore their context.
     */
    public static final class Companion extends SingletonHolder<VolleyCache, Context> {

        public Companion(DefaultConstructorMarker marker) {
            super(VolleyQueueFactory.INSTANCE);
        }
    }
}

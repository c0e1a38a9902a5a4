/*
 * Builds a Handler on a given looper, optionally asynchronous so that its messages skip sync
 * barriers. The init block tries to build a coroutine dispatcher this way for the main looper.
 */
package a1.a.p1

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object c {

    init {
        // Dispatcher on an async main-looper handler; null when it cannot be created.
        val mainDispatcher: HandlerDispatcher? = runCatching { a(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    @SuppressLint("PrivateApi")
    fun a(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        // From API 28 the static createAsync factory exists; it is looked up by reflection and
        // invoked with a null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        try {
            // Below API 28 the (looper, callback, async) constructor is hidden and is reached
            // reflectively. Other reflection exceptions propagate to the caller.
            val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            return constructor.newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }
    }
}

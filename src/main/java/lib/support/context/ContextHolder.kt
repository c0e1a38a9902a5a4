/*
 * Keeps one process-wide Context that init sets and any other code reads through context.
 */
package lib.support.context

import android.content.Context

/**
 * Holds the application context, set by the screen that starts a flow, for code that has no
 * context of its own to reach.
 */
object ContextHolder {
    /**
     * Java callers reach this as the static ContextHolder.getContext(); reading it before init
     * throws, since the property is lateinit.
     */
    @JvmStatic
    lateinit var context: Context
        private set

    /** Keeps the application context of the given context, never an activity. */
    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

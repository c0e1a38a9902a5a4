/*
 * Gives short type names for a Continuation of Any? and for CoroutineContext, usable wherever the
 * full types are.
 */
package t0.u

/** The R8 names of kotlin.coroutines.Continuation and CoroutineContext, for the decompiled Kotlin files. */
typealias d = kotlin.coroutines.Continuation<Any?>
typealias f = kotlin.coroutines.CoroutineContext

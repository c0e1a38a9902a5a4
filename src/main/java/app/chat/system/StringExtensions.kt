/*
 * Each receiver forwards the string unchanged to StringUtilsKt and returns its result as is.
 */
package app.chat.system

/** StringUtilsKt's helpers in the extension form its Kotlin callers use. */
fun String.isAnonymous(): Boolean = StringUtilsKt.isAnonymous(this)

fun String.parseBoolean(): Boolean? = StringUtilsKt.parseBoolean(this)

/*
 * The callback that InputHelper calls once per text change.
 */
package app.client.core.ui.common.input

/** Receives the text of an input after each change, and the symbol just typed (null when text was removed). */
interface InputListener {
    fun onInputChanged(text: CharSequence?, symbol: Char?)
}

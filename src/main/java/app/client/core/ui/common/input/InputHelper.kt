/*
 * Turns the TextWatcher's three callbacks into one InputListener call per edit, carrying the
 * symbol from onTextChanged to afterTextChanged in a field.
 */
package app.client.core.ui.common.input

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches an input's text and hands each change to [listener] with the symbol that was typed:
 * the last inserted character, or null when the change removed text.
 */
class InputHelper(private val listener: InputListener) : TextWatcher {

    private var symbol: Char? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // start + count - 1 is the last inserted index. For example, pasting "ab" at 3 gives count
        // 2 and s[4], 'b'. A replacement that inserts text counts as typed.
        symbol = if (s != null && count > 0) s[start + count - 1] else null
    }

    override fun afterTextChanged(s: Editable?) {
        listener.onInputChanged(s, symbol)
    }
}

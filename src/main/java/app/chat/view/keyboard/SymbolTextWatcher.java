/*
 * Text watcher that looks for a word around one trigger character while a DelayTextInputEditText
 * is edited. On each change it uses a line BreakIterator to find the segment at the edit; if that
 * segment passes the check against the symbol and holds the symbol exactly once, it calls
 * onSymbolQuery. After each change it passes the o.b result for this symbol to the listener
 * registered under the symbol in getCallbacks.
 */
package app.chat.view.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirorio.messenger.ui.chat.util.DelayTextInputEditText;

import java.text.BreakIterator;

import t0.c0.o;

public final class SymbolTextWatcher implements TextWatcher {
    public final DelayTextInputEditText editText;
    public final char symbol;

    public SymbolTextWatcher(DelayTextInputEditText editText, char symbol) {
        this.editText = editText;
        this.symbol = symbol;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Finds the word at the edit position and reports it when it holds the symbol exactly once.
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null && charSequence.length() > 0) {
            BreakIterator lineInstance = BreakIterator.getLineInstance();
            lineInstance.setText(charSequence.toString());
            // The probe offset is the last inserted character, start+count-1, or start itself when
            // nothing was inserted. For example, typing "ab" at start 3 probes offset 4, and
            // following returns the first boundary after it.
            int following = lineInstance.following(start + (count >= 1 ? count - 1 : 0));
            // previous() steps back to the boundary before, so previous..following spans the line
            // segment that holds the probe.
            int previous = lineInstance.previous();
            // following returns BreakIterator.DONE (-1) when the probe sits on the last boundary;
            // for example, deleting the final character leaves start at the text's end, and that
            // case sends an empty query.
            if (following >= 0 && following <= charSequence.length()) {
                CharSequence word = charSequence.subSequence(previous, following).toString();
                if (word.length() > 0 && o.g(word) == this.symbol) {
                    int symbolCount = 0;
                    for (int index = 0; index < word.length(); index++) {
                        if (word.charAt(index) == this.symbol) {
                            symbolCount++;
                        }
                    }
                    // Segments with two or more copies of the symbol, such as "@a@b", are not
                    // reported.
                    if (symbolCount == 1) {
                        this.editText.onSymbolQuery(word, this.symbol);
                    }
                }
            } else {
                this.editText.onSymbolQuery("", this.symbol);
            }
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            // Listeners are looked up by this watcher's symbol, so each watcher informs only the
            // listener for its own character.
            DelayTextInputEditText.SymbolListener symbolListener = this.editText.getCallbacks().get(this.symbol);
            if (symbolListener != null) {
                symbolListener.onSymbolPresenceChanged(o.b(editable, this.symbol, false, 2));
            }
        }
        if (editable != null) {
            editable.length();
        }
    }
}

/*
 * Callback reporting matched text for a trigger character, given as the text and then the symbol.
 */
package app.chat.view.keyboard;

public interface SymbolCallback {
    void onSymbolMatched(CharSequence text, Character symbol);
}

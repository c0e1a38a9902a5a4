package app.chat.view.keyboard

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

// Delivers a delayed search symbol to the callback while it is still alive.
class DelayedSearchHandler(delayTextInputEditTextWeakReference: SymbolCallback) : Handler() {
    /**
     * Held weakly so a queued message does not keep the callback alive. If the callback is gone,
     * the message is dropped.
     */
    private val listenerRef: WeakReference<SymbolCallback?> = WeakReference(delayTextInputEditTextWeakReference)

    override fun handleMessage(msg: Message) {
        // msg.obj must be a SearchSymbol, because any other object makes this cast throw.
        val searchSymbol = msg.obj as SearchSymbol

        listenerRef.get()?.onSymbolMatched(searchSymbol.text, searchSymbol.symbol)
    }
}

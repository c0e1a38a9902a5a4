/*
 * Turns per-symbol word updates into delayed reports, one per typing pause. The text watcher calls
 * onSymbolQuery for a symbol, and the field keeps one pending Runnable per symbol in pending: each
 * new word cancels it and posts a fresh one, so the listener from callbacks hears only the last
 * word before a DELAY_MS pause. A single typing flag, shared by all symbols, brackets the burst
 * with onTypingChanged(true) and onTypingChanged(false). A symbol's listener has to be added with
 * addSymbolListener before its words arrive.
 */
package com.prirorio.messenger.ui.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat's message field (missing in the first commit; written from its callers: the chat room
 * binding, SymbolTextWatcher, ChatInputListener and ChatInputWatcher). A SymbolTextWatcher finds
 * the word that starts with a trigger symbol ('@' for mentions) and hands it to
 * {@link #onSymbolQuery}; the field reports the query to the listener registered for that symbol
 * once typing pauses, so fast typing makes one query. The watcher also tells that listener whether
 * the symbol is in the text at all, and the field tells it when the user starts or stops typing.
 */
public class DelayTextInputEditText extends TextInputEditText {

    /** The pause after the last keystroke before a query is reported, in milliseconds. */
    public static final long DELAY_MS = 300L;

    /** Hears one symbol's queries; the other calls are optional. */
    public interface Listener {
        /** The word that holds the symbol, the symbol first; "" when there is none. */
        void onTextChanged(CharSequence text);

        /** True once the user types after a pause, false when the pause begins. */
        default void onTypingChanged(boolean typing) {
        }

        /** Whether the symbol's suggestions should show: the symbol is in the text. */
        default void onFocusChanged(boolean visible) {
        }
    }

    /** The listener form SymbolTextWatcher reads back from {@link #getCallbacks}. */
    public interface SymbolListener extends Listener {
        default void onSymbolPresenceChanged(boolean present) {
            onFocusChanged(present);
        }
    }

    /**
     * One listener per symbol; registering the same symbol again replaces the earlier one.
     */
    private final Map<Character, SymbolListener> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Character, Runnable> pending = new HashMap<>();
    private boolean typing;

    public DelayTextInputEditText(Context context) {
        super(context);
    }

    public DelayTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The listeners by trigger symbol. */
    public Map<Character, SymbolListener> getCallbacks() {
        return callbacks;
    }

    /** Registers the listener of a symbol; its queries come through {@link #onSymbolQuery}. */
    public void addSymbolListener(char symbol, final Listener listener) {
        // A plain Listener is wrapped in a forwarding SymbolListener. The map then only holds
        // SymbolListeners, and onSymbolPresenceChanged reaches the wrapped listener's
        // onFocusChanged.
        callbacks.put(symbol, listener instanceof SymbolListener ? (SymbolListener) listener : new SymbolListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                listener.onTextChanged(text);
            }

            @Override
            public void onTypingChanged(boolean typing) {
                listener.onTypingChanged(typing);
            }

            @Override
            public void onFocusChanged(boolean visible) {
                listener.onFocusChanged(visible);
            }
        });
    }

    /**
     * Restarts the symbol's delay with this word; only the last word before the pause reaches the
     * listener. The first call after a pause reports typing, the pause reports its end.
     */
    public void onSymbolQuery(final CharSequence word, final char symbol) {
        final SymbolListener listener = callbacks.get(symbol);
        // A word for an unregistered symbol is ignored outright, without touching the typing flag
        // or any pending report.
        if (listener == null) {
            return;
        }
        Runnable previous = pending.remove(symbol);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        // The flag is shared by all symbols. With '@' typed at 0 ms and '#' at 100 ms, only the
        // '@' listener hears typing true. The '@' report at 300 ms sets the flag false, and the
        // '#' report at 400 ms sends false again, to its own listener.
        if (!typing) {
            typing = true;
            listener.onTypingChanged(true);
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                // Clears its own entry before notifying. Typing ends before the word is delivered,
                // so a listener sees the pause first and then the text.
                pending.remove(symbol);
                typing = false;
                listener.onTypingChanged(false);
                listener.onTextChanged(word);
            }
        };
        pending.put(symbol, report);
        handler.postDelayed(report, DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels every symbol's pending report, so those words are never delivered.
        for (Runnable report : pending.values()) {
            handler.removeCallbacks(report);
        }
        pending.clear();
        super.onDetachedFromWindow();
    }
}

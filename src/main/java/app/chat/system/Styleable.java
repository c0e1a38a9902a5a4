/*
 * Re-exports one generated attribute array by reference; the private constructor keeps this holder
 * from being instantiated.
 */
package app.chat.system;

import com.prirorio.messenger.R;

/**
 * The attribute arrays that custom views read with obtainStyledAttributes (missing in the first
 * commit). TextDateView: index 0 the id of its text view, 1 of its header, 2 of its status view.
 */
public final class Styleable {

    public static final int[] TextDateView = R.styleable.TextDateView;

    private Styleable() {
    }
}

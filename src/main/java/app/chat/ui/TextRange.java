/*
 * Holds a start index, an end index and a color. The text argument is only checked for null and is
 * not stored.
 */
package app.chat.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextRange {
    public final int color;
    public final int end;

    public TextRange(String text, int start, int end, int color) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.start = start;
        this.end = end;
        this.color = color;
    }

    public final int start;
}

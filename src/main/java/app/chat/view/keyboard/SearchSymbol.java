/*
 * Value type pairing an optional character with an optional text, with equality, hashing and
 * string form built over both fields. Two instances are equal only when both fields match, and a
 * null field contributes 0 to the hash.
 */
package app.chat.view.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSymbol {
    public final Character symbol;
    public final CharSequence text;

    public SearchSymbol(Character symbol, CharSequence text) {
        this.symbol = symbol;
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchSymbol) {
                SearchSymbol searchSymbol = (SearchSymbol) obj;
                if (Intrinsics.areEqual(this.symbol, searchSymbol.symbol) && Intrinsics.areEqual(this.text, searchSymbol.text)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Character ch = this.symbol;
        int i = 0;
        // Example: symbol '@' (hash 64) with null text gives 64*31+0 = 1984.
        int hashCode = (ch != null ? ch.hashCode() : 0) * 31;
        CharSequence charSequence = this.text;
        if (charSequence != null) {
            i = charSequence.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("SearchSymbol(symbol=");
        builder.append(this.symbol);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(")");
        return builder.toString();
    }
}
